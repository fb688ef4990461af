package be.altara.eclipse.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Composite wrapper for {@link FormText}
 * 
 */
public class FormTextComposite extends FormText {
	
	/**
	 * text is parsed as form text markup (tags on, URLs not expanded); handler may be null.
	 */
	public FormTextComposite(Composite parent, int style, String text, final LinkHandler handler) {
		super(parent, style);
		
		// Use the default configuration
		
		// Create bold font
		FontData[] fontData = JFaceResources.getDefaultFont().getFontData();
	    for (FontData f:fontData)
	      f.setStyle(SWT.BOLD);
	    // This font and the color below are created here and owned by this widget, so they must be
	    // freed with it.
	    Font boldFont = new Font(parent.getDisplay(), fontData);
	
	    // Create italic font
	    fontData = JFaceResources.getDefaultFont().getFontData();
	    for (FontData f:fontData)
	      f.setStyle(SWT.ITALIC);
	    Font italicFont = new Font(parent.getDisplay(), fontData);

	    // Create highlight color
	    Color red = new Color(parent.getDisplay(),255,0,0);
	    
	    // Register fonts and colors
	    setColor("highlight", red);
	    // Markup in the text refers to these resources by the keys "bold", "italic" and
	    // "highlight".
	    setFont("bold", boldFont);
	    setFont("italic", italicFont);
	    
	    // Free the fonts and color with the form text
	    addDisposeListener(new DisposeListener() {
	    	
	    	// The resources are freed only when the widget is disposed; nothing else releases
	    	// them.
	    	public void widgetDisposed(DisposeEvent event) {
	    		boldFont.dispose();
	    		italicFont.dispose();
	    		red.dispose();
	    	}
	    });
	    
	    // Create form text
	    setText(text, true, false);
	    
	    // Register the link handler
	    addHyperlinkListener(new HyperlinkAdapter() {
	    	
	    	// With a null handler, link clicks are ignored. The href is passed on as given by the
	    	// event.
	    	public void linkActivated(HyperlinkEvent event) {
	    		if(handler != null)
	    			handler.handleLink(event.getHref());
	    	}
	    });
	    
	    // Set the layout data
	    setLayoutData(new GridData(500, SWT.DEFAULT));
	    
	    // Set the focus
	    parent.setFocus();

	}
	
	public interface LinkHandler {
		
		/**
		 * Handle a link clicked in the text
		 * 
		 * @param ref the reference object
		 */
		public void handleLink(Object ref);
		
	}

	
}
