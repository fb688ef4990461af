package be.altara.eclipse.ui.treeviewer.model;

import java.util.List;

/**
 * <p>
 * Interface for Parent Node Model Elements.
 * </p>
 * <p>
 * This interface extends <code>Node</code>.
 * </p>
 */
public interface ParentNode
    extends Node {
  /**
   * Returns all children of this parent node.
   * @return
   *   All children of this parent node
   * @post
   *   result != null
   */
  List<Node> getChildren();


  /**
   * Returns a boolean indicating whether this
   * <code>ParentNode</code> has children or not.
   * @return
   *   this parent node is empty (has no child nodes).
   */
  boolean isEmpty();


  /**
   * A Node can signal it has changed. This method signals a refresh
   * should take place.
   */
  void refresh();


  /**
   * Creates a link to the child.
   * @param item
   *   A model node, not <code>null</code>.
   * @pre
   *   The node must be defined.
   */
  void linkChild(Node item);


  /**
   * Deletes the link to the given child.
   * @param item
   *   The item to unlink, not <code>null</code>.
   * @pre
   *   The node must be defined.
   */
  void unlinkChild(Node item);
}
