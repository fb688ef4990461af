package be.altara.eclipse.ui;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JApplet;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.lobobrowser.html.UserAgentContext;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.style.RenderState;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.lobobrowser.html.test.SimpleUserAgentContext;
import org.w3c.dom.html2.HTMLElement;

/**
 * A dialog which shows a web page in a web browser
 * 
 */
public class BrowserDialog extends Dialog {

	// The title of the dialog
	private String title;

	// The url of the initial content
	private URL contentURL;
	
	// The html source of the initial content
	private String contentHTML;
	
	/**
	 * Create a new dialog with the given shell, dialog title and content
	 * 
	 * @param parent the parent shell
	 * @param title the dialog title
	 * @param contentURL the url of the initial content
	 * @param contentHTML the html source of the initial content
	 */
	public BrowserDialog(Shell parent, String title, URL contentURL, String contentHTML) {
		// contentURL may be null; the content is then rendered with no base URL.
		super(parent);
		this.title = title;
		this.contentURL = contentURL;
		this.contentHTML = contentHTML;
	}

	/**
	 * The HTML panel is a Swing component, so it is hosted in an AWT frame that SWT_AWT embeds in
	 * an SWT composite.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// Create the dialog area
		Composite composite = (Composite) super.createDialogArea(parent);
		
		// Create SWT composite
		Composite browser = new Composite(composite, SWT.EMBEDDED | SWT.NO_BACKGROUND);
		// A fixed hint of 500 x 300 pixels gives the embedded area its size in the dialog's grid
		// layout.
		browser.setLayoutData(new GridData(500, 300));
		
		// Create AWT composite
		Frame frame = SWT_AWT.new_Frame(browser);
		// The JApplet gives the plain AWT frame a Swing root pane to hold the Swing HtmlPanel.
		JApplet awtComposite = new JApplet();
		
		// Create HTML Panel
		HtmlPanel rendererPanel = new HtmlPanel();
		awtComposite.add(rendererPanel);
		frame.add(awtComposite);
		
		// Set the content
		rendererPanel.setHtml(contentHTML, contentURL != null ? contentURL.toString() : null, new OpenLinkHtmlRendererContext(rendererPanel, new SimpleUserAgentContext()));
		// Shows a vertical scrollbar only when the page is taller than the panel.
		rendererPanel.setDefaultOverflowY(RenderState.OVERFLOW_AUTO);
		
		// Return the created composite
		return composite;
		
	}
	
	/**
	 * Only an OK button is created; there is no Cancel.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		
		// Create the OK-button
		createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		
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
	
	/**
	 * Implementation of SimpleHtmlRenderContext which opens a web
	 * browser when the user clicks on some link
	 * 
	 */
	private class OpenLinkHtmlRendererContext extends SimpleHtmlRendererContext {

		public OpenLinkHtmlRendererContext(HtmlPanel rendererPanel, UserAgentContext agentContext) {
			super(rendererPanel, agentContext);
		}
		
		/**
		 * Super is not called, so the panel never navigates away from its content; every link goes
		 * to the workbench browser and target is ignored.
		 */
		@Override
		public void linkClicked(HTMLElement linkElement, URL href, String target) {
			// Links are clicked on the AWT thread; the workbench browser opens on the SWT thread
			Display.getDefault().asyncExec(() -> Utils.openWebBrowser(href.toString()));
		}
		
	}
	
}
