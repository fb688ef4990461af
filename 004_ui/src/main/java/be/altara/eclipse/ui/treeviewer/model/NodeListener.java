package be.altara.eclipse.ui.treeviewer.model;

/**
 * Node listener.
 */
public interface NodeListener {
  /**
   * <p>
   * Called when this Node has been disposed.
   * </p>
   * @param e
   *   The Event
   */
  void nodeDisposed(NodeEvent e);
}
