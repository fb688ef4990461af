/*
 * A workbench view that shows the 004_ui controls on one four-column grid. Four property controls
 * share one listener, and an enumeration radio group has one disabled entry. A panel of buttons
 * opens dialogs, runs two jobs and copies a PDF through the clipboard. A sample table and a sample
 * tree sit below, and a status label closes the grid. All feedback goes through show, which posts
 * text to the UI thread for that label. Because show runs asynchronously, events fired while the
 * view is still being built find the label already created.
 */
package be.altara.examples.rcp;

import be.altara.eclipse.ui.BrowserDialog;
import be.altara.eclipse.ui.FormTextDialog;
import be.altara.eclipse.ui.StringUtils;
import be.altara.eclipse.ui.customcontrol.CustomCombo;
import be.altara.eclipse.ui.customcontrol.CustomSamplePropertiesRadioButtonGroup;
import be.altara.eclipse.ui.customcontrol.CustomText;
import be.altara.eclipse.ui.customcontrol.NumberText;
import be.altara.eclipse.ui.customcontrol.PropertyControl;
import be.altara.eclipse.ui.customcontrol.PropertyListener;
import be.altara.eclipse.ui.customtableviewer.model.CustomTableViewer;
import be.altara.eclipse.ui.customtableviewer.model.CustomTableViewerColumn;
import be.altara.eclipse.ui.customtableviewer.model.CustomTableViewerColumnLabelProvider;
import be.altara.eclipse.ui.customtableviewer.model.Row;
import be.altara.eclipse.ui.customtreeviewer.model.CustomTreeViewer;
import be.altara.eclipse.ui.customtreeviewer.model.CustomTreeViewerColumn;
import be.altara.eclipse.ui.dnd.PDFTypeTransfer;
import be.altara.eclipse.ui.jobs.SingleTaskJob;
import be.altara.eclipse.ui.swt.radiogroup.RadioButtonEnumerationControl;
import be.altara.eclipse.ui.treeviewer.model.Node;
import be.altara.eclipse.ui.treeviewer.model.NodeListener;
import be.altara.eclipse.ui.treeviewer.model.ParentNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * The controls, dialogs, viewers, jobs and PDF transfer of 004_ui, as a program uses them.
 */
public class ControlsView extends ViewPart {

  /**
   * ExamplePerspective places the view by this id.
   */
  public static final String ID = "be.altara.examples.controlsView";

  /** A small PDF file. */
  static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
      + "2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes();

  enum Normalisation { NONE, REFERENCE_GENES, GLOBAL_MEAN }

  private Label status;

