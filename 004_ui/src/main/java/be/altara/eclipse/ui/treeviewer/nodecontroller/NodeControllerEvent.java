package be.altara.eclipse.ui.treeviewer.nodecontroller;

import be.altara.eclipse.ui.treeviewer.model.Node;

/**
 * <p>
 * Event object transported by NodeController events.
 * </p>
 */
public final class NodeControllerEvent {
    /**
     * Set once in the constructor and never changed, so getNode returns the node the event was
     * built with.
     */
    private Node $node = null;

    /**
     * Construct a NodeControllerEvent with an arbitrary node with 
     * nonnull value.
     * @param node Node to be wrapped in the NodeControllerEvent; 
     *             Not null.
     */
    public NodeControllerEvent(Node node)
    {
        // Checked only when assertions are enabled.
        assert node != null;
        
        $node = node;
    }

    /**
     * Gets the node that has caused this event.
     * @return
     *   The <code>Node</code> causing this event.
     */
    public final Node getNode()
    {
        return $node;
    }
}
