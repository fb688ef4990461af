/*
 * Minimal column contract: dispose, pack, and set the header text, width and word wrap.
 */
package be.altara.eclipse.ui.grideditor;

public interface GridEditorColumn
   {
      public void dispose();
      
      public void pack();
      
      public void setText( String text );
      
      public void setWidth( int width );
      
      public void setWordWrap( boolean wordWrap );
   }