  @Override
  public void createPartControl(Composite parent) {
    // The four columns give these rows: name, cq, target and samples fill the first row. The
    // normalisation group plus the button panel (span 3) fill the second. The table and tree (span
    // 2 each) fill the third, and the status label (span 4) fills the last.
    parent.setLayout(new GridLayout(4, false));
    CustomText name = new CustomText(parent);
    NumberText cq = new NumberText(parent);
    cq.setPattern("0.00");
    cq.setDoubleValue(24.5);
    // Events are told apart by identity. Only the NumberText adds its current double value; every
    // other control reports just its class name.
    PropertyListener listener = event -> show("PropertyEvent from " + event.getPropertyControl().getClass().getSimpleName()
        + (event.getPropertyControl() == cq ? ", value " + cq.getDoubleValue() : ""));
    CustomCombo target = new CustomCombo(parent);
    target.getCombo().setItems("GAPDH", "ACTB", "HPRT1");
    CustomSamplePropertiesRadioButtonGroup samples = new CustomSamplePropertiesRadioButtonGroup(parent);
    samples.setTextOfIndividualButton("Individual");
    samples.setTextOfAverageButton("Average");
    // One loop gives all four controls the same inner layout, horizontal fill and the shared
    // listener.
    for (PropertyControl control : new PropertyControl[] {name, cq, target, samples}) {
      control.setLayout(new GridLayout());
      control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      control.addPropertyListener(listener);
    }

    // The three arrays are parallel by index and must keep the same length. GLOBAL_MEAN thus pairs
    // with "Global mean (not licensed)" and false, so it is shown but cannot be selected.
    RadioButtonEnumerationControl<Normalisation> normalisation = new RadioButtonEnumerationControl<Normalisation>(
        parent, "Normalisation") {
      public Normalisation[] getValues() {
        return Normalisation.values();
      }

      public String[] getDescriptions() {
        return new String[] {"None", "Reference genes", "Global mean (not licensed)"};
      }

      public boolean[] getSelectable() {
        return new boolean[] {true, true, false};
      }
    };
    // The default is set before the selection listener is added, so the initial choice is not
    // reported.
    normalisation.setDefaultValue();
    normalisation.addSelectionListener(SelectionListener.widgetSelectedAdapter(
        event -> show("Normalisation " + normalisation.getValue())));

    // The panel spans the three columns beside the normalisation group. Its own three equal
    // columns wrap the five buttons into rows of three and two.
    Composite buttons = new Composite(parent, SWT.NONE);
    buttons.setLayout(new GridLayout(3, true));
    buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
    // The link handler receives the href of the clicked link and only reports it through show.
    button(buttons, "Form text", () -> new FormTextDialog(getSite().getShell(), "Form text",
        "<form><p>Text in <b>bold</b>, <span font=\"italic\">italic</span> and <span color=\"highlight\">highlight</span>, "
            + "with <a href=\"https://www.example.org/help\">a link</a>.</p></form>",
        ref -> show("Link " + ref), "Close").open());
    // localPage writes the page file at each click, so the link target exists when the dialog
    // opens.
    button(buttons, "Browser", () -> new BrowserDialog(getSite().getShell(), "Browser", null,
        "<html><body><h2>Cobra</h2><p>HTML in an SWT dialog, with <a href=\"" + WorkbenchView.localPage()
            + "\">a link to a local page</a>.</p></body></html>").open());
    button(buttons, "Two jobs", this::runTwoJobs);
    button(buttons, "Copy PDF", () -> {
      // A clipboard is created for each click and disposed right after use, here and in Paste PDF.
      Clipboard clipboard = new Clipboard(Display.getCurrent());
      clipboard.setContents(new Object[] {PDF}, new Transfer[] {PDFTypeTransfer.getInstance()});
      clipboard.dispose();
      show("Copied " + PDF.length + " PDF bytes");
    });
    button(buttons, "Paste PDF", () -> {
      Clipboard clipboard = new Clipboard(Display.getCurrent());
      // getContents gives null when the clipboard holds no data of the PDF type. Otherwise the
      // bytes are compared with the PDF constant.
      byte[] pasted = (byte[]) clipboard.getContents(PDFTypeTransfer.getInstance());
      clipboard.dispose();
      show(pasted == null ? "No PDF on the clipboard" : "Pasted " + pasted.length + " PDF bytes, same: " + Arrays.equals(PDF, pasted));
    });

    // The table and tree each take two columns and grab both directions, so they share the
    // leftover height.
    SampleTable table = new SampleTable(parent);
    table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
    SampleTree tree = new SampleTree(parent);
    tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

    status = new Label(parent, SWT.NONE);
    status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
  }

  /**
   * asyncExec lets job threads call this too. The disposed check covers a view closed before the
   * runnable runs.
   */
  private void show(String text) {
    Display.getDefault().asyncExec(() -> {
      if (!status.isDisposed()) {
        status.setText(text);
      }
    });
  }

  /**
   * The job runs on the UI thread inside the selection listener, so a long job blocks the window.
   */
  private void button(Composite parent, String text, Runnable job) {
    Button button = new Button(parent, SWT.PUSH);
    button.setText(text);
    button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    button.addListener(SWT.Selection, event -> job.run());
  }

