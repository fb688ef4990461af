/*
 * Stand-in for Nebula Grid's GridColumnLabelProvider, which no registry serves:
 * JFace's ColumnLabelProvider for the columns of a GridTableViewer.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class GridColumnLabelProvider extends ColumnLabelProvider
   {
   }
