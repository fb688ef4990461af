/*
 * An event naming the property control whose value changed, so one listener can serve several
 * controls.
 */
package be.altara.eclipse.ui.customcontrol;

public class PropertyEvent
{
    private PropertyControl propertyControl;

    public PropertyEvent(PropertyControl propertyControl)
    {
	assert propertyControl != null;

	this.propertyControl = propertyControl;
    }

    public final PropertyControl getPropertyControl()
    {
	return this.propertyControl;
    }
}