  /** Two jobs scheduled together: their rule lets one run at a time. */
  private void runTwoJobs() {
    // StringBuffer is synchronized, so both job threads can append to it. When the jobs do not
    // overlap, the final text reads "X started, X ended; Y started, Y ended; ".
    StringBuffer order = new StringBuffer();
    for (String name : new String[] {"first", "second"}) {
      new SingleTaskJob("Job " + name, "Counting") {
        protected IStatus runTask(IProgressMonitor monitor) {
          order.append(name).append(" started, ");
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
            // An interrupted sleep cancels the job without adding its "ended" entry or updating
            // the label.
            return Status.CANCEL_STATUS;
          }
          order.append(name).append(" ended; ");
          show("Jobs: " + order);
          return Status.OK_STATUS;
        }
      }.schedule();
    }
  }

  /** A table row: a sample with its values. */
  static class SampleRow implements Row {
    /**
     * Values are indexed by column: 0 the sample, 1 the target, 2 the measurement.
     */
    final String[] values;

    SampleRow(String... values) {
      this.values = values;
    }

    public Color getBackground() {
      return null;
    }

    public Font getFont() {
      return null;
    }

    /**
     * Rows whose sample starts with "NTC" are drawn red. Display.getCurrent() is null off the UI
     * thread, so this only works when called there.
     */
    public Color getForeground() {
      return values[0].startsWith("NTC") ? Display.getCurrent().getSystemColor(SWT.COLOR_RED) : null;
    }

    public Image getImage() {
      return null;
    }

    public String getText() {
      return values[0];
    }

    public void update() {
    }

    public void dispose() {
    }
  }

  static class SampleTable extends CustomTableViewer {
    SampleTable(Composite parent) {
      super(parent);
      for (int i = 0; i < 3; i++) {
        // The loop variable is copied so the anonymous label provider can capture a fixed column
        // index.
        final int index = i;
        CustomTableViewerColumn column = new CustomTableViewerColumn(this) {
          protected CustomTableViewerColumnLabelProvider createCustomTableViewerColumnLabelProvider() {
            return new CustomTableViewerColumnLabelProvider() {
              public String getText(Object element) {
                return ((SampleRow) element).values[index];
              }
            };
          }
        };
        column.setText(StringUtils.integerAsChars(i));
        addColumn(column);
      }
      addRow(new SampleRow("Sample 1", "GAPDH", "18.2"));
      addRow(new SampleRow("Sample 2", "ACTB", "21.7"));
      addRow(new SampleRow("NTC", "GAPDH", "-"));
      // The input is set once, after all three rows have been added.
      setInput(getRowsArray());
      pack();
    }
  }

  /** A tree node: a parent when it has children. */
  static class SampleNode implements ParentNode {
    final String text;
    final List<Node> children = new ArrayList<Node>();
    ParentNode parent;

    /**
     * Children are linked through linkChild, so each child's parent points back here.
     */
    SampleNode(String text, SampleNode... children) {
      this.text = text;
      for (SampleNode child : children) {
        linkChild(child);
      }
    }

    public Font getFont() {
      return null;
    }

    public Image getIcon() {
      return null;
    }

    public String getText() {
      return text;
    }

    public Color getBackground() {
      return null;
    }

    public Color getForeground() {
      return null;
    }

    public ParentNode getParent() {
      return parent;
    }

    public void dispose() {
    }

    public void removeParent() {
      parent = null;
    }

    public void sort() {
    }

    public void addNodeListener(NodeListener listener) {
    }

    public void removeNodeListener(NodeListener listener) {
    }

    public void clearData() {
    }

    public List<Node> getChildren() {
      return children;
    }

    public boolean isEmpty() {
      return children.isEmpty();
    }

    public void refresh() {
    }

    /**
     * The cast limits children to SampleNode; any other Node type throws ClassCastException.
     */
    public void linkChild(Node item) {
      children.add(item);
      ((SampleNode) item).parent = this;
    }

    public void unlinkChild(Node item) {
      children.remove(item);
      item.removeParent();
    }
  }

  static class SampleTree extends CustomTreeViewer {
    SampleTree(Composite parent) {
      super(parent);
      setLayout(new FillLayout());
      CustomTreeViewerColumn column = new CustomTreeViewerColumn(this);
      column.setText("Experiments");
      add(column);
      // The tree has two roots. Experiment 1 holds Run A (with Plate 1) and Run B, and Experiment
      // 2 is a leaf; expandAll opens every level.
      setInput(new Node[] {new SampleNode("Experiment 1", new SampleNode("Run A", new SampleNode("Plate 1")),
          new SampleNode("Run B")), new SampleNode("Experiment 2")});
      getTreeViewer().expandAll();
      pack();
    }
  }

  @Override
  public void setFocus() {
    // Focus goes to the status label, which exists once createPartControl has run.
    status.setFocus();
  }
}
