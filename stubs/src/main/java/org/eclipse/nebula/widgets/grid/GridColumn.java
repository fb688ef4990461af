/*
 * Stand-in for Nebula Grid's GridColumn, which no registry serves: a column of the
 * stand-in Grid on SWT's TableColumn, written from what 005_grideditor calls.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TableColumn;

public class GridColumn extends TableColumn
   {
      private boolean wordWrap;
      
      /**
       * @param index
       *        The index of the column, or -1 to append it
       */
      public GridColumn(Grid parent, int style, int index)
      {
         super(parent, style, index < 0 ? parent.getColumnCount() : index);
      }
      
      public GridColumn(GridColumnGroup group, int style)
      {
         this(group.getParent(), style, -1);
      }
      
      public void setWordWrap(boolean wordWrap)
      {
         this.wordWrap = wordWrap;
      }
      
      public boolean getWordWrap()
      {
         return wordWrap;
      }
      
      @Override
      protected void checkSubclass()
      {
         // subclassing is allowed
      }
   }
