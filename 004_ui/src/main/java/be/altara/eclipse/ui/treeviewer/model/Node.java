package be.altara.eclipse.ui.treeviewer.model;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * <p>
 * Interface for Tree Node Model Elements.
 * </p>
 * <p>
 * Specialisations are either <code>ParentNode</code> or
 * <code>LeafNode</code>.
 * </p>
 */
public interface Node {
  /**
   * Returns the fonts that should be used to paint the labels
   * of the treeNodeModel.
   * @return
   *   The fonts that should be used when the labels are displayed
   */
  Font getFont();


  /**
   * Returns the icon that should be displayed along with the labels.
   * @return
   *   The icon that should be displayed for this treeNodeModel
   */
  Image getIcon();


  /**
   * Returns the text that should be used as the label for this treeNodeModel.
   * @return
   *   The text that should be used as the label for this treeNodeModel
   */
  String getText();


  /**
   * Returns the background color.
   * @return The background color
   */
  Color getBackground();


  /**
   * Returns the foreground color.
   * @return The foreground color
   */
  Color getForeground();


  /**
   * Returns the parent node or <code>null</code> if no
   *   parent node exists.
   * @return
   *   The parent node or <code>null</code>
   */
  ParentNode getParent();


  /**
   * Disposes this node and all its node listeners.
   */
  void dispose();


  /**
   * Unlinks the parent node from this node.
   * @pre
   *   The parent node of this node MUST NOT be <code>null</code>.
   */
  void removeParent();


  /**
   * Sorts this node.
   */
  void sort();


  /**
   * Adds node listener.
   * @param listener
   *   The node listener to add
   */
  void addNodeListener(NodeListener listener);


  /**
   * Removes a node listener. If the listener does not exists,
   * the request is ignored.
   * @param listener
   *   The node listener to remove
   */
  void removeNodeListener(NodeListener listener);


  /**
   * Clears all data in the Node and all its listeners.
   */
  void clearData();
}
