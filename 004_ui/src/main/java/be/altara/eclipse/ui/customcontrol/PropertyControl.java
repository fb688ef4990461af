/*
 * Keeps an ordered list of property listeners and notifies them in registration order. A listener
 * added twice is notified twice, and remove drops only one entry. Listeners must not add or remove
 * listeners from inside propertyChanged, because the list iterator would then throw
 * ConcurrentModificationException.
 */
package be.altara.eclipse.ui.customcontrol;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public abstract class PropertyControl
    extends CustomControl
{
    private List<PropertyListener> listeners = new ArrayList<PropertyListener>();

    public PropertyControl(Composite parent)
    {
	super(parent);
    }

    protected final void firePropertyChanged(PropertyEvent event)
    {
	assert event != null;

	for (PropertyListener pl : this.listeners)
	{
	    pl.propertyChanged(event);
	}
    }

    public final void addPropertyListener(PropertyListener propertyListener)
    {
	assert propertyListener != null;

	this.listeners.add(propertyListener);
    }

    public final void removePropertyListener(PropertyListener propertyListener)
    {
	assert propertyListener != null;

	this.listeners.remove(propertyListener);
    }
}
