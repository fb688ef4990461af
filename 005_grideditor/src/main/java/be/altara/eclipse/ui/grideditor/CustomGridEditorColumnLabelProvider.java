/*
 * Fills each grid cell from its row object, asking the row for that column's text, image, font and
 * colors.
 */
package be.altara.eclipse.ui.grideditor;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.jface.gridviewer.GridColumnLabelProvider;

public class CustomGridEditorColumnLabelProvider extends GridColumnLabelProvider
   {
      /**
       * Each cell takes its labels from its row, for the column of the cell.
       */
      @Override
      public void update(ViewerCell cell)
      {
         GridEditorRow row = (GridEditorRow) cell.getElement();
         
         int columnIndex = cell.getColumnIndex();
         
         String text = row.getColumnText(columnIndex);
         
         // A null text is shown as an empty cell; a null image, font or color is passed on
         // unchanged.
         cell.setText(text != null ? text : "");
         cell.setImage(row.getColumnImage(columnIndex));
         cell.setFont(row.getFont(columnIndex));
         cell.setBackground(row.getBackground(columnIndex));
         cell.setForeground(row.getForeground(columnIndex));
      }
   }
