/*
 * A composite that wraps a JFace table viewer with visible grid lines and headers, and owns the
 * rows and columns registered through its protected methods. Rows are tracked in a list kept apart
 * from the viewer input: the table shows only the Row array last given to setInput, which the
 * content provider hands back unchanged. Update requests are queued onto the UI thread and skipped
 * once the table is gone. On disposal, its listener disposes every tracked column and row, the
 * content provider and the table, then raises the flag that isDisposed reports.
 */
package be.altara.eclipse.ui.customtableviewer.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class CustomTableViewer
    extends Composite
{
    private List<Row> rows = new ArrayList<>();

    private List<CustomTableViewerColumn> columns = new ArrayList<>();

    private IContentProvider tableViewerContentProvider;
    private TableViewer tableViewer;
    private Composite parent;

    private boolean disposed = false;

    public CustomTableViewer(Composite parent)
    {
	this(parent, SWT.BORDER | SWT.FULL_SELECTION);
    }

    public CustomTableViewer(Composite parent, int style)
    {
	super(parent, style);

	// Using GridData as layout data assumes the parent has a GridLayout.
	setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	setLayout(new GridLayout());

	assert parent != null;
	this.parent = parent;

	addDisposeListener(new DisposeListener()
	{
	    public void widgetDisposed(DisposeEvent event)
	    {
		CustomTableViewer.this.widgetDisposed();
	    }
	});

	this.tableViewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
	// Called from the constructor, so an override runs before the subclass's field initializers
	// and must not rely on them.
	this.tableViewerContentProvider = createTableViewerContentProvider(this.tableViewer);
	this.tableViewer.setContentProvider(this.tableViewerContentProvider);

	initCustomTableViewer();
    }

    protected void initCustomTableViewer()
    {
	getTableViewer().getTable().setLinesVisible(true);
	getTableViewer().getTable().setHeaderVisible(true);
    }

    protected IContentProvider createTableViewerContentProvider(TableViewer tableViewer)
    {
	return new CustomTableViewerContentProvider();
    }

    public void widgetDisposed()
    {
	clearTable();
	this.tableViewerContentProvider.dispose();
	getTableViewer().getTable().dispose();
	// isDisposed is overridden to return this flag, so it turns true only after this cleanup has
	// finished.
	this.disposed = true;
    }

    public void clearTable()
    {
	clearColumns();
	clearRows();
    }

    public void pack()
    {
	for (CustomTableViewerColumn column : this.columns)
	{
	    column.pack();
	}
    }

    public final void setInput(Row[] rows)
    {
	getTableViewer().setInput(rows);
    }

    public final void update(Object[] elements, String[] properties)
    {
	// The runnable runs later on the UI thread, so it checks the table again in case it was
	// disposed in between; the single-element overload below does the same.
	Display.getDefault().asyncExec(new Runnable()
	{
	    public void run()
	    {
		if (!getTableViewer().getTable().isDisposed())
		{
		    getTableViewer().update(elements, properties);
		}
	    }
	});
    }

    public final void update(Object element, String[] properties)
    {
	Display.getDefault().asyncExec(new Runnable()
	{
	    public void run()
	    {
		if (!getTableViewer().getTable().isDisposed())
		{
		    getTableViewer().update(element, properties);
		}
	    }
	});
    }

    public final void addSelectionChangedListener(ISelectionChangedListener listener)
    {
	getTableViewer().addSelectionChangedListener(listener);
    }

    public final void addDoubleClickListener(IDoubleClickListener listener)
    {
	getTableViewer().addDoubleClickListener(listener);
    }

    public final ISelection getSelection()
    {
	return getTableViewer().getSelection();
    }

    public final void setSelection(ISelection selection)
    {
	getTableViewer().setSelection(selection);
    }

    public final void setSelection(ISelection selection, boolean reveal)
    {
	getTableViewer().setSelection(selection, reveal);
    }

    public final void setSorter(ViewerSorter sorter)
    {
	getTableViewer().setSorter(sorter);
    }

    protected final boolean addRow(Row row)
    {
	return this.rows.add(row);
    }

    protected final boolean removeRow(Row row)
    {
	// The row is disposed even if it was not in the list, and the result tells whether it was.
	boolean remove = this.rows.remove(row);
	row.dispose();
	return remove;
    }

    protected final Row getRow(int index)
    {
	return this.rows.get(index);
    }

    protected final boolean containsRow(Row row)
    {
	return this.rows.contains(row);
    }

    protected final void clearRows()
    {
	for (Row row : this.rows)
	{
	    row.dispose();
	}

	this.rows.clear();
    }

    protected final int getNumberOfRows()
    {
	return this.rows.size();
    }

    protected final Row[] getRowsArray()
    {
	// Copies rows in insertion order: three added rows give an array of length three in that
	// order, ready to pass to setInput.
	Row[] array = new Row[this.rows.size()];
	for (int i = 0; i < array.length; i++)
	{
	    array[i] = this.rows.get(i);
	}

	return array;
    }

    protected final boolean addColumn(CustomTableViewerColumn column)
    {
	return this.columns.add(column);
    }

    protected final boolean removeColumn(CustomTableViewerColumn column)
    {
	// The column widget is disposed before removal, whether or not the column was registered.
	column.dispose();
	return this.columns.remove(column);
    }

    protected final void clearColumns()
    {
	for (CustomTableViewerColumn column : this.columns)
	{
	    column.dispose();
	}
	this.columns.clear();
    }

    protected final int getNumberOfColumns()
    {
	return this.columns.size();
    }

    protected final List<CustomTableViewerColumn> getColumns()
    {
	// The result is a read-only view: it reflects later addColumn and removeColumn calls, and
	// changing it throws UnsupportedOperationException.
	return Collections.unmodifiableList(this.columns);
    }

    public TableViewer getTableViewer()
    {
	return this.tableViewer;
    }

    public final Composite getParent()
    {
	return this.parent;
    }

    @Override
    public final boolean isDisposed()
    {
	return this.disposed;
    }
}
