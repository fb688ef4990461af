/*
 * What each table element supplies to the label provider; dispose is called when the table viewer
 * removes or clears rows.
 */
package be.altara.eclipse.ui.customtableviewer.model;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public interface Row
{
    Color getBackground();

    Font getFont();

    Color getForeground();

    Image getImage();

    String getText();

    void update();

    void dispose();
}
