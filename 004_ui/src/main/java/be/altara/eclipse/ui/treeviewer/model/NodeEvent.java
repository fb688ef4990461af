package be.altara.eclipse.ui.treeviewer.model;

/**
 * Node Event class.
 */
public final class NodeEvent {
  /**
   * <p>
   * Creates a new instance of <code>NodeEvent</code>.
   * </p>
   * @param node
   *   The Node
   * @pre
   *   The node must be defined.
   */
  public NodeEvent(Node node) {
    // Every event carries a node; with assertions disabled a null passes and getNode returns null.
    assert node != null;

    $node = node;
  }


  private Node $node;


  /**
   * <p>
   * Returns the Node associated with this event.
   * </p>
   * @return
   *   The node
   */
  public final Node getNode() {
    return $node;
  }
}
