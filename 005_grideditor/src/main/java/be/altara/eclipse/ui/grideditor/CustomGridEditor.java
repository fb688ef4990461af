/*
 * Wraps a Nebula Grid and its GridTableViewer in a composite and uses them as a row editor. The
 * constructor builds the grid, the viewer and the content provider, then calls the initGridEditor
 * hook. Rows come in through setInput as a GridEditorRow array and are drawn by the column label
 * providers. Most refresh and update calls are queued on the display thread and pack every column
 * afterwards. Columns added by subclasses are tracked so they can be disposed together, and the
 * dispose listener detaches the workbench site, disposes the columns and the grid, then sets the
 * editor's own disposed flag.
 */
package be.altara.eclipse.ui.grideditor;

import be.altara.eclipse.ui.WorkbenchPartSite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPartSite;

public abstract class CustomGridEditor extends Composite implements GridEditor, WorkbenchPartSite
   {  
      /**
       * Kept so that getParent returns the composite given to the constructor.
       */
      private Composite parent;
      
      /**
       * Current workbench site; while it is set, the grid viewer is its selection provider (see
       * setSite).
       */
      private IWorkbenchPartSite site = null;
      
      /**
       * Set only at the end of onDispose; isDisposed reports this flag rather than the widget's
       * own state.
       */
      private boolean isDisposed = false;
      
      private Grid grid;
      
      private GridTableViewer gridTableViewer;
      
      /**
       * Columns registered by subclasses through addColumn; clearColumns disposes them when the
       * editor is disposed.
       */
      private List<GridEditorColumn> columns = new ArrayList<GridEditorColumn>();
      
      private CustomGridEditorContentProvider gridEditorContentProvider;
      
      /**
       * Hook called last in the constructor, after the viewer and content provider exist.
       * Overrides run before subclass field initializers, so subclass fields are still unassigned
       * here.
       */
      protected void initGridEditor()
      {
         
      }
      
      /**
       * Called from the constructor; the returned provider must accept a GridEditorRow array as
       * input.
       */
      protected CustomGridEditorContentProvider createGridEditorContentProvider()
      {
         return new CustomGridEditorContentProvider();
      }
      
      public void refreshGridEditor()
      {
         if (isDisposed())
         {
            return;
         }
      }
      
      /**
       * Packs each grid column instead of laying out the composite. Columns built by
       * CustomGridEditorColumn then cap their width at their maximum width, if one is set.
       */
      @Override
      public final void pack()
      {
         for(GridColumn column : getGridTableViewer().getGrid().getColumns())
         {
            column.pack();
         }
      }
      
      public void onDispose()
      {
         // Clearing the site first makes the old site drop the viewer as its selection provider.
         setSite(null);
         
         clearColumns();
         
         getGrid().dispose();
         
         // Set last, so refresh runnables queued before disposal see the flag only after the
         // columns and grid are gone; they also test the control itself.
         isDisposed = true;
      }
      
      public final void addSelectionChangedListener(ISelectionChangedListener listener)
      {
         getGridTableViewer().addSelectionChangedListener(listener);
      }
      
      public final void removeSelectionChangedListener(ISelectionChangedListener listener)
      {
         getGridTableViewer().removeSelectionChangedListener(listener);
      }
      
      public ISelection getSelection()
      {
         return getGridTableViewer().getSelection();
      }
      
      public void setSelection(ISelection selection)
      {
         getGridTableViewer().setSelection(selection);
      }
      
      public void setInput(GridEditorRow[] gridEditorRows)
      {
         getGridTableViewer().setInput(gridEditorRows);
      }
      
      public void setSorter(ViewerSorter sorter)
      {
         getGridTableViewer().setSorter(sorter);
      }
      
      public void remove(GridEditorRow gridEditorRow)
      {
         getGridTableViewer().remove(gridEditorRow);
      }
      
      public void remove(GridEditorRow[] gridEditorRows)
      {
         getGridTableViewer().remove(gridEditorRows);
      }
      
      public void refresh()
      {
         // Queues the work on the grid's display thread; the call returns before the refresh runs.
         getGridTableViewer().getControl().getDisplay().asyncExec(new Runnable()
         {
            public void run()
            {
               // The editor may be disposed between queuing and running, so both the flag and the
               // control are checked.
               if (!isDisposed() && hasValidControl())
               {
                  // Save selected cells
                  Point[] selectedCells = getGridTableViewer().getGrid().getCellSelection();
                  
                  // The cell selection saved above is restored after the refresh. Deselecting all
                  // first leaves exactly the saved cells selected: if cells (0,1) and (2,1) were
                  // selected, only those two are selected afterwards.
                  getGridTableViewer().refresh();
                  
                  // Deselect all cells before reselecting the saved cells
                  getGridTableViewer().getGrid().deselectAll();
                  
                  // Reselect selected cells
                  getGridTableViewer().getGrid().selectCells(selectedCells);
                  
                  // Packing after the refresh fits the columns to the new contents.
                  pack();
               }
            }
         });
      }
      
      public void refresh(final boolean updateLabels)
      {
         getGridTableViewer().getControl().getDisplay().asyncExec(new Runnable()
         {
            public void run()
            {
               // Unlike refresh(), this and the other queued variants check only the control, not
               // the editor's disposed flag.
               if (hasValidControl())
               {
                  getGridTableViewer().refresh(updateLabels);
                  
                  pack();
               }
            }
         });
      }
      
      public void refresh(final GridEditorRow element)
      {
         getGridTableViewer().getControl().getDisplay().asyncExec(new Runnable()
         {
            public void run()
            {
               if (hasValidControl())
               {
                  getGridTableViewer().refresh(element);
                  
                  pack();
               }
            }
         });
      }
      
      public void update(final GridEditorRow[] elements, final String[] properties)
      {
         getGridTableViewer().getControl().getDisplay().asyncExec(new Runnable()
         {
            public void run()
            {
               if (hasValidControl())
               {
                  getGridTableViewer().update(elements, properties);
                  
                  pack();
               }
            }
         });
      }
      
      public void update(final GridEditorRow element, final String[] properties)
      {
         getGridTableViewer().getControl().getDisplay().asyncExec(new Runnable()
         {
            public void run()
            {
               if (hasValidControl())
               {
                  getGridTableViewer().update(element, properties);
                  
                  pack();
               }
            }
         });
      }
      
      /**
       * Create an instance of a {@link CustomGridEditor}.
       * 
       * @param parent
       *      The parent Composite of the GridEditor.
       * @param style
       *      The style to use.
       */
      public CustomGridEditor(Composite parent, int style)
      {
         // Create base composite
         super(parent, style);
         // Runs only with assertions enabled, and only after super has already used parent.
         assert(parent != null);
         
         this.parent = parent;
         
         // Set the layout data of the composite
         setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
         setLayout(new GridLayout());
         
         // Add a dispose listener
         addDisposeListener(new DisposeListener()
         {
            public void widgetDisposed(DisposeEvent e)
            {
               // Disposing the composite triggers this, which tears down the site link, the
               // columns and the grid.
               onDispose();
            }
         });
         
         // Create the Grid
         grid = new Grid(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL)
         {
            // Selecting all cells through this method also sends an SWT.Selection event, so
            // listeners registered on the grid for selection see the change.
            @Override
            public void selectAllCells()
            {
               super.selectAllCells();
               
               notifyListeners(SWT.Selection, new Event());
            }
         };
         
         GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
         
         grid.setLayoutData(data);
         
         // Create the Grid TableViewer
         gridTableViewer = new GridTableViewer(grid);
         
         // Create the Grid TableViewer content provider
         gridEditorContentProvider = createGridEditorContentProvider();
         
         // Set before initGridEditor, so a subclass can call setInput there.
         gridTableViewer.setContentProvider(gridEditorContentProvider);
         
         // Init the grid editor
         initGridEditor();
      }
      
      /**
       * True only when the viewer's control exists and is not disposed; queued runnables rely on
       * this because they may run after disposal.
       */
      private boolean hasValidControl()
      {
         if (getGridTableViewer().getControl() != null && !getGridTableViewer().getControl().isDisposed())
         {
            return true;
         }
         
         return false;
      }
      
      protected final boolean addColumn(GridEditorColumn column)
      {
         assert(column != null);
         
         // Duplicates are accepted; adding to an ArrayList always returns true.
         return columns.add(column);
      }
      
      protected final boolean removeColumn(GridEditorColumn column)
      {
         assert(column != null);
         
         // The column is disposed even when it is not in the list; the result tells whether it was
         // found and removed.
         column.dispose();
         
         return columns.remove(column);
      }
      
      protected final void clearColumns()
      {
         for (GridEditorColumn column : columns)
         {
            column.dispose();
         }
         // Cleared after the loop, so disposal does not modify the list while it is being
         // iterated.
         columns.clear();
      }
      
      protected final int getNumberOfColumns()
      {
         return columns.size();
      }
      
      public final GridTableViewer getGridTableViewer()
      {
         return gridTableViewer;
      }
      
      public final Grid getGrid()
      {
         return getGridTableViewer().getGrid();
      }
      
      public final Composite getParent()
      {
         return parent;
      }
      
      public final IWorkbenchPartSite getSite()
      {
         return site;
      }
      
      /**
       * Moves the viewer between sites: the old site's selection provider is cleared and the new
       * site's is set to the viewer. Passing the current site does nothing; passing null only
       * detaches.
       */
      public void setSite(IWorkbenchPartSite site)
      {
         if (this.site != site)
         {
            if (this.site != null)
            {
               this.site.setSelectionProvider(null);
            }
            
            this.site = site;
            
            if (this.site != null)
            {
               this.site.setSelectionProvider(getGridTableViewer());
            }
         }
      }
      
      /**
       * Overrides the widget's disposed check with the editor's own flag, which becomes true only
       * after onDispose has finished.
       */
      public final boolean isDisposed()
      {
         return isDisposed;
      }
   }
