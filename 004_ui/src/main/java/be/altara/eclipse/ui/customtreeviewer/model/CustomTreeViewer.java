package be.altara.eclipse.ui.customtreeviewer.model;

import be.altara.eclipse.ui.treeviewer.model.Node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A custom tree viewer.
 *
 */

public class CustomTreeViewer extends Composite {

	/**
	 * Only columns registered through add are packed and disposed by this viewer.
	 */
	private List<CustomTreeViewerColumn> columns = new ArrayList<CustomTreeViewerColumn>();
	private CustomTreeViewerContentProvider treeViewerContentProvider;
	private TreeViewer treeViewer;
	private Composite parent;

	/**
	 * isDisposed reports this flag rather than the widget state, so it becomes true only after
	 * handleWidgetDisposed has run.
	 */
	private boolean disposed = false;

	public CustomTreeViewer(Composite parent) {
		super(parent, SWT.NONE);

		assert parent != null;

		this.parent = parent;

		// Disposing this composite triggers cleanup of the registered columns, the content
		// provider and the tree.
		addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				handleWidgetDisposed();
			}
		});

		treeViewer = new TreeViewer(this, SWT.FULL_SELECTION | SWT.BORDER);

		// Called from the constructor, so a subclass override runs before the subclass's own
		// fields are initialized. The same holds for initCustomTreeViewer.
		treeViewerContentProvider = createTreeViewerContentProvider();
		treeViewer.setContentProvider(treeViewerContentProvider);

		initCustomTreeViewer();
	}

	protected void initCustomTreeViewer() {
		getTreeViewer().getTree().setLinesVisible(true);
		getTreeViewer().getTree().setHeaderVisible(true);
	}

	protected CustomTreeViewerContentProvider createTreeViewerContentProvider() {
		return new CustomTreeViewerContentProvider();
	}

	/**
	 * This method should be called every time <strong>before</strong> the tree
	 * viewer in which the items are being displayed is about to be destroyed.
	 */
	public void handleWidgetDisposed()
	{
		// Dispose columns
		for (CustomTreeViewerColumn column : columns)
			column.dispose();
		// Emptied so the disposed columns are no longer referenced or packed.
		columns.clear();

		// Dispose the content provider.
		treeViewerContentProvider.dispose();

		// Dispose the underlying tree.
		getTreeViewer().getTree().dispose();

		disposed = true; // mark the instance to be disposed of
	}

	/**
	 * Only resizes each registered column to fit its content. The composite itself is not packed.
	 */
	public void pack() {
		for (CustomTreeViewerColumn column : columns) {
			column.pack();
		}
	}

	/**
	 * Sets the input of the tree viewer.
	 * 
	 * @param nodes
	 *            The nodes to enter in the tree viewer
	 */
	public void setInput(Node[] nodes) {
		// setInput also calls the content provider's inputChanged, which gives it this viewer for
		// later refreshes. getElements casts the input back to Node[].
		getTreeViewer().setInput(nodes);
	}

	/**
	 * Adds a custom tree viewer column to the tree viewer. This method adds a
	 * column to the list of columns of this tree viewer.
	 * 
	 * @param column
	 *            the column to add
	 * @return true if the list of columns changed
	 */
	protected final boolean add(CustomTreeViewerColumn column) {
		// Columns are not registered on creation. A column is packed and disposed here only after
		// it has been passed to this method.
		return columns.add(column);
	}

	/**
	 * Removes a custom tree viewer column from the tree viewer. This method
	 * removes a column from the list of columns of the tree viewer.
	 * 
	 * @param column
	 *            the column to remove
	 * @return true if the column was in the list of columns
	 */
	protected final boolean remove(CustomTreeViewerColumn column) {
		// Only drops the reference. The tree column stays in the tree and is no longer disposed by
		// handleWidgetDisposed.
		return columns.remove(column);
	}

	/**
	 * Removes all custom tree viewer columns from the tree viewer. This method
	 * clears the list of the columns of the tree viewer.
	 */
	protected final void clear() {
		// Same as remove for every column. None of them is disposed.
		columns.clear();
	}

	/**
	 * Returns the tree viewer.
	 * 
	 * @return the tree viewer
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public final Composite getParent() {
		return parent;
	}

	@Override
	public final boolean isDisposed() {
		return disposed;
	}
}
