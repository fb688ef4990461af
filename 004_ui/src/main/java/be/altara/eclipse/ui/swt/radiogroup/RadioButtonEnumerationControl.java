package be.altara.eclipse.ui.swt.radiogroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Layout;

/**
 * This is a GUI-element that allows the user to choose from a set of options.
 * All those options are retrieved from an enumeration type.
 * The layout and amount of the radioButtons should be defined
 * in a specialized class.
 * The default layout is a simple GridLayout. You can give
 * another by overriding createLayout.
 */
public abstract class RadioButtonEnumerationControl<_Enum_ extends Enum<_Enum_>>
{



	/**
	 * Listeners are told only when the selected value actually changes, not on every button event.
	 */
	private Collection<SelectionListener> $listeners
		= new ArrayList<SelectionListener>();
	/**
	 * Last known selection; stays null until setDefaultValue or setValue is called, or the user
	 * picks a button.
	 */
	private _Enum_ $value = null;

	private SelectionListener $selectionListener
		= new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent event)
			{
				// A radio click can fire selection on both the button losing and the one gaining
				// selection; comparing against the cached value means each change reaches
				// listeners once.
				_Enum_ value = getValue();
				if ($value != value)
				{
					$value = value;
					for (SelectionListener listener : $listeners)
						listener.widgetSelected(event);
				}
			}
		};

	private Group $group = null;

	private Composite $parent;

	private String $title;

	/**
	 * This list holds the radioButtons of this element.
	 * The order of the RadioButtons is the order in which they are displayed.
	 */
	private List<Button> $radioButtons = new ArrayList<Button>();

	/**
	 * The standard constructor.
	 * After construction, setValue must be called.
	 * @param		parent
	 * 				The parent Composite that will get the control.
	 * @param		title
	 * 				This title will be displayed on the group.
	 * @note		After the construction, you must assign a layoutData.
	 */
	public RadioButtonEnumerationControl
		(Composite parent
		,String title
		)
	{
		assert parent != null;
		assert title != null;

		$parent = parent;
		$title = title;
		// createControls calls getValues, getDescriptions, getSelectable and createLayout while
		// this constructor runs, before subclass fields are initialised, so overrides must not
		// depend on subclass instance state.
		createControls();
	}

	/**
	 * After initially starting the frame for this element,
	 * you need to call this method to choose an initial value.
	 * The first element in the Enumeration-list will be used to set
	 * default values on the radio-buttons.
	 * @see #getValue
	 */
	public void setDefaultValue()
	{
		// With no values there are no buttons, and the value stays null.
		if ($radioButtons.size() > 0)
			$radioButtons.get(0).setSelection(true);
		// Only the cache is updated; listeners are not notified of this programmatic change.
		$value = getValue();
	}

	/**
	 * Add a selectionListener to this RadioButtonEnumerationControl.
	 * <p>
	 * If the value changes, the selectionListener's widgetSelected method
	 * will be called.
	 */
	public void addSelectionListener(SelectionListener listener)
	{
		assert listener != null;

		$listeners.add(listener);
	}

	/**
	 * Remove a SelectionListener from this RadioButtonEnumerationControl.
	 * @pre	  The listener must be registered.
	 */
	public void removeSelectionListener(SelectionListener listener)
	{
		assert listener != null;

		$listeners.remove(listener);
	}

	/**
	 * Template method that returns the layout for the control.
	 * @post	result != null
	 */
	public Layout createLayout()
	{
		return new GridLayout();
	}

	/**
	 * Build up the layout.
	 */
	private void createControls()
	{
		$group = new Group(getParent(), SWT.NONE);
		$group.setLayout(createLayout());
		$group.setText(getTitle());
		// Button i stands for getValues()[i]; getDescriptions and getSelectable must be at least
		// as long as getValues or indexing fails.
		for (int i = 0; i < getValues().length; i++)
		{
			Button button = new Button($group, SWT.RADIO);
			button.setText(getDescriptions()[i]);
			button.setEnabled(getSelectable()[i]);
			button.addSelectionListener($selectionListener);
			addRadioButton(button);
		}
	}

	/**
	 * Abstract method that returns the possible values of the enumeration.
	 * The number of returned values are used for the number
	 * of created radioButtons
	 * @return the possible values.
	 * @post	result != null
	 */
	public abstract _Enum_[] getValues();

	/**
	 * Description of the radioButtons.
	 * These will be used as text on the different radioButtons.
	 * @return the descriptions.
	 * @note the descriptions[i] corresponds to values[i].
	 * @post	result != null
		 */
	public abstract String[] getDescriptions();

	/**
	 * Returns for each value, if it is selectable or not.
	 * @return	The usableness of the corresponding values
	 * @post	result != null
	 * @note	note the order of this method, it is the same as the order for getValues;
	 */
	public abstract boolean[] getSelectable();

	/**
	 * Set the layoutData for this composite.
	 * It is necessary to call this method before
	 * the widget can be used.
	 *
	 * @param layoutData
	 * The layout-data.
	 */
	public void setLayoutData(Object layoutData)
	{
		$group.setLayoutData(layoutData);
	}

	/**
	 * Set the enabledness of the RadioButtonEnumerationControl.
	 * Each radioButton will be enabled if the corresponding
	 * value is selectable and if the parameter enabled is true.
	 * @param enabled
	 * True, if the underlying
	 * RadioButtons need to be enabled. False for disabling.
	 */
	public void setEnabled(boolean enabled)
	{
		// Relies on buttons being index-aligned with getSelectable, as createControls builds them.
		for (int i = 0; i < $radioButtons.size(); i++)
			$radioButtons.get(i).setEnabled(getSelectable()[i] && enabled);
	}

	/**
	 * Retrieve the current chosen value.
	 * @return current chosen value.
	 */
	public final _Enum_ getValue()
	{
		// The first selected button wins; returns null when no button is selected.
		for (int i = 0; i < $radioButtons.size(); i++)
			if ($radioButtons.get(i).getSelection())
				return getValues()[i];

		return null;
	}

	/**
	 * Set the current chosen value.
	 * If the value is not selectable, all the buttons will be
	 * set to false (unselected).
	 */
	public final void setValue(_Enum_ value)
	{
		boolean selected = false;

		// Every non-matching button is cleared; a matching value whose entry is not selectable
		// leaves selected false.
		for (int i = 0; i < getValues().length; i++)
		{
			if (value == getValues()[i])
			{
				if (getSelectable()[i])
				{
					$radioButtons.get(i).setSelection(true);
					selected = true;
				}
			}
			else if ($radioButtons.get(i).getSelection())
				$radioButtons.get(i).setSelection(false);
		}

		// No match, a null value or an unselectable value clears every button, so getValue then
		// returns null.
		if (!selected)
			for (Button button : $radioButtons)
				button.setSelection(false);
		// setSelection fires no selection event, so listeners are not told; the cache is resynced
		// here instead.
		$value = getValue();
	}

	/**
	 * Getter for the parent.
	 * @return The parent that was given to the constructor
	 */
	public final Composite getParent()
	{
		return $parent;
	}

	/**
	 * Getter for the name/title of the radioButton.
	 * @return	The name of the radioButton.
	 *			This is the title that appears on
	 *			the group of radioButtons.
	 */
	public final String getTitle()
	{
		return $title;
	}

	/**
	 * @return The group control of this control
	 */
	protected final Group getGroup()
	{
		return $group;
	}

	/**
	 * @return A collection of the radio buttons
	 */
	protected final List<Button> getRadioButtons()
	{
		// Read-only view of the list; the buttons themselves stay mutable, and the list grows only
		// through addRadioButton.
		return Collections.unmodifiableList($radioButtons);
	}

	/**
	 * Add a radio button to the internally stored list
	 * @param button
	 * the radioButton that needs to be added
	 */
	protected final void addRadioButton(Button button)
	{
		$radioButtons.add(button);
	}
}
