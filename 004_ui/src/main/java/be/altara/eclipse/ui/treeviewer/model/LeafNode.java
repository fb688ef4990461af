package be.altara.eclipse.ui.treeviewer.model;

/**
 * Tag Interface for Leaf Nodes
 */
public interface LeafNode
    extends Node {
    // tag interface to identify leaf nodes
}
