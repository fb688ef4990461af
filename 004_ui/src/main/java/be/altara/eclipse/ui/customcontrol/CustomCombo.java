/*
 * A read-only drop-down that shows up to ten items at once and reports changes to property
 * listeners. Choosing an item fires a property change. Pressing Delete in the combo, or Escape on
 * the surrounding composite through the base class, empties the text and then fires one. The
 * combo's selection and Delete-key listeners are removed again when the composite is disposed.
 */
package be.altara.eclipse.ui.customcontrol;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class CustomCombo
    extends PropertyControl
{
    private static final int ITEM_COUNT = 10;
    private Combo combo;

    public CustomCombo(Composite parent)
    {
	super(parent);

	this.combo = new Combo(this, SWT.READ_ONLY);

	GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
	this.combo.setLayoutData(gridData);

	// Runs only after super(parent) has returned, because the two listener fields below are
	// initialized at that point; registering them any earlier would pass listeners that are still
	// null.
	createControl();
    }

    private void createControl()
    {
	this.combo.setVisibleItemCount(ITEM_COUNT);
	this.combo.addSelectionListener(this.selectionListener);
	this.combo.addKeyListener(this.keyListener);
    }

    @Override
    protected void clearControl()
    {
	// The fire comes after setText, so listeners that call getText already see the emptied value.
	setText("");
	firePropertyChanged(new PropertyEvent(this));
    }

    SelectionAdapter selectionListener = new SelectionAdapter()
    {
	@Override
	public void widgetSelected(SelectionEvent e)
	{
	    handleWidgetSelected(e);
	}
    };

    protected void handleWidgetSelected(SelectionEvent e)
    {
	firePropertyChanged(new PropertyEvent(this));
    }

    KeyListener keyListener = new KeyListener()
    {
	public void keyPressed(KeyEvent e)
	{
	    switch (e.character)
	    {
	        case SWT.DEL:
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

    public final String getText()
    {
	if (isDisposed())
	{
	    // A disposed combo reports empty text instead of raising SWT's widget-disposed error.
	    return "";
	}

	return getCombo().getText();
    }

    public final void setText(String value)
    {
	if (!isDisposed())
	{
	    getCombo().setText(value);
	}
    }

    public final Combo getCombo()
    {
	return this.combo;
    }

    @Override
    protected void handleCustomControlDisposed()
    {
	this.combo.removeSelectionListener(this.selectionListener);
	this.combo.removeKeyListener(this.keyListener);
    }

    public void setBackground(Color color)
    {
	getCombo().setBackground(color);
    }

    public void setEnabled(boolean enabled)
    {
	getCombo().setEnabled(enabled);
    }
}
