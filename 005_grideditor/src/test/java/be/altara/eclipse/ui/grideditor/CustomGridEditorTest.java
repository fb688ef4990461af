/*
 * Tests a grid editor written against the Nebula Grid API. A Row subclass returns a fixed text per
 * column and a yellow background only in column 1. An Editor subclass adds three columns: a plain
 * one, one capped at 40 pixels, and one built through a column group. Each test opens a fresh 600
 * by 300 shell that holds the editor, with two rows as input, and refresh and update are followed
 * by flush so that the editor's queued UI jobs run before the grid is read. The tests cover cell
 * text and colours, keeping the cell selection across a refresh, pack honouring the maximum width,
 * updating and removing rows, and the workbench site's selection provider.
 */
package be.altara.eclipse.ui.grideditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CustomGridEditorTest {

   static class Row extends CustomGridEditorRow
   {
      /**
       * Not final, so that tests can change a row's texts and then call refresh or update.
       */
      String[] texts;

      Row(String... texts)
      {
         this.texts = texts;
      }

      @Override
      public String getColumnText(int columnIndex)
      {
         return texts[columnIndex];
      }

      @Override
      public Color getBackground(int columnIndex)
      {
         // Every column other than 1 returns null here.
         return columnIndex == 1 ? Display.getDefault().getSystemColor(SWT.COLOR_YELLOW) : null;
      }
   }

   static class Editor extends CustomGridEditor
   {
      CustomGridEditorColumn name, limited, grouped;

      Editor(Shell shell)
      {
         super(shell, SWT.NONE);
         name = new CustomGridEditorColumn(this) {};
         limited = new CustomGridEditorColumn(this) {};
         limited.setMaxColumnWidth(40);
         // The third column is made through a GridColumnGroup on the editor's own grid;
         // cellsShowEachRowPerColumn expects word wrap on this column.
         grouped = new CustomGridEditorColumn(this, new GridColumnGroup(getGrid(), SWT.NONE), SWT.NONE) {};
         // The order of addColumn gives the grid column indexes that the assertions use: 0 name, 1
         // limited, 2 grouped.
         addColumn(name);
         addColumn(limited);
         addColumn(grouped);
      }
   }

   private Display display;
   private Shell shell;
   private Editor editor;
   /**
    * The long text in column 1 wants more than 40 pixels, so packKeepsTheMaxWidth can see the cap
    * hold.
    */
   private Row first = new Row("one", "a rather long text that needs more than forty pixels", "1");
   private Row second = new Row("two", "b", "2");

   @Before
   public void open()
   {
      display = Display.getDefault();
      shell = new Shell(display);
      shell.setLayout(new FillLayout());
      editor = new Editor(shell);
      // The rows become grid items 0 and 1 in array order.
      editor.setInput(new GridEditorRow[] {first, second});
      shell.setSize(600, 300);
      shell.open();
   }

   @After
   public void close()
   {
      shell.dispose();
   }

   private void flush()
   {
      // readAndDispatch returns false once no event is left, so the loop drains every pending
      // event and asyncExec runnable.
      while (display.readAndDispatch())
      {
         // run the editor's asyncExec
      }
   }

   @Test
   public void cellsShowEachRowPerColumn()
   {
      Grid grid = editor.getGrid();
      assertEquals(2, grid.getItemCount());
      assertEquals("two", grid.getItem(1).getText(0));
      assertEquals("2", grid.getItem(1).getText(2));
      assertEquals(display.getSystemColor(SWT.COLOR_YELLOW), grid.getItem(0).getBackground(1));
      // None of the columns is given a title, and the first one reads "Column 1".
      assertEquals("Column 1", grid.getColumn(0).getText());
      assertTrue(grid.getColumns()[2].getWordWrap());
      assertTrue("the editor lays out its grid", editor.getGrid().getSize().x > 0);
   }

   @Test
   public void refreshKeepsTheCellSelection()
   {
      // A cell Point is (column, row), so this selects column 0 of the second row.
      editor.getGrid().selectCells(new Point[] {new Point(0, 1)});
      second.texts = new String[] {"two!", "b", "2"};
      editor.refresh();
      flush();
      assertEquals("two!", editor.getGrid().getItem(1).getText(0));
      assertTrue(Arrays.asList(editor.getGrid().getCellSelection()).contains(new Point(0, 1)));
      // The refresh keeps the second row's cell selected and does not add the first row.
      assertFalse(Arrays.asList(editor.getGrid().getCellSelection()).contains(new Point(0, 0)));
   }

   @Test
   public void packKeepsTheMaxWidth()
   {
      editor.pack();
      assertEquals(40, editor.getGrid().getColumn(1).getWidth());
      // Column 0 holds only short texts, so pack makes it narrower than the default width.
      assertTrue(editor.getGrid().getColumn(0).getWidth() < CustomGridEditorColumn.DEFAULT_COLUMN_WIDTH);
   }

   @Test
   public void updateAndRemoveRows()
   {
      first.texts = new String[] {"uno", "a", "1"};
      // The second argument is null here.
      editor.update(first, null);
      flush();
      assertEquals("uno", editor.getGrid().getItem(0).getText(0));
      // Unlike update, remove is checked without a flush.
      editor.remove(first);
      assertEquals(1, editor.getGrid().getItemCount());
      assertEquals("two", editor.getGrid().getItem(0).getText(0));
   }

   @Test
   public void siteGetsTheViewerAsSelectionProviderUntilDispose()
   {
      Map<String, Object> provider = new HashMap<String, Object>();
      // The proxy acts as a minimal site: it stores the argument of setSelectionProvider, returns
      // it from getSelectionProvider, and returns null from every other method.
      IWorkbenchPartSite site = (IWorkbenchPartSite) Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class<?>[] {IWorkbenchPartSite.class}, (proxy, method, args) -> {
            if (method.getName().equals("setSelectionProvider"))
            {
               provider.put("provider", args[0]);
            }
            return method.getName().equals("getSelectionProvider") ? provider.get("provider") : null;
         });
      editor.setSite(site);
      assertSame(editor.getGridTableViewer(), site.getSelectionProvider());
      // Setting a null site clears the viewer from the site it had before.
      editor.setSite(null);
      assertNull(site.getSelectionProvider());

      editor.setSite(site);
      // Disposing the shell disposes the editor as well, and the test then expects the site's
      // provider cleared and no columns left.
      shell.dispose();
      assertNull((ISelectionProvider) site.getSelectionProvider());
      assertTrue(editor.isDisposed());
      assertEquals(0, editor.getNumberOfColumns());
   }
}
