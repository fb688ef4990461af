/*
 * One grid row that supplies text, image, font and colors for each column index, and returns the
 * editor holding it.
 */
package be.altara.eclipse.ui.grideditor;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public interface GridEditorRow
   {
      /**
       * The index is the grid column index of the cell being drawn.
       */
      public Image getColumnImage( int gridColumnIndex );
      
      public String getColumnText( int gridColumnIndex );
      
      public Font getFont( int gridColumnIndex );
      
      public Color getBackground( int gridColumnIndex );
      
      public Color getForeground( int gridColumnIndex );
      
      public GridEditor getGridEditor();
   }
