/*
 * Hands the viewer its input as the row array itself, so the input must be a Row array, and
 * refreshes the viewer whenever the input changes.
 */
package be.altara.eclipse.ui.customtableviewer.model;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CustomTableViewerContentProvider
    implements IStructuredContentProvider
{
    @Override
    public Row[] getElements(Object inputElement)
    {
	return (Row[])inputElement;
    }

    public void dispose()
    {
	// nothing
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
	viewer.refresh();
    }
}
