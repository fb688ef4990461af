/*
 * Callback that property controls invoke after their value changes.
 */
package be.altara.eclipse.ui.customcontrol;

public interface PropertyListener
{
    void propertyChanged(PropertyEvent propertyEvent);
}
