/*
 * Tests a radio-button control over an enum, built on a fresh Shell before each test with an
 * anonymous subclass that supplies three values, three labels and a selectable flag per value,
 * where only the third value is not selectable. The shell is disposed after each test. The tests
 * check that the group title and button labels follow the supplied arrays, that enabling the
 * control never enables the unselectable button, that setting an unselectable value leaves no
 * value, and that selection listeners hear only a change of value.
 */
package be.altara.eclipse.ui.swt.radiogroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RadioButtonEnumerationControlTest
{
	enum Size { SMALL, MEDIUM, LARGE }

	private Shell shell;
	private RadioButtonEnumerationControl<Size> control;
	private List<Button> buttons;

	@Before
	public void open()
	{
		shell = new Shell(Display.getDefault());
		control = new RadioButtonEnumerationControl<Size>(shell, "Size")
		{
			public Size[] getValues()
			{
				return Size.values();
			}

			public String[] getDescriptions()
			{
				return new String[] {"Small", "Medium", "Large"};
			}

			public boolean[] getSelectable()
			{
				// LARGE is not selectable; the tests rely on its button staying disabled and on
				// setValue(LARGE) giving no value.
				return new boolean[] {true, true, false};
			}
		};
		// The list is read once and indexed as the values are ordered: index 0 is SMALL, 1 MEDIUM,
		// 2 LARGE.
		buttons = control.getRadioButtons();
	}

	@After
	public void close()
	{
		shell.dispose();
	}

	@Test
	public void buttonsComeFromTheEnum()
	{
		assertEquals("Size", control.getGroup().getText());
		assertEquals("Medium", buttons.get(1).getText());
		// The unselectable button is already disabled before setEnabled is ever called.
		assertFalse(buttons.get(2).getEnabled());
		control.setEnabled(true);
		assertTrue(buttons.get(0).getEnabled());
		assertFalse(buttons.get(2).getEnabled());
		control.setEnabled(false);
		assertFalse(buttons.get(0).getEnabled());
	}

	@Test
	public void onlySelectableValuesCanBeSet()
	{
		assertNull(control.getValue());
		control.setDefaultValue();
		assertEquals(Size.SMALL, control.getValue());
		control.setValue(Size.MEDIUM);
		assertEquals(Size.MEDIUM, control.getValue());
		assertFalse(buttons.get(0).getSelection());
		control.setValue(Size.LARGE);
		// Setting the unselectable LARGE does not keep the previous MEDIUM; getValue gives null.
		assertNull(control.getValue());
	}

	@Test
	public void listenersHearOnlyAChange()
	{
		// A one-element array lets the lambda count events, since a captured local must stay
		// effectively final.
		int[] heard = new int[1];
		control.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> heard[0]++));
		click(1);
		// Clicking the already chosen MEDIUM again is no change, so the count stays at 1.
		click(1);
		assertEquals(1, heard[0]);
		click(0);
		assertEquals(2, heard[0]);
		// The counts show that setValue and setDefaultValue notify no listener but do move the
		// value the next click is compared with: click(0) back from MEDIUM gives 3, click(1) gives
		// 4, and click(1) after the default SMALL gives 5.
		control.setValue(Size.MEDIUM);
		click(0);
		assertEquals(3, heard[0]);
		click(1);
		control.setDefaultValue();
		click(1);
		assertEquals(5, heard[0]);
	}

	/**
	 * Checks only the button at the index, then sends Selection to every button, so the control
	 * gets an event from each radio, the cleared ones as well as the chosen one.
	 */
	private void click(int index)
	{
		for (Button button : buttons)
			button.setSelection(button == buttons.get(index));
		for (Button button : buttons)
			button.notifyListeners(SWT.Selection, new Event());
	}
}
