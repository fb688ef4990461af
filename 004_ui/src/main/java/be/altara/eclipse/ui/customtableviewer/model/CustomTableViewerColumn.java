/*
 * Pairs one table column with the owning CustomTableViewer's table viewer. The constructor
 * attaches a label provider built by an overridable factory and then calls an initialization hook.
 * Building a column does not register it with the viewer, so the viewer's pack and clearColumns
 * see it only after addColumn. Header text comes from getHeader, which is blank by default, and
 * updateHeader applies it on the UI thread.
 */
package be.altara.eclipse.ui.customtableviewer.model;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableColumn;

public class CustomTableViewerColumn
{
    private final String HEADER_DEFAULT = "";

    private CustomTableViewerColumnLabelProvider columnLabelProvider;
    private TableViewerColumn tableViewerColumn;
    private CustomTableViewer customTableViewer;

    public CustomTableViewerColumn(CustomTableViewer customTableViewer)
    {
	assert customTableViewer != null;
	this.customTableViewer = customTableViewer;

	assert getTableViewer() != null;
	// The column is created inside the viewer's table, so it is disposed with the table even if it
	// never passed through addColumn.
	this.tableViewerColumn = new TableViewerColumn(getTableViewer(), SWT.NONE);

	this.columnLabelProvider = createCustomTableViewerColumnLabelProvider();
	this.tableViewerColumn.setLabelProvider(this.columnLabelProvider);

	initCustomTableViewerColumn();
    }

    protected void initCustomTableViewerColumn()
    {
	// nothing
    }

    protected CustomTableViewerColumnLabelProvider createCustomTableViewerColumnLabelProvider()
    {
	return new CustomTableViewerColumnLabelProvider();
    }

    protected String getHeader()
    {
	return HEADER_DEFAULT;
    }

    protected void updateHeader()
    {
	// Queued asynchronously, so this may be called from any thread. The disposal check covers a
	// column that is gone by the time the runnable runs, and pack resizes the column to fit the
	// new header and cells.
	Display.getDefault().asyncExec(new Runnable()
	{
	    public void run()
	    {
		if (!getColumn().isDisposed())
		{
		    setText(getHeader());
		    pack();
		}
	    }
	});
    }

    public void dispose()
    {
	getColumn().dispose();
    }

    public final void pack()
    {
	getColumn().pack();
    }

    public final void setAlignment(int alignment)
    {
	getColumn().setAlignment(alignment);
    }

    public final void setText(String header)
    {
	getColumn().setText(header);
    }

    public final void setWidth(int width)
    {
	getColumn().setWidth(width);
    }

    public final int getWidth()
    {
	return getColumn().getWidth();
    }

    protected final TableColumn getColumn()
    {
	return getTableViewerColumn().getColumn();
    }

    public final TableViewerColumn getTableViewerColumn()
    {
	return this.tableViewerColumn;
    }

    public final TableViewer getTableViewer()
    {
	return getCustomTableViewer().getTableViewer();
    }

    public final CustomTableViewer getCustomTableViewer()
    {
	return this.customTableViewer;
    }
}
