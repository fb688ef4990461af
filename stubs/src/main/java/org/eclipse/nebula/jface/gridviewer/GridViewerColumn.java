/*
 * Stand-in for Nebula Grid's GridViewerColumn, which no registry serves: the JFace
 * viewer column of a stand-in GridColumn in a GridTableViewer.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;

public class GridViewerColumn extends ViewerColumn
   {
      private final GridColumn column;
      
      public GridViewerColumn(GridTableViewer viewer, GridColumn column)
      {
         super(viewer, column);
         this.column = column;
      }
      
      public GridColumn getColumn()
      {
         return column;
      }
   }
