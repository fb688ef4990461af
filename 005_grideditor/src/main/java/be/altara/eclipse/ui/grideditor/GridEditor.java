/*
 * Contract of a grid-based row editor: rows go in as GridEditorRow arrays, and callers can remove,
 * refresh or update rows, pack the columns, and reach the underlying Grid and viewer.
 */
package be.altara.eclipse.ui.grideditor;

import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.widgets.grid.Grid;

public interface GridEditor
   {
      public void pack();
      
      public void refreshGridEditor();
      
      public Grid getGrid();
      
      public void setInput( GridEditorRow[] gridEditorRows );
      
      public void remove( GridEditorRow gridEditorRow );
      
      public void remove( GridEditorRow[] gridEditorRows );
      
      public void refresh();
      
      /**
       * updateLabels asks the viewer to refresh labels as well as structure.
       */
      public void refresh( boolean updateLabels );
      
      public void refresh( GridEditorRow element );
      
      public void update( GridEditorRow[] elements, String[] properties );
      
      public void update( GridEditorRow element, String[] properties );
      
      public GridTableViewer getGridTableViewer();
   }
