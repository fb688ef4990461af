/*
 * Two radio buttons, created individual first and average second, that report any toggle to
 * property listeners through one shared selection listener. The average button's state is the
 * value read back. Both buttons are children of this composite, so SWT keeps them mutually
 * exclusive when the user clicks. Captions and states are set from outside after construction, and
 * the shared listener is detached from both buttons on disposal.
 */
package be.altara.eclipse.ui.customcontrol;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class CustomSamplePropertiesRadioButtonGroup
    extends PropertyControl
{
    private Button averageButton;
    private Button individualButton;

    public CustomSamplePropertiesRadioButtonGroup(Composite parent)
    {
	super(parent);

	this.individualButton = new Button(this, SWT.RADIO);
	this.individualButton.setLayoutData(createGridDataForRadioButton(2));
	this.individualButton.addSelectionListener(this.listener);

	this.averageButton = new Button(this, SWT.RADIO);
	this.averageButton.setLayoutData(createGridDataForRadioButton(10));
	this.averageButton.addSelectionListener(this.listener);
    }

    private GridData createGridDataForRadioButton(int indentValue)
    {
	// The button is left-aligned, vertically centred and takes spare horizontal space. The indent
	// passed in sets the gap above it: 2 pixels for the individual button and 10 for the average
	// one.
	GridData result = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
	result.verticalIndent = indentValue;
	return result;
    }

    SelectionAdapter listener = new SelectionAdapter()
    {
	@Override
	public void widgetSelected(SelectionEvent event)
	{
	    handleToggleChanged();
	}
    };

    private void handleToggleChanged()
    {
	firePropertyChanged(new PropertyEvent(this));
    }

    public void setTextOfAverageButton(String text)
    {
	this.averageButton.setText(text);
    }

    public void setTextOfIndividualButton(String text)
    {
	this.individualButton.setText(text);
    }

    public boolean getSelectionOfCheckBox()
    {
	// True means the average option is chosen; false covers both the individual option and the
	// case where neither is selected.
	return this.averageButton.getSelection();
    }

    public void setStateOfAverageCheckBox(boolean state)
    {
	// Setting a radio button's selection in code fires no selection event and does not uncheck its
	// sibling, so callers set both states.
	this.averageButton.setSelection(state);
    }

    public void setStateOfIndividualCheckBox(boolean state)
    {
	this.individualButton.setSelection(state);
    }

    @Override
    protected void handleCustomControlDisposed()
    {
	this.averageButton.removeSelectionListener(this.listener);
	this.individualButton.removeSelectionListener(this.listener);
    }
}
