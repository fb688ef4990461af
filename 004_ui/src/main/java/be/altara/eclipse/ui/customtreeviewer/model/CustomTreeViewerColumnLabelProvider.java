/*
 * Fills every tree cell's text, icon, background, foreground and font by asking the Node behind
 * the row. All five getters cast the element to Node and return the Node's own value. They fall
 * back to the inherited ColumnLabelProvider result only when the element is null.
 */
package be.altara.eclipse.ui.customtreeviewer.model;

import be.altara.eclipse.ui.treeviewer.model.Node;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * A custom tree viewer column label provider.
 *
 */
public class CustomTreeViewerColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public Color getBackground(Object element) {
		assert element instanceof Node;

		Node node = (Node) element;
		if (node != null) {
			return node.getBackground();
		} else {
			return super.getBackground(element);
		}
	}

	@Override
	public Font getFont(Object element) {
		assert element instanceof Node;

		Node node = (Node) element;
		if (node != null) {
			return node.getFont();
		} else {
			return super.getFont(element);
		}
	}

	@Override
	public Color getForeground(Object element) {
		assert element instanceof Node;

		Node node = (Node) element;
		if (node != null) {
			return node.getForeground();
		} else {
			return super.getForeground(element);
		}
	}

	@Override
	public Image getImage(Object element) {
		assert element instanceof Node;

		Node node = (Node) element;
		if (node != null) {
			return node.getIcon();
		} else {
			return super.getImage(element);
		}
	}

	@Override
	public String getText(Object element) {
		assert element instanceof Node;

		Node node = (Node) element;
		if (node != null) {
			return node.getText();
		} else {
			return super.getText(element);
		}
	}

	@Override
	public void update(ViewerCell cell) {
		// ColumnLabelProvider.update fills the cell by calling the getters above, so changing
		// those getters changes what each cell shows.
		super.update(cell);
		/* Should not be overwritten */
	}
}
