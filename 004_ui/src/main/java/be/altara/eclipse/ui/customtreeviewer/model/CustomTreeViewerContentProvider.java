/*
 * Feeds a JFace tree viewer from an array of Node objects. The input array gives the top-level
 * elements, and each ParentNode gives its children from its list. inputChanged records the viewer
 * so that the refresh and update helpers can redraw it later. Those helpers post their work with
 * asyncExec on the default Display, so the work runs later on the UI thread. If no viewer has been
 * recorded when a runnable runs, it does nothing.
 */
package be.altara.eclipse.ui.customtreeviewer.model;

import be.altara.eclipse.ui.treeviewer.model.Node;
import be.altara.eclipse.ui.treeviewer.model.ParentNode;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * A custom tree viewer content provider. The elements of the tree viewer are
 * lists of nodes.
 *
 */
public class CustomTreeViewerContentProvider implements ITreeContentProvider {

    /**
     * Set only through inputChanged, so it stays null until the viewer first gets input; the
     * posted runnables check for this.
     */
    private TreeViewer treeViewer = null;

    @Override
    public Node[] getChildren(Object parentElement) {
        assert parentElement instanceof ParentNode;

        List children = ((ParentNode) parentElement).getChildren();

        if (children != null) {

            // The array is sized to the list, so toArray fills this array itself. A list of three
            // children gives a Node[3]. A child that is not a Node makes toArray throw
            // ArrayStoreException.
            Node[] returnValue = new Node[children.size()];
            children.toArray(returnValue);

            return returnValue;
        }

        // A null child list gives null, not an empty array.
        return null;
    }

    @Override
    public ParentNode getParent(Object element) {
        assert element instanceof Node;
        return ((Node) element).getParent();
    }

    @Override
    public boolean hasChildren(Object element) {
        // Only a ParentNode whose isEmpty returns false counts as having children; a plain Node
        // never does.
        if (element instanceof ParentNode) {
            if (!((ParentNode) element).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The input is returned as it is, so setInput must be given a Node[]; any other type throws
     * ClassCastException here.
     */
    @Override
    public Node[] getElements(Object inputElement) {

        /* The input is expected to be an array of nodes */
        return (Node[]) inputElement;
    }

    @Override
    public void dispose() {
    }

    public final void refreshTreeViewer() {
        // asyncExec queues the runnable and returns at once, so the refresh happens after this
        // method returns. The viewer is read when the runnable runs.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (getTreeViewer() != null) {
                    getTreeViewer().refresh();
                }
            }
        });
    }

    /**
     * With updateLabels true, JFace also refreshes the labels of elements already shown, not only
     * those that need it.
     */
    public void refreshTreeViewer(final Object element, final boolean updateLabels) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (getTreeViewer() != null) {
                    getTreeViewer().refresh(element, updateLabels);
                }
            }
        });
    }

    public void refreshTreeViewer(final Object element) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (getTreeViewer() != null) {
                    getTreeViewer().refresh(element);
                }
            }
        });
    }

    /**
     * The properties array lets the viewer decide whether a label refresh is needed for this
     * element.
     */
    public void updateTreeViewer(final Object element, final String[] properties) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (getTreeViewer() != null) {
                    getTreeViewer().update(element, properties);
                }
            }
        });
    }

    public void updateTreeViewer(final Object[] elements, final String[] properties) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (getTreeViewer() != null) {
                    getTreeViewer().update(elements, properties);
                }
            }
        });
    }

    /**
     * Updates the internal state of the content provider upon changes to the
     * input element.
     * 
     * @param viewer
     *            must be a TreeViewer, because we want to enable the refreshing
     *            of the tree viewer
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

        // The assert is checked only when assertions are enabled; without them a viewer of another
        // type fails at the cast below.
        assert viewer instanceof TreeViewer : "viewer is not a TreeViewer";

        setTreeViewer((TreeViewer) viewer);
    }

    private void setTreeViewer(TreeViewer treeViewer) {
        if (this.treeViewer != treeViewer) {
            this.treeViewer = treeViewer;
        }
    }

    protected TreeViewer getTreeViewer() {
        return treeViewer;
    }
}
