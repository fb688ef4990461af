/*
 * A single shared SWT byte-array transfer, registered under one type name, so that drag-and-drop
 * and clipboard code can move PDF data.
 */
package be.altara.eclipse.ui.dnd;

import org.eclipse.swt.dnd.ByteArrayTransfer;

/**
 * Transfer type for PDF data.
 */
public class PDFTypeTransfer extends ByteArrayTransfer {

	static PDFTypeTransfer instance = new PDFTypeTransfer();

	static final String MIME_TYPE = "com.adobe.pdf"; //$NON-NLS-1$
	/**
	 * registerType gives the platform id for the name, and the instance stores it when it is
	 * built.
	 */
	final int MIME_TYPE_ID = registerType(MIME_TYPE);

	private PDFTypeTransfer() {
		/* Nothing to do */
	}

	public static PDFTypeTransfer getInstance() {
		return instance;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { MIME_TYPE_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { MIME_TYPE };
	}
}
