package be.altara.eclipse.ui.treeviewer.model;

/**
 * <p>
 * Node constants used in node events.
 * </p>
 */
public final class NodeConstants {
  /**
   * <p>
   * Property name for name of the node.
   * Value can be a <code>String</code>.
   * </p>
   * @invar
   *   "Label of an item" != null
   */
  public static final String LABEL_NAME = "LabelName"; //$NON-NLS-1$


  /**
   * <p>
   * Property name for icon of node.
   * Value can be a <code>Image</code>.
   * </p>
   * @invar
   *   IMAGE != null
   */
  public static final String LABEL_ICON = "LabelIcon"; //$NON-NLS-1$


}
