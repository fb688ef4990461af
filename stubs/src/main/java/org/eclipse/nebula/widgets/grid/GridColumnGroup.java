/*
 * Stand-in for Nebula Grid's GridColumnGroup, which no registry serves: the columns
 * of a stand-in Grid that belong together under one text.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

public class GridColumnGroup
   {
      private final Grid parent;
      
      private final List<GridColumn> columns = new ArrayList<GridColumn>();
      
      private String text = "";
      
      public GridColumnGroup(Grid parent, int style)
      {
         this.parent = parent;
      }
      
      void add(GridColumn column)
      {
         columns.add(column);
      }
      
      public Grid getParent()
      {
         return parent;
      }
      
      public GridColumn[] getColumns()
      {
         return columns.toArray(new GridColumn[columns.size()]);
      }
      
      public void setText(String text)
      {
         this.text = text;
      }
      
      public String getText()
      {
         return text;
      }
   }
