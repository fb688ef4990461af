/*
 * Runs on its own daemon thread and drives the running workbench from outside the UI thread. Each
 * UI step is posted to the display with asyncExec and awaited through a CompletableFuture, so this
 * thread can wait while the UI thread keeps dispatching the dialogs that open. In order, check
 * goes through message dialogs, a native file dialog, workbench queries, perspective switches, the
 * internal web browser, NumberText, a BrowserDialog whose HTML link is followed through AWT, and
 * the grid view's selection. Modal dialogs are started with async and answered by polling for a
 * visible shell with the expected title and firing its button. Each result is printed as a CHECK
 * line, and the workbench is closed at the end whatever happened.
 */
package be.altara.examples.rcp;

import be.altara.eclipse.ui.BrowserDialog;
import be.altara.eclipse.ui.DialogUtils;
import be.altara.eclipse.ui.Utils;
import be.altara.eclipse.ui.WorkbenchUtils;
import be.altara.eclipse.ui.customcontrol.NumberText;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.lobobrowser.html.domimpl.HTMLLinkElementImpl;
import org.lobobrowser.html.gui.HtmlPanel;
import org.w3c.dom.Document;

/**
 * The check mode of the example application (--check): once the window is open, it does the workbench
 * jobs of the UI libraries as a user would, answers each dialog, prints each result as a line
 * "CHECK name: value" and closes the workbench.
 */
public class WorkbenchCheck extends Thread {

  private static final String ANALYSIS_WIZARD_ID = "be.altara.biogazelle.qbaseplus.eclipse.ui.ide.analysisWizardPerspective";

  /**
   * Read when the object is constructed, so the workbench must already be running at that point.
   */
  private final Display display = PlatformUI.getWorkbench().getDisplay();

  public WorkbenchCheck() {
    // As a daemon the thread does not keep the JVM alive on its own.
    setDaemon(true);
  }

  @Override
  public void run() {
    try {
      check();
    } catch (Throwable e) {
      report("failed", e);
      e.printStackTrace(System.out);
    } finally {
      // Posted to the UI thread, and placed in finally so the application also ends after a failed
      // check.
      display.asyncExec(() -> PlatformUI.getWorkbench().close());
    }
  }

  private void check() throws Exception {
    // call waits for the job to finish before press starts looking for the dialog's shell.
    call(() -> DialogUtils.openInformation("Information", "An information message."));
    report("openInformation", press("Information", "OK"));
    call(() -> DialogUtils.openWarning("A warning message."));
    report("openWarning", press(DialogUtils.WARNING, "OK"));
    call(() -> DialogUtils.openError(DialogUtils.ERROR, "An error message."));
    report("openError", press(DialogUtils.ERROR, "OK"));
    // The question dialog blocks until answered, so answer starts it with async; pressing No makes
    // the job return false.
    report("openQuestion", answer(() -> DialogUtils.openQuestion("Question", "Continue?"), "Question", "No"));
    report("openConfirm", answer(() -> DialogUtils.openConfirm("Confirm", "Delete?"), "Confirm", "OK"));
    // No title selects the ESC path of answer, which cancels the native file dialog.
    report("openProjectRDMLFile", answer(DialogUtils::openProjectRDMLFile, null, null));

    report("shell", call(() -> WorkbenchUtils.shell().getText()));
    report("workspacePath", call(WorkbenchUtils::workspacePath));
    report("workspaceTempPath", call(WorkbenchUtils::getWorkspaceTempPath));
    report("viewPart", call(() -> WorkbenchUtils.getViewPart(WorkbenchView.ID).getTitle()));
    report("perspective", call(WorkbenchUtils::getPerspectiveId));
    call(() -> PlatformUI.getWorkbench().showPerspective(ANALYSIS_WIZARD_ID, WorkbenchUtils.activeWindow()));
    report("perspective after switch", call(WorkbenchUtils::getPerspectiveId));
    // Switches back to the classic perspective before the browser and grid steps.
    call(() -> PlatformUI.getWorkbench().showPerspective(ExamplePerspective.CLASSIC_ID, WorkbenchUtils.activeWindow()));

    call(() -> Utils.openWebBrowser(WorkbenchView.localPage()));
    // The condition stays null until a browser editor is open, then reads like "1 browser editor".
    report("openWebBrowser", waitFor(() -> browserEditors() > 0 ? browserEditors() + " browser editor" : null));

    // "--" is no number; the test expects a null value and then an error dialog, which the next
    // press dismisses.
    report("NumberText parse error", call(() -> {
      Shell shell = new Shell(WorkbenchUtils.shell());
      NumberText numberText = new NumberText(shell);
      numberText.setText("--");
      Double value = numberText.getDoubleValue();
      shell.dispose();
      return value;
    }));
    report("NumberText error dialog", press(DialogUtils.ERROR, "OK"));

    // Closing the earlier browser editor first means the count after the link comes from the link
    // alone; otherwise the wait would succeed at once.
    call(() -> WorkbenchUtils.activeWindow().getActivePage().closeAllEditors(false));
    String html = "<html><body><a href=\"" + call(WorkbenchView::localPage) + "\">the local page</a></body></html>";
    // open blocks until the dialog closes, so it runs through async and its future is kept to read
    // the return code later.
    CompletableFuture<Object> dialog = async(() -> new BrowserDialog(WorkbenchUtils.shell(), "Browser", null, html).open());
    // The HTML is rendered by an AWT HtmlPanel; findLink is polled until the panel has a document,
    // then gives its first anchor.
    HTMLLinkElementImpl link = (HTMLLinkElementImpl) waitFor(WorkbenchCheck::findLink);
    // The link is followed on the AWT event thread, not the SWT UI thread.
    EventQueue.invokeAndWait(link::navigate);
    report("BrowserDialog link", waitFor(() -> browserEditors() > 0 ? browserEditors() + " browser editor" : null));
    report("BrowserDialog", press("Browser", "OK") + ", returned " + dialog.get(10, TimeUnit.SECONDS));

    // Shows the grid view, selects its second row and reports the first selected element as the
    // workbench selection service sees it for that view.
    report("grid selection", call(() -> {
      GridView view = (GridView) WorkbenchUtils.activeWindow().getActivePage().showView(GridView.ID);
      view.selectSecondRow();
      return ((IStructuredSelection) WorkbenchUtils.activeWindow().getSelectionService()
          .getSelection(GridView.ID)).getFirstElement();
    }));
  }

