/*
 * Checks that PDFTypeTransfer carries PDF bytes through the system clipboard unchanged and names
 * its type "com.adobe.pdf". It also checks that DisposedListenerComposite calls widgetDisposed
 * once when its parent shell is disposed.
 */
package be.altara.eclipse.ui.dnd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import be.altara.eclipse.ui.swt.DisposedListenerComposite;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class PDFTypeTransferTest {

	@Test
	public void pdfBytesGoThroughTheClipboardWhole() {
		// The bytes only need to look like a PDF, for the round trip.
		byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes();
		Clipboard clipboard = new Clipboard(Display.getDefault());
		clipboard.setContents(new Object[] {pdf}, new Transfer[] {PDFTypeTransfer.getInstance()});
		// The bytes read back equal those written, element for element.
		assertArrayEquals(pdf, (byte[]) clipboard.getContents(PDFTypeTransfer.getInstance()));
		assertEquals("com.adobe.pdf", PDFTypeTransfer.getInstance().getTypeNames()[0]);
		clipboard.dispose();
	}

	@Test
	public void disposedListenerCompositeHearsItsDisposeOnce() {
		Shell shell = new Shell(Display.getDefault());
		int[] disposed = new int[1];
		// The anonymous subclass only counts its widgetDisposed calls.
		new DisposedListenerComposite(shell, 0) {
			protected void widgetDisposed(DisposeEvent event) {
				disposed[0]++;
			}
		};
		shell.dispose();
		// Disposing the shell disposes the child, and widgetDisposed runs exactly once.
		assertEquals(1, disposed[0]);
	}
}
