package be.altara.eclipse.ui.treeviewer.nodecontroller;

import be.altara.eclipse.ui.treeviewer.model.Node;

/**
 * <p>
 * Abstract interface for a Node Controller.
 * </p>
 */
public interface NodeController<T extends Node> {
    /**
     * Gets the Node managed by this Controller or <code>null</code>
     * if no Node is linked currently
     * @return
     *   The Node managed by this Controller or <code>null</code>.
     */
    T getNode();
    
    /**
     * Sets the node managed by this Controller. Passing 
     * <code>null</code> will <em>unlink</em> this controller
     * from the Node it is managing.
     * @param node
     *   A new node or <code>null</code>
     */
    void setNode(T node);
    
    /**
     * Registers a listener for label, content and position changes of the managed node.
     */
    void addListener(NodeControllerListener listener);
    
    /**
     * Unregisters a listener previously added with addListener.
     */
    void removeListener(NodeControllerListener listener);
}