  private void report(String name, Object value) {
    System.out.println("CHECK " + name + ": " + value);
  }

  /** Runs a job in the UI thread and waits for its result, or its exception. */
  private Object call(Callable<Object> job) throws Exception {
    // Waits at most 60 seconds; a timeout or the job's own exception is thrown to check and ends
    // the run as "failed".
    return async(job).get(60, TimeUnit.SECONDS);
  }

  /**
   * Wraps a Runnable as a Callable that gives null.
   */
  private Object call(Runnable job) throws Exception {
    return call(() -> {
      job.run();
      return null;
    });
  }

  private CompletableFuture<Object> async(Callable<Object> job) {
    CompletableFuture<Object> result = new CompletableFuture<>();
    // The job's exception is caught inside the runnable, so it reaches the future instead of the
    // UI thread's event loop.
    display.asyncExec(() -> {
      try {
        result.complete(job.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result;
  }

  /**
   * Starts a job that opens a dialog and answers it: presses the button of the message dialog with
   * the given title, or, without a title, cancels the native dialog with ESC.
   */
  private Object answer(Callable<Object> job, String title, String button) throws Exception {
    CompletableFuture<Object> result = async(job);
    if (title != null) {
      press(title, button);
    } else {
      // A native dialog is no SWT shell that press could find, so ESC is posted once a second, at
      // most 20 times, until the job finishes.
      for (int i = 0; i < 20 && !result.isDone(); i++) {
        Thread.sleep(1000);
        key(SWT.KeyDown);
        key(SWT.KeyUp);
      }
    }
    // The job's result must arrive within 10 seconds once the dialog has been answered.
    return result.get(10, TimeUnit.SECONDS);
  }

  private void key(int type) {
    Event event = new Event();
    event.type = type;
    event.keyCode = SWT.ESC;
    event.character = SWT.ESC;
    // The key event goes in through display.post as system input, not through a widget's
    // listeners.
    display.post(event);
  }

  /** Waits for the dialog with the given title and presses its button. */
  private Object press(String title, String label) throws Exception {
    return waitFor(() -> {
      for (Shell shell : display.getShells()) {
        // Only a visible shell whose title matches exactly is searched for the button.
        Button button = shell.isVisible() && title.equals(shell.getText()) ? findButton(shell, label) : null;
        if (button != null) {
          // Sends Selection straight to the button's listeners, with no system input.
          button.notifyListeners(SWT.Selection, new Event());
          return "pressed " + label;
        }
      }
      return null;
    });
  }

  private static Button findButton(Control control, String label) {
    // Mnemonic ampersands are dropped before comparing, so "&OK" matches "OK"; the search is depth
    // first through child controls.
    if (control instanceof Button && label.equals(((Button) control).getText().replace("&", ""))) {
      return (Button) control;
    }
    if (control instanceof Composite) {
      for (Control child : ((Composite) control).getChildren()) {
        Button button = findButton(child, label);
        if (button != null) {
          return button;
        }
      }
    }
    return null;
  }

  /** Polls the condition in the UI thread until it gives a value; 30 seconds at the most. */
  private Object waitFor(Callable<Object> condition) throws Exception {
    // 300 polls 100 ms apart give about 30 seconds; the result is the "timed out" string, not an
    // exception.
    for (int i = 0; i < 300; i++) {
      Object value = call(condition);
      if (value != null) {
        return value;
      }
      Thread.sleep(100);
    }
    return "timed out";
  }

  private static int browserEditors() {
    int count = 0;
    for (IEditorReference editor : WorkbenchUtils.activeWindow().getActivePage().getEditorReferences()) {
      // Counts only editors whose id is that of the workbench's internal web browser.
      count += editor.getId().equals("org.eclipse.ui.browser.editor") ? 1 : 0;
    }
    return count;
  }

  private static Object findLink() {
    // Searches every AWT frame for the first HtmlPanel that has a document.
    for (Frame frame : Frame.getFrames()) {
      HtmlPanel panel = findHtmlPanel(frame);
      if (panel != null && panel.getRootNode() != null) {
        return ((Document) panel.getRootNode()).getElementsByTagName("a").item(0);
      }
    }
    return null;
  }

  private static HtmlPanel findHtmlPanel(Component component) {
    if (component instanceof HtmlPanel) {
      return (HtmlPanel) component;
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        HtmlPanel panel = findHtmlPanel(child);
        if (panel != null) {
          return panel;
        }
      }
    }
    return null;
  }
}
