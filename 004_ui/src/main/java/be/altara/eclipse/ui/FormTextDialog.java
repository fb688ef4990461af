package be.altara.eclipse.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import be.altara.eclipse.ui.FormTextComposite.LinkHandler;

/**
 * A simple dialog which displays form text content.
 * 
 */
public class FormTextDialog extends Dialog {

	// The title of the dialog
	private String title;

	// The content of the dialog
	private final String text;
	
	// Handler for link clicks
	private final LinkHandler handler;

	// The name of the button
	private String buttonText;
	
	/**
	 * Create a new dialog with the given shell, dialog title
	 * and content
	 * 
	 * @param parent the parent shell
	 * @param title the dialog title
	 * @param text the dialog content
	 */
	public FormTextDialog(Shell parent, String title, String text) {
		// No link handler, so clicked links do nothing.
		this(parent, title, text, null);
	}

	/**
	 * Create a new dialog with the given shell, dialog title,
	 * content and link handler
	 * 
	 * @param parent the parent shell
	 * @param title the dialog title
	 * @param text the dialog content
	 * @param handler listener for link click
	 */
	public FormTextDialog(Shell parent, String title, String text, LinkHandler handler) {
		// A null button text yields the standard OK button.
		this(parent, title, text, handler, null);
	}
	
	/**
	 * Create a new dialog with the given shell, dialog title,
	 * content, link handler and name of the button
	 * 
	 * @param parent the parent shell
	 * @param title the dialog title
	 * @param text the dialog content
	 * @param handler listener for link click
	 * @param buttonText the name of the button, set to <code>null</code> if the default OK button should be shown
	 */
	public FormTextDialog(Shell parent, String title, String text, LinkHandler handler, String buttonText) {
		super(parent);
		this.title = title;
		this.text = text;
		this.handler = handler;
		this.buttonText = buttonText;
	}

	/**
	 * The form text frees its own fonts and color when the dialog area is disposed.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// Create the dialog area
		Composite composite = (Composite) super.createDialogArea(parent);

		// Create the form text
		new FormTextComposite(composite, SWT.NONE, text, handler);
		
		// Return the created composite
		return composite;
		
	}
	
	/**
	 * Exactly one default button is made: OK when buttonText is null, otherwise a CLIENT_ID button
	 * with the given label.
	 */
	protected void createButtonsForButtonBar(Composite parent) {

		// Check the button text
		if (buttonText == null)

			// Create a normal OK button
			createButton(parent, OK, IDialogConstants.OK_LABEL, true);

		else

			// Create a client-defined button with the given text
			createButton(parent, IDialogConstants.CLIENT_ID, buttonText, true);

	}

	/**
	 * Any button only closes the dialog; okPressed is not called and the return code is not set
	 * from the button id, so callers cannot tell which button was used.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		
		// Close the dialog
		close();
		
	}
	
	/**
	 * With a null title the shell keeps its default text.
	 */
	@Override
	protected void configureShell(Shell shell) {
		
		// Call super
		super.configureShell(shell);
		
		// Set the dialog title if any
		if (title != null) shell.setText(title);
		
		
	}
	
}
