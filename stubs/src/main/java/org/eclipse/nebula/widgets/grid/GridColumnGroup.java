/*
 * Stand-in for Nebula Grid's GridColumnGroup, which no registry serves: the grid that the
 * columns of the group are appended to. It draws no group header.
 */
package org.eclipse.nebula.widgets.grid;

public class GridColumnGroup
   {
      private final Grid parent;
      
      public GridColumnGroup(Grid parent, int style)
      {
         this.parent = parent;
      }
      
      public Grid getParent()
      {
         return parent;
      }
   }
