package be.altara.eclipse.ui.grideditor;

import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.swt.SWT;

/**
 * Wraps one GridViewerColumn, its GridColumn and its label provider. Every constructor ends by
 * calling initGridEditorColumn.
 */
public abstract class CustomGridEditorColumn implements GridEditorColumn
   {
      /**
       * Width in pixels.
       */
      public static final int DEFAULT_COLUMN_WIDTH = 200;
      
      private final static String DEFAULT_COLUMN_NAME = "Column ";
      
      private GridEditor gridEditor;
      
      private GridViewerColumn gridViewerColumn;
      
      private CustomGridEditorColumnLabelProvider gridViewerColumnLabelProvider;
      
      private int maxColumnWidth;
      
      /**
       * The GridColumn already exists when this runs, so the column count includes it. The first
       * column of an empty grid is therefore titled "Column 1".
       */
      protected void initGridEditorColumn()
      {
         setText(DEFAULT_COLUMN_NAME + getGridEditor().getGrid().getColumnCount());
         setWidth(DEFAULT_COLUMN_WIDTH);
         setWordWrap(true);
      }
      
      protected CustomGridEditorColumnLabelProvider createGridEditorColumnLabelProvider()
      {
         return new CustomGridEditorColumnLabelProvider();
      }
      
      public void dispose()
      {
         getGridColumn().dispose();
      }
      
      public boolean isDisposed()
      {
         return getGridColumn().isDisposed();
      }
      
      public final void pack()
      {
         getGridColumn().pack();
      }
      
      public final void setText(String text)
      {
         getGridColumn().setText(text);
      }
      
      public final void setWidth(int width)
      {
         getGridColumn().setWidth(width);
      }
      
      public final void setWordWrap(boolean wordWrap)
      {
         getGridColumn().setWordWrap(wordWrap);
      }
      
      public final void setAlignment(int alignment)
      {
         getGridColumn().setAlignment(alignment);
      }
      
      /**
       * A value of zero or less means no limit. The limit applies only when the column is packed,
       * not to setWidth.
       */
      public final void setMaxColumnWidth(int maxColumnWidth)
      {
         this.maxColumnWidth = maxColumnWidth;
      }
      
      public final int getMaxColumnWidth()
      {
         return maxColumnWidth;
      }
      
      /**
       * Create a new GridEditorColumn for a given GridEditor to a give GridColumnGroup
       * 
       * @param gridEditor
       *        The GridEditor to add the GridEditorColumn to
       * @param gridColumnGroup
       *        The GridColumnGroup to add the GridEditorColumn to
       * @param style
       *        The style for the GridEditorColumn
       */
      public CustomGridEditorColumn(GridEditor gridEditor, GridColumnGroup gridColumnGroup, int style)
      {
         assert(gridEditor != null);
         assert(gridColumnGroup != null);
         
         this.gridEditor = gridEditor;
         
         gridViewerColumn = new GridViewerColumn(gridEditor.getGridTableViewer(), new GridColumn(gridColumnGroup, style)
         {
            // After packing, the width is capped at the maximum. For example, with a maximum of
            // 150, a packed width of 320 becomes 150.
            @Override
            public void pack()
            {
               super.pack();
               
               // Limit the packed width to the maximum column width, if one is set
               if (getMaxColumnWidth() > 0 && getWidth() > getMaxColumnWidth())
               {
                  super.setWidth(getMaxColumnWidth());
               }
            }
         });
         
         // Created before initGridEditorColumn, so the hook can rely on the label provider being
         // set.
         gridViewerColumnLabelProvider = createGridEditorColumnLabelProvider();
         
         gridViewerColumn.setLabelProvider(gridViewerColumnLabelProvider);
         
         initGridEditorColumn();
      }
      
      /**
       * Create a new GridEditorColumn for a given GridEditor
       * 
       * @param gridEditor
       *        The GridEditor to add the GridEditorColumn to
       * @param style
       *        The style for the GridEditorColumn
       * @param index
       *        The index for the GridEditorColumn
       */
      public CustomGridEditorColumn(GridEditor gridEditor, int style, int index)
      {
         assert(gridEditor != null);
         
         this.gridEditor = gridEditor;
         
         GridColumn gridColumn = new GridColumn(gridEditor.getGridTableViewer().getGrid(), style, index)
         {
            // Same cap as in the group constructor. With maxColumnWidth left at 0, the packed
            // width is kept.
            @Override
            public void pack()
            {
               super.pack();
               
               int maxWidth = getMaxColumnWidth();
               
               // Limit the packed width to the maximum column width, if one is set
               if (maxWidth > 0)
               {
                  if (getWidth() > maxWidth)
                  {
                     super.setWidth(maxWidth);
                  }
               }
            }
         };
         
         gridViewerColumn = new GridViewerColumn(gridEditor.getGridTableViewer(), gridColumn);
         
         gridViewerColumnLabelProvider = createGridEditorColumnLabelProvider();
         
         gridViewerColumn.setLabelProvider(gridViewerColumnLabelProvider);
         
         initGridEditorColumn();
      }
      
      /**
       * Create a new GridEditorColumn for a given Grid
       * 
       * @param gridEditor
       *        The GridEditor to add the GridEditorColumn to
       * @param style
       *        Not used; the column is created with the default style
       */
      public CustomGridEditorColumn(GridEditor gridEditor, int style)
      {
         this(gridEditor, SWT.NONE, -1);
      }
      
      /**
       * Create a new GridEditorColumn for a given Grid
       * 
       * @param gridEditor
       *        The GridEditor to add the GridEditorColumn to
       */
      public CustomGridEditorColumn(GridEditor gridEditor)
      {
         this(gridEditor, SWT.NONE);
      }
      
      protected GridEditor getGridEditor()
      {
         return gridEditor;
      }
      
      protected GridColumn getGridColumn()
      {
         return getGridViewerColumn().getColumn();
      }
      
      protected GridViewerColumn getGridViewerColumn()
      {
         return gridViewerColumn;
      }
   }
