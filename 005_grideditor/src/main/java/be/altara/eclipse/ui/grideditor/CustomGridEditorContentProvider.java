/*
 * Supplies the viewer's rows directly from its input, which must be a GridEditorRow array, and
 * refreshes the viewer whenever the input changes.
 */
package be.altara.eclipse.ui.grideditor;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CustomGridEditorContentProvider implements IStructuredContentProvider
   {
      private boolean isDisposed = false;
      
      public GridEditorRow[] getElements(Object inputElement)
      {
         assert(inputElement instanceof GridEditorRow[]);
         
         return (GridEditorRow[]) inputElement;
      }
      
      public void dispose()
      {
         isDisposed = true;
      }
      
      public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
      {
         // Called on each new input, so setInput refreshes the rows straight away.
         viewer.refresh();
      }
      
      public final boolean isDisposed()
      {
         return isDisposed;
      }
   }
