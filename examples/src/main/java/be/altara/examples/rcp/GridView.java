/*
 * A view that shows three fixed sample rows in a three-column grid editor, with the third column
 * inside a "measurement" column group. The editor is given the view site, so its selection reaches
 * the workbench page. The view listens on the page for selections from its own id and writes them
 * to the status line. The listener is added in createPartControl and removed in dispose with the
 * same instance. selectSecondRow drives the selection from code.
 */
package be.altara.examples.rcp;

import be.altara.eclipse.ui.grideditor.CustomGridEditor;
import be.altara.eclipse.ui.grideditor.CustomGridEditorColumn;
import be.altara.eclipse.ui.grideditor.CustomGridEditorRow;
import be.altara.eclipse.ui.grideditor.GridEditorRow;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.part.ViewPart;

/**
 * A grid editor of 005_grideditor whose selection the workbench reports in the status line.
 */
public class GridView extends ViewPart {

  public static final String ID = "be.altara.examples.gridView";

  /**
   * The same row instances are passed to setInput, so selectSecondRow can select rows[1] by
   * identity.
   */
  private final SampleRow[] rows = {new SampleRow("Sample 1", "GAPDH glyceraldehyde-3-phosphate dehydrogenase", 18.2),
      new SampleRow("Sample 2", "ACTB beta-actin", 33.9), new SampleRow("Sample 3", "HPRT1", 25.1)};

  private SampleGridEditor editor;

  private final ISelectionListener selectionListener = (part, selection) -> getViewSite().getActionBars()
      .getStatusLineManager().setMessage("Grid selection: " + selection);

  static class SampleRow extends CustomGridEditorRow {
    final String sample;
    final String target;
    final double cq;

    SampleRow(String sample, String target, double cq) {
      this.sample = sample;
      this.target = target;
      this.cq = cq;
    }

    @Override
    public String getColumnText(int columnIndex) {
      // Any index other than 0 or 1 gives the measurement as text, e.g. 18.2 gives "18.2".
      return columnIndex == 0 ? sample : columnIndex == 1 ? target : String.valueOf(cq);
    }

    @Override
    public Color getBackground(int columnIndex) {
      // Only a measurement above 30 turns yellow: Sample 2 (33.9) is coloured, while 30.0 itself
      // would not be.
      return columnIndex == 2 && cq > 30 ? Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW) : null;
    }

    /**
     * For the second row this gives "Sample 2 ACTB beta-actin".
     */
    @Override
    public String toString() {
      return sample + " " + target;
    }
  }

  static class SampleGridEditor extends CustomGridEditor {
    SampleGridEditor(Composite parent) {
      super(parent, SWT.NONE);
      CustomGridEditorColumn sample = new CustomGridEditorColumn(this) {};
      sample.setText("Sample");
      CustomGridEditorColumn target = new CustomGridEditorColumn(this) {};
      target.setText("Target (max. 120 pixels)");
      // The target column never grows past 120 pixels, so the long target names are cut off.
      target.setMaxColumnWidth(120);
      GridColumnGroup measurement = new GridColumnGroup(getGrid(), SWT.NONE);
      // This column is created inside the measurement group, so it sits under that group's header.
      CustomGridEditorColumn cq = new CustomGridEditorColumn(this, measurement, SWT.NONE) {};
      cq.setText("Measurement: Cq");
      // The order of addColumn sets the indices 0, 1 and 2 that getColumnText and getBackground
      // test.
      addColumn(sample);
      addColumn(target);
      addColumn(cq);
    }
  }

  @Override
  public void createPartControl(Composite parent) {
    parent.setLayout(new GridLayout());
    editor = new SampleGridEditor(parent);
    editor.setInput(rows);
    editor.pack();
    editor.setSite(getSite());
    // Passing the view id limits the listener to selections made in this view.
    getSite().getPage().addSelectionListener(ID, selectionListener);
  }

  /** Selects the second row, as a click would. */
  void selectSecondRow() {
    // The selection holds the row object itself, and a selection change then reaches the status
    // line through the page listener.
    editor.setSelection(new StructuredSelection(rows[1]));
  }

  @Override
  public void dispose() {
    // The listener is removed with the same id and instance it was added with, and before
    // super.dispose.
    getSite().getPage().removeSelectionListener(ID, selectionListener);
    super.dispose();
  }

  @Override
  public void setFocus() {
    editor.setFocus();
  }
}
