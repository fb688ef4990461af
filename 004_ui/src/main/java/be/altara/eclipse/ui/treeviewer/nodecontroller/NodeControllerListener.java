package be.altara.eclipse.ui.treeviewer.nodecontroller;

/**
 * Receives changes of a NodeController's node. Callbacks run on the thread owning the controller,
 * not necessarily the SWT UI thread, so widget work must go through Display.asyncExec; the event's
 * node must be the one assigned to the listener.
 */
public interface NodeControllerListener
{
    /**
     * Reports that the text of a nodeLabel has changed.
     * This method is called by the Thread that
     * 'owns' the NodeController and its related Node.
     * <p>
     * This method's Event handling <em>MUST</em> utilize
     * Display.asyncExec() to allow clients to schedule it on the right Thread.
     *  
     * @param e Event object
     * @throws IllegalArgumentException
     *         If the Event Node element is not the same as the one
     *         assigned to the Listener.
     */
    void nodeLabelChanged(NodeControllerEvent e);
    
    /**
     * Reports that the content has changed.
     * This method is called by the Thread that
     * 'owns' the NodeController and its related Node.
     * <p>
     * This method's Event handling <em>MUST</em> utilize
     * Display.asyncExec() to allow clients to schedule it on the right Thread.
     *  
     * @param e Event object
     * @throws IllegalArgumentException
     *         If the Event Node element is not the same as the one
     *         assigned to the Listener.
     */
    void nodeContentChanged(NodeControllerEvent e);
    
    /**
     * Reports that the position of the node has changed.
     * This method is called by the Thread that
     * 'owns' the NodeController and its related Node.
     * <p>
     * This method's Event handling <em>MUST</em> utilize
     * Display.asyncExec() to allow clients to schedule it on the right Thread.
     *  
     * @param e Event object
     * @throws IllegalArgumentException
     *         If the Event Node element is not the same as the one
     *         assigned to the Listener.
     */
    void nodePositionChanged(NodeControllerEvent e);
}
