/*
 * Checks that CustomTableViewer takes each cell's text and colour from its Row, re-sorts with a
 * sorter, reports selection changes, and redraws a row after update. It also checks what disposing
 * the shell does to the viewer, its columns and its rows. Sample is a small Row, and Viewer builds
 * a one-column table from given samples.
 */
package be.altara.eclipse.ui.customtableviewer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

public class CustomTableViewerTest
{
    /**
     * Text is the only state that matters; the foreground is red for text starting with "NTC", and
     * dispose records that it was called.
     */
    static class Sample implements Row
    {
        String text;
        /**
         * Read after the shell is disposed, to show the viewer disposed each row.
         */
        boolean disposed;

        Sample(String text)
        {
            this.text = text;
        }

        public Color getBackground()
        {
            return null;
        }

        public Font getFont()
        {
            return null;
        }

        public Color getForeground()
        {
            return text.startsWith("NTC") ? Display.getDefault().getSystemColor(SWT.COLOR_RED) : null;
        }

        public Image getImage()
        {
            return null;
        }

        public String getText()
        {
            return text;
        }

        public void update()
        {
        }

        public void dispose()
        {
            disposed = true;
        }
    }

    static class Viewer extends CustomTableViewer
    {
        Viewer(Shell shell, Sample... samples)
        {
            super(shell);
            CustomTableViewerColumn column = new CustomTableViewerColumn(this);
            column.setText("Sample");
            addColumn(column);
            for (Sample sample : samples)
            {
                addRow(sample);
            }
            // Input is set after every row is added, so the table shows all of them.
            setInput(getRowsArray());
        }
    }

    @Test
    public void rowsGiveTheLabelsAndRefreshOnUpdate()
    {
        Shell shell = new Shell(Display.getDefault());
        Sample ntc = new Sample("NTC");
        Sample sample = new Sample("Sample 2");
        // Rows are added as sample then ntc, so item 0 is "Sample 2" before any sorting.
        Viewer viewer = new Viewer(shell, sample, ntc);
        Table table = viewer.getTableViewer().getTable();
        assertEquals("Sample", table.getColumn(0).getText());
        assertEquals("Sample 2", table.getItem(0).getText());
        assertEquals(Display.getDefault().getSystemColor(SWT.COLOR_RED), table.getItem(1).getForeground(0));

        viewer.setSorter(new ViewerSorter()
        {
            public int compare(org.eclipse.jface.viewers.Viewer v, Object a, Object b)
            {
                // Sorts by row text: "NTC" comes before "Sample 2" because N sorts before S.
                return ((Row) a).getText().compareTo(((Row) b).getText());
            }
        });
        assertEquals("NTC", table.getItem(0).getText());

        int[] selected = new int[1];
        viewer.addSelectionChangedListener(event -> selected[0]++);
        // One setSelection fires the listener exactly once.
        viewer.setSelection(new StructuredSelection(sample));
        assertSame(sample, ((IStructuredSelection) viewer.getSelection()).getFirstElement());
        assertEquals(1, selected[0]);

        sample.text = "Sample 1";
        // The viewer runs the redraw with asyncExec, so the loop below dispatches events until the
        // queue is empty.
        viewer.update(sample, null);
        while (Display.getDefault().readAndDispatch())
        {
            // run the viewer's asyncExec
        }
        // The sorter keeps "Sample 1" after "NTC", so the changed row is still item 1.
        assertEquals("Sample 1", table.getItem(1).getText());

        shell.dispose();
        assertTrue(viewer.isDisposed());
        assertTrue(sample.disposed && ntc.disposed);
        // Disposing the shell disposes the viewer and every row, and removes its columns.
        assertEquals(0, viewer.getNumberOfColumns());
    }
}
