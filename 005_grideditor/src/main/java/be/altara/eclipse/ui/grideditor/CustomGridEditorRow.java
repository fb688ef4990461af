/*
 * Base row whose per-column text, image, font and colors all default to null, so subclasses
 * override only what they show. It also holds a disposed flag and the editor the row belongs to.
 */
package be.altara.eclipse.ui.grideditor;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public abstract class CustomGridEditorRow implements GridEditorRow
   {
      
      private boolean isDisposed = false;
      
      /**
       * Stays null until setGridEditor is called; nothing here sets it.
       */
      private GridEditor gridEditor = null;
      
      /**
       * {@inheritDoc}
       */
      public Color getBackground(int columnIndex)
      {
         return null;
      }
      
      /**
       * {@inheritDoc}
       */
      public Image getColumnImage(int columnIndex)
      {
         return null;
      }
      
      /**
       * {@inheritDoc}
       */
      public String getColumnText(int columnIndex)
      {
         // The label provider draws a null text as an empty cell.
         return null;
      }
      
      /**
       * {@inheritDoc}
       */
      public Font getFont(int columnIndex)
      {
         return null;
      }
      
      /**
       * {@inheritDoc}
       */
      public Color getForeground(int columnIndex)
      {
         return null;
      }
      
      public void dispose()
      {
         // Only marks the row as disposed; no resources are released.
         isDisposed = true;
      }
      
      public final boolean isDisposed()
      {
         return isDisposed;
      }
      
      public final void setGridEditor(GridEditor gridEditor)
      {
         this.gridEditor = gridEditor;
      }
      
      public final GridEditor getGridEditor()
      {
         return gridEditor;
      }
      
   }
