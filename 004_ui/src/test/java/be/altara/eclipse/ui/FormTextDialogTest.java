/*
 * Checks FormTextComposite and FormTextDialog on a real SWT display. A link in the form markup is
 * reached with Tab and opened with Enter, and its href goes to the handler given to the composite.
 * Two dialogs are then built, one with its own button label and one with the plain constructor.
 * The tests check the title, the buttons and that the button closes the dialog.
 */
package be.altara.eclipse.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class FormTextDialogTest {

    /**
     * The markup has bold, an italic span, a highlight span and one link, so every style the
     * composite knows is parsed.
     */
    private static final String TEXT = "<form><p><b>Bold</b>, <span font=\"italic\">italic</span>, "
            + "<span color=\"highlight\">highlight</span> and <a href=\"https://www.example.org\">a link</a></p></form>";

    @Test
    public void linkGoesToTheHandlerAndTheButtonHasItsText() {
        Shell shell = new Shell(Display.getDefault());
        List<Object> links = new ArrayList<Object>();
        // links::add is the link handler, so each opened link's href ends up in the list.
        FormTextComposite formText = new FormTextComposite(shell, SWT.NONE, TEXT, links::add);
        formText.setFocus();
        Event tab = new Event();
        tab.detail = SWT.TRAVERSE_TAB_NEXT;
        // Tab traversal moves focus onto the link inside the form text.
        formText.notifyListeners(SWT.Traverse, tab);
        Event enter = new Event();
        enter.character = '\r';
        // Enter on the focused link opens it and passes its href to the handler.
        formText.notifyListeners(SWT.KeyDown, enter);
        assertEquals("[https://www.example.org]", links.toString());

        // With a button label given, the dialog shows exactly one button with that text.
        FormTextDialog dialog = new FormTextDialog(shell, "Help", TEXT, null, "Close");
        dialog.create();
        assertEquals("Help", dialog.getShell().getText());
        assertEquals("[Button {Close}]", buttons(dialog.getShell()).toString());
        // Selecting the button closes the dialog, so getShell then returns null.
        buttons(dialog.getShell()).get(0).notifyListeners(SWT.Selection, new Event());
        assertEquals(null, dialog.getShell());

        // The three-argument constructor gives one button with JFace's standard OK label.
        FormTextDialog plain = new FormTextDialog(shell, "Help", TEXT);
        plain.create();
        assertEquals("[Button {" + IDialogConstants.OK_LABEL + "}]", buttons(plain.getShell()).toString());
        shell.dispose();
    }

    /**
     * Collects the buttons depth-first in child order, because dialog buttons sit in nested
     * composites.
     */
    private static List<Button> buttons(Composite composite) {
        List<Button> buttons = new ArrayList<Button>();
        for (Control control : composite.getChildren()) {
            if (control instanceof Button) {
                buttons.add((Button) control);
            } else if (control instanceof Composite) {
                buttons.addAll(buttons((Composite) control));
            }
        }
        return buttons;
    }
}
