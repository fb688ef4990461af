/*
 * Base composite for the custom controls, with no-op hooks for subclasses. An Escape key press on
 * the composite becomes a clearControl call, and disposal becomes a handleCustomControlDisposed
 * call. initControl is called last in the constructor, so an override runs before the subclass's
 * own field initializers and constructor body.
 */
package be.altara.eclipse.ui.customcontrol;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;

public abstract class CustomControl
    extends Composite
{
    public CustomControl(Composite parent)
    {
	super(parent, SWT.NONE);
	assert parent != null;

	addDisposeListener(new DisposeListener()
	{
	    public void widgetDisposed(DisposeEvent e)
	    {
		handleCustomControlDisposed();
	    }
	});

	addKeyListener(this.keyListener);
	initControl();
    }

    protected void initControl()
    {
	// nothing
    }

    KeyListener keyListener = new KeyListener()
    {
	public void keyPressed(KeyEvent e)
	{
	    switch (e.character)
	    {
	        case SWT.ESC:
		    clearControl();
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

    protected void clearControl()
    {
	// nothing
    }

    protected void handleCustomControlDisposed()
    {
	removeKeyListener(this.keyListener);
    }
}
