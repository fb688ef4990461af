/*
 * A bordered, white text field with grid layout data that fills horizontal space. It notifies
 * property listeners only when Tab or Enter is pressed in it, not on every keystroke. Escape on
 * the surrounding composite empties the field without notifying anyone. Two static regex checks on
 * digit and separator characters serve subclasses that parse numbers, and the key listener is
 * removed from the field on disposal.
 */
package be.altara.eclipse.ui.customcontrol;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class CustomText
    extends PropertyControl
{
    /**
     * Resolved once, when the class loads. Display.getCurrent() is null off the UI thread, so the
     * class has to be loaded on the display thread.
     */
    private static final Color COLOR_DEFAULT = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);

    private Text text;

    public CustomText(Composite parent)
    {
	super(parent);

	this.text = new Text(this, SWT.BORDER);
	GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
	this.text.setLayoutData(gridData);

	createControl();
    }

    private void createControl()
    {
	this.text.setBackground(COLOR_DEFAULT);
	this.text.addKeyListener(this.keyListener);
    }

    @Override
    protected void clearControl()
    {
	setText("");
    }

    protected void handleTextChanged()
    {
	firePropertyChanged(new PropertyEvent(this));
    }

    KeyListener keyListener = new KeyListener()
    {
	public void keyPressed(KeyEvent e)
	{
	    switch (e.character)
	    {
	        case SWT.TAB:
	        case SWT.CR:
		    handleTextChanged();
		    break;
	        default:
		    break;
	    }
	}

	public void keyReleased(KeyEvent arg0)
	{
	    // nothing
	}
    };

    /**
     * Matches an empty string or exactly one of period, comma, apostrophe, backtick, space or
     * hyphen: "-" and "" pass, "--" and "1" fail.
     */
    protected static boolean containsOnlySeparator(String text)
    {
	return text.matches("[\\.,'` \\-]?");
    }

    protected static boolean containsOnlyDigits(String text)
    {
	// Matches any run, including an empty one, of digits and the same separator characters:
	// "1,234.5" and "" pass, "1e3" fails.
	return text.matches("[\\d\\.,'` \\-]*");
    }

    public final String getText()
    {
	return getCustomText().getText();
    }

    public final void setText(String value)
    {
	getCustomText().setText(value);
    }

    protected final Text getCustomText()
    {
	return this.text;
    }

    @Override
    protected void handleCustomControlDisposed()
    {
	this.text.removeKeyListener(this.keyListener);
    }

    public void setEnabled(boolean enabled)
    {
	this.text.setEnabled(enabled);
    }

    public void setBackground(Color color)
    {
	this.text.setBackground(color);
    }
}
