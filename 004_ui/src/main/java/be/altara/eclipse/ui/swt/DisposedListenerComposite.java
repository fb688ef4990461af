package be.altara.eclipse.ui.swt;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite that calls one method when it is disposed.
 */
public abstract class DisposedListenerComposite
    extends Composite {

    /**
     * Construct a DisposedListenerComposite.
     * @param parent The parent
     * @param style The style
     */
    public DisposedListenerComposite(Composite parent, int style) {
        super(parent, style);
        // Registered in the constructor, so every instance forwards its dispose event to
        // widgetDisposed and subclasses only implement that method, never add the listener
        // themselves.
        addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {
                DisposedListenerComposite.this.widgetDisposed(event);
            }});
    }

    /**
     * This method is called when the widget is disposed.
     * @param event The event
     */
    protected abstract void widgetDisposed(DisposeEvent event);
}
