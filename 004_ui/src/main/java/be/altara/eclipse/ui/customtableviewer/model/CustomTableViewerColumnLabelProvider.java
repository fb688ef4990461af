/*
 * Label provider that takes every visual attribute of a cell from its Row element, falling back to
 * ColumnLabelProvider defaults only for a null element. The row is asked without naming any
 * column, so every column using this provider shows the same text and image unless a subclass
 * overrides them.
 */
package be.altara.eclipse.ui.customtableviewer.model;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class CustomTableViewerColumnLabelProvider
    extends ColumnLabelProvider
{
    @Override
    public Color getBackground(Object element)
    {
	// With assertions enabled, a null element fails here because null is not a Row. With them off,
	// the cast passes null through to the super call, and any other non-Row element throws
	// ClassCastException.
	assert element instanceof Row;
	Row row = (Row)element;
	if (row != null)
	{
	    return row.getBackground();
	}
	else
	{
	    return super.getBackground(element);
	}
    }

    @Override
    public Font getFont(Object element)
    {
	assert element instanceof Row;
	Row row = (Row)element;
	if (row != null)
	{
	    return row.getFont();
	}
	else
	{
	    return super.getFont(element);
	}
    }

    @Override
    public Color getForeground(Object element)
    {
	assert element instanceof Row;
	Row row = (Row)element;
	if (row != null)
	{
	    return row.getForeground();
	}
	else
	{
	    return super.getForeground(element);
	}
    }

    @Override
    public Image getImage(Object element)
    {
	assert element instanceof Row;
	Row row = (Row)element;
	if (row != null)
	{
	    return row.getImage();
	}
	else
	{
	    return super.getImage(element);
	}
    }

    @Override
    public String getText(Object element)
    {
	assert element instanceof Row;
	Row row = (Row)element;
	if (row != null)
	{
	    return row.getText();
	}
	else
	{
	    return super.getText(element);
	}
    }

    @Override
    public void update(ViewerCell cell)
    {
	super.update(cell);
    }
}
