/*
 * Stand-in for Nebula Grid's GridTableViewer, which no registry serves: JFace's
 * TableViewer over the stand-in Grid.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.grid.Grid;

public class GridTableViewer extends TableViewer
   {
      public GridTableViewer(Grid grid)
      {
         super(grid);
      }
      
      /**
       * The cast works only because this stub's Grid is a Table; Nebula's real Grid is no SWT
       * Table.
       */
      public Grid getGrid()
      {
         return (Grid) getTable();
      }
   }
