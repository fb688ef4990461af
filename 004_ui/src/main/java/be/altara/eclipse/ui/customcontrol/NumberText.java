/*
 * A number field built on CustomText that refuses typed or pasted text containing anything other
 * than digits and separators. It converts between its text and a Double through a single
 * DecimalFormat, so setPattern changes both how values are shown and how text is parsed.
 */
package be.altara.eclipse.ui.customcontrol;

import be.altara.eclipse.ui.DialogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;

public final class NumberText
    extends CustomText
{
    private static final String CANNOT_PARSE_TEXT = "Unable to parse text as a number.";
    private static final String EMPTY = "";

    private String pattern;
    private final DecimalFormat decimalFormatter = new DecimalFormat();

    public NumberText(Composite parent)
    {
	super(parent);

	getCustomText().addVerifyListener(new VerifyListener()
	{
	    public void verifyText(VerifyEvent e)
	    {
		// Deletions arrive with an empty e.text, which the digit check accepts, so erasing is
		// never blocked.
		if (!containsOnlyDigits(e.text))
		{
		    e.doit = false;
		}
	    }
	});
    }

    public final void setDoubleValue(Double aDouble)
    {
	if (aDouble == null)
	{
	    getCustomText().setText(EMPTY);
	}
	else
	{
	    getCustomText().setText(this.decimalFormatter.format(aDouble.doubleValue()));
	}
    }

    public final Double getDoubleValue()
    {
	String text = getCustomText().getText();
	if (EMPTY.equals(text))
	{
	    return null;
	}

	try
	{
	    // A lone separator such as "-" or "." cannot be parsed, so it reads as zero instead of
	    // opening the error dialog.
	    if (containsOnlySeparator(text))
	    {
		return Double.valueOf(0);
	    }

	    // DecimalFormat.parse reads the longest leading number and ignores the rest, so with
	    // period as the decimal separator "1.2.3" gives 1.2.
	    Number number = this.decimalFormatter.parse(text);

	    return Double.valueOf(number.doubleValue());
	}
	catch (ParseException e)
	{
	    DialogUtils.openError(DialogUtils.ERROR, CANNOT_PARSE_TEXT);
	    return null;
	}
    }

    public String getPattern()
    {
	return this.pattern;
    }

    public void setPattern(String pattern)
    {
	assert pattern != null;

	this.pattern = pattern;
	this.decimalFormatter.applyPattern(pattern);
    }
}
