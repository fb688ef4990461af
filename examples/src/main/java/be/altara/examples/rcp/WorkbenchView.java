/*
 * A view that lays out twelve buttons, four per row, each tied to a Supplier. A click writes
 * "button text: answer" into the wrapping label below. Calls that only open a dialog answer
 * "opened", while the question, confirm and file dialogs answer with what the dialog returns.
 * localPage writes a small HTML page to the workspace temp folder and returns its file URL. Both
 * the Web page button here and ControlsView's Browser dialog use it.
 */
package be.altara.examples.rcp;

import be.altara.eclipse.ui.DialogUtils;
import be.altara.eclipse.ui.Utils;
import be.altara.eclipse.ui.WorkbenchUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * The workbench jobs of 004_ui: message and file dialogs, the web browser and WorkbenchUtils' answers.
 */
public class WorkbenchView extends ViewPart {

  public static final String ID = "be.altara.examples.workbenchView";

  private Label result;

  @Override
  public void createPartControl(Composite parent) {
    // Twelve buttons in four equal columns make three rows, and the result label spans all four
    // columns below them.
    parent.setLayout(new GridLayout(4, true));
    button(parent, "Information", () -> {
      DialogUtils.openInformation("Information", "An information message.");
      return "opened";
    });
    button(parent, "Warning", () -> {
      DialogUtils.openWarning("A warning message.");
      return "opened";
    });
    button(parent, "Error", () -> {
      DialogUtils.openError(DialogUtils.ERROR, "An error message.");
      return "opened";
    });
    button(parent, "Question", () -> DialogUtils.openQuestion("Question", "Continue the analysis?"));
    button(parent, "Confirm", () -> DialogUtils.openConfirm("Confirm", "Delete the run?"));
    // Arrays.toString prints "null" when the dialog returns no array, for example on cancel.
    button(parent, "Import files", () -> Arrays.toString(DialogUtils.openImportFiles(SWT.MULTI)));
    button(parent, "Save project", () -> DialogUtils.saveProjectRDMLFile("project.rdml"));
    button(parent, "Open project", () -> DialogUtils.openProjectRDMLFile());
    button(parent, "Experiment import", () -> DialogUtils.openExperimentImportFile());
    button(parent, "License file", () -> DialogUtils.openLicenseFile());
    button(parent, "Web page", () -> {
      Utils.openWebBrowser(localPage());
      return "opened";
    });
    // This view looks itself up by its own ID, so the title shown is that of this view.
    button(parent, "Workbench", () -> "shell '" + WorkbenchUtils.shell().getText() + "', workspace "
        + WorkbenchUtils.workspacePath() + ", temp " + WorkbenchUtils.getWorkspaceTempPath() + ", view "
        + WorkbenchUtils.getViewPart(ID).getTitle() + ", perspective " + WorkbenchUtils.getPerspectiveId());
    result = new Label(parent, SWT.WRAP);
    result.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 4, 1));
  }

  private void button(Composite parent, String text, Supplier<Object> job) {
    Button button = new Button(parent, SWT.PUSH);
    button.setText(text);
    button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    // String concatenation prints a null answer as "null". The parent is laid out again so the
    // wrapped label can grow to fit longer answers.
    button.addListener(SWT.Selection, event -> {
      result.setText(text + ": " + job.get());
      result.getParent().layout();
    });
  }

  /**
   * @return the URL of a small page written to the workspace temp folder
   */
  static String localPage() {
    // The file is rewritten on every call, and mkdirs creates the temp folder first if it is
    // missing.
    File page = new File(WorkbenchUtils.getWorkspaceTempPath(), "page.html");
    try {
      page.getParentFile().mkdirs();
      Files.write(page.toPath(), "<html><body><h1>A local page</h1></body></html>".getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      // When writing fails, an error dialog opens, and the URL is still returned.
      DialogUtils.openError(DialogUtils.ERROR, e.getMessage());
    }
    return page.toURI().toString();
  }

  @Override
  public void setFocus() {
    result.setFocus();
  }
}
