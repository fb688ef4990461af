/*
 * Drives CustomText, NumberText, CustomCombo and the sample-properties radio group with synthetic
 * SWT events on a real shell. Each control's property events are recorded in fired in the order
 * they arrive. The tests show which keys or selections fire, and how NumberText filters and
 * formats its text.
 */
package be.altara.eclipse.ui.customcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PropertyControlsTest
{
    private Shell shell;
    /**
     * Holds the control of each property event, in order.
     */
    private final List<PropertyControl> fired = new ArrayList<PropertyControl>();

    @Before
    public void open()
    {
        // The US locale fixes the separators, comma for grouping and point for decimals, in
        // "1,234.57".
        Locale.setDefault(Locale.US);
        shell = new Shell(Display.getDefault());
    }

    @After
    public void close()
    {
        shell.dispose();
    }

    private <C extends PropertyControl> C listen(C control)
    {
        control.addPropertyListener(event -> fired.add(event.getPropertyControl()));
        return control;
    }

    /**
     * Sends a KeyDown carrying only a character straight to the widget's listeners, with no real
     * keyboard.
     */
    private static void key(Widget widget, char character)
    {
        Event event = new Event();
        event.character = character;
        widget.notifyListeners(SWT.KeyDown, event);
    }

    @Test
    public void customTextFiresOnTabAndReturnAndClearsOnEscape()
    {
        CustomText text = listen(new CustomText(shell));
        text.setText("ABC");
        // An ordinary character fires no property event.
        key(text.getCustomText(), 'x');
        assertEquals(0, fired.size());
        key(text.getCustomText(), SWT.TAB);
        key(text.getCustomText(), SWT.CR);
        // Tab and Return each fire one event, from the CustomText itself and not its inner text
        // widget.
        assertEquals(2, fired.size());
        assertEquals(text, fired.get(0));
        // Escape is sent to the CustomText itself, and it empties the text.
        key(text, SWT.ESC);
        assertEquals("", text.getText());
    }

    @Test
    public void numberTextTakesDigitsAndFormatsWithItsPattern()
    {
        NumberText number = new NumberText(shell);
        // Text holding a non-digit is refused and the field stays empty.
        number.setText("12a");
        assertEquals("", number.getText());
        number.setPattern("#,##0.00");
        number.setDoubleValue(1234.5678);
        // The pattern rounds 1234.5678 to two decimals and adds grouping.
        assertEquals("1,234.57", number.getText());
        // getDoubleValue reads the shown text back, so it gives the rounded 1234.57.
        assertEquals(Double.valueOf(1234.57), number.getDoubleValue());
        number.setText("-");
        // A lone minus sign reads as zero.
        assertEquals(Double.valueOf(0), number.getDoubleValue());
        number.setDoubleValue(null);
        assertNull(number.getDoubleValue());
    }

    @Test
    public void comboFiresOnSelectionAndOnDelete()
    {
        CustomCombo combo = listen(new CustomCombo(shell));
        combo.getCombo().setItems("GAPDH", "ACTB");
        combo.getCombo().select(1);
        // select alone sends no event, so the Selection event is fired by hand.
        combo.getCombo().notifyListeners(SWT.Selection, new Event());
        assertEquals("ACTB", combo.getText());
        assertEquals(1, fired.size());
        key(combo.getCombo(), 'x');
        key(combo.getCombo(), SWT.DEL);
        // DEL fires a property event; the ordinary character before it does not.
        assertEquals(2, fired.size());
    }

    @Test
    public void radioButtonGroupFiresOnToggle()
    {
        CustomSamplePropertiesRadioButtonGroup group = listen(new CustomSamplePropertiesRadioButtonGroup(shell));
        Control[] buttons = group.getChildren();
        group.setStateOfAverageCheckBox(true);
        ((Button) buttons[1]).notifyListeners(SWT.Selection, new Event());
        assertEquals(1, fired.size());
        assertEquals(true, group.getSelectionOfCheckBox());
    }
}
