/*
 * Stand-in for Nebula Grid's Grid, which no registry serves: a grid on SWT's Table,
 * written from what 005_grideditor calls. A selected cell is a Point(column, row);
 * the cells of the selected rows are the cell selection.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class Grid extends Table
   {
      public Grid(Composite parent, int style)
      {
         super(parent, style | SWT.MULTI | SWT.FULL_SELECTION);
         setHeaderVisible(true);
         setLinesVisible(true);
      }
      
      @Override
      public GridColumn[] getColumns()
      {
         TableColumn[] tableColumns = super.getColumns();
         GridColumn[] columns = new GridColumn[tableColumns.length];
         System.arraycopy(tableColumns, 0, columns, 0, tableColumns.length);
         return columns;
      }
      
      public Point[] getCellSelection()
      {
         List<Point> cells = new ArrayList<Point>();
         for (int row : getSelectionIndices())
         {
            for (int column = 0; column < getColumnCount(); column++)
            {
               cells.add(new Point(column, row));
            }
         }
         return cells.toArray(new Point[cells.size()]);
      }
      
      public void selectCells(Point[] cells)
      {
         for (Point cell : cells)
         {
            select(cell.y);
         }
      }
      
      public void selectAllCells()
      {
         selectAll();
      }
      
      @Override
      protected void checkSubclass()
      {
         // subclassing is allowed
      }
   }
