package be.altara.eclipse.ui.customtreeviewer.model;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * A custom tree viewer column.
 *
 */
public class CustomTreeViewerColumn {

	/**
	 * Wraps a JFace column. Building one appends a column to the owner's tree.
	 */
	private CustomTreeViewerColumnLabelProvider columnLabelProvider;
	private TreeViewerColumn treeViewerColumn;
	private CustomTreeViewer customTreeViewer;

	/**
	 * For custom tree viewer column creation!
	 * 
	 * @param viewer
	 *            the custom tree viewer to which this column belongs
	 */
	public CustomTreeViewerColumn(CustomTreeViewer viewer) {
		// The owner must be stored first, because getTreeViewer goes through it. Its TreeViewer
		// must already exist, so the owner's constructor must have finished.
		assert viewer != null;
		customTreeViewer = viewer;

		assert getTreeViewer() != null;
		// The new column is appended at the end of the tree. It is not added to the owner's column
		// list.
		treeViewerColumn = new TreeViewerColumn(getTreeViewer(), SWT.NONE);

		// Called from the constructor, so an override runs before the subclass's fields are
		// initialized.
		columnLabelProvider = createCustomTreeViewerColumnLabelProvider();
		treeViewerColumn.setLabelProvider(columnLabelProvider);

		// Runs last, so overrides can rely on the column and its label provider being set.
		initCustomTreeViewerColumn();
	}

	/**
	 * Initializes the custom tree viewer column. This method can be overridden
	 * in order to add listeners, extra editors etc.
	 */
	protected void initCustomTreeViewerColumn() {
	}

	/**
	 * Creates the custom tree viewer column label provider. This method can be
	 * overwritten in order to create a customized label provider.
	 * 
	 * @return a customtreeviewercolumnlabelprovider
	 */
	protected CustomTreeViewerColumnLabelProvider createCustomTreeViewerColumnLabelProvider() {
		return new CustomTreeViewerColumnLabelProvider();
	}

	/**
	 * Disposes of this custom tree viewer column.
	 */
	public void dispose() {
		// Disposes only the SWT tree column. The label provider is not disposed here, and the
		// column stays in the owner's list.
		getColumn().dispose();
	}

	/**
	 * Returns true if the column has been disposed, false otherwise.
	 * 
	 * @return true if the column has been disposed
	 */
	public boolean isDisposed() {
		// Reflects the underlying tree column, not any flag of this object.
		return getColumn().isDisposed();
	}

	/**
	 * Packs the column.
	 */
	public final void pack() {
		getColumn().pack();
	}

	/**
	 * Sets the text of the column.
	 * 
	 * @param text
	 *            the new column text
	 */
	public final void setText(String text) {
		getColumn().setText(text);
	}

	/**
	 * Sets the width of the column.
	 * 
	 * @param width
	 *            the new column width
	 */
	public final void setWidth(int width) {
		getColumn().setWidth(width);
	}

	/**
	 * Returns the tree column of this custom tree viewer column.
	 * 
	 * @return the tree column from where the custom tree viewer column belongs
	 *         to.
	 */
	protected final TreeColumn getColumn() {
		return getTreeViewerColumn().getColumn();
	}

	/**
	 * Returns the tree viewer column from where this custom tree viewer column
	 * belongs to.
	 * 
	 * @return the tree viewer column to which this column belongs to
	 */
	public final TreeViewerColumn getTreeViewerColumn() {
		return treeViewerColumn;
	}

	/**
	 * Returns the tree viewer from which this column belongs to.
	 * 
	 * @return the tree viewer to which this column belongs to
	 */
	public final TreeViewer getTreeViewer() {
		return getCustomTreeViewer().getTreeViewer();
	}

	/**
	 * Returns the custom tree viewer from which this column belongs to.
	 * 
	 * @return the custom tree viewer to which this column belongs to
	 */
	public final CustomTreeViewer getCustomTreeViewer() {
		return customTreeViewer;
	}
}
