package be.altara.eclipse.ui;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Helper class containing string utilities.
 *
 */
@SuppressWarnings({"OverlyBroadThrowsClause", "OverlyBroadCatchBlock"})
public final class StringUtils {

    // public static field
    public static final String EMPTY = "";

    // The number formatter
    private static final NumberFormat NUMBERFORMATTER = NumberFormat.getIntegerInstance();

    // -----------------------------------------------------------------------------------------

    /**
     * Parse the given text as an integer number; an empty text gives 0.
     *
     * @param text The text to parse.
     * @return The parsed long value.
     * @throws TextParseException Thrown if some error occurred during parsing.
     */
    public static final Long parse(String text) throws TextParseException {

        assert text != null;

        try {

            // Only the exact empty string maps to 0; whitespace-only text is not empty and fails
            // to parse.
            if (text.equals(EMPTY)) {

                return 0L;

            } else {

                // Parse the whole text
                ParsePosition position = new ParsePosition(0);
                // The integer formatter follows the default locale, so grouping separators are
                // accepted, e.g. "1,234" gives 1234 in an English locale.
                Object number = StringUtils.NUMBERFORMATTER.parse(text, position);
                // parse stops at the first character it cannot use, so the whole text must be
                // consumed; "12abc" stops at index 2 and is rejected.
                if (position.getIndex() != text.length())
                    throw new ParseException(text, position.getIndex());
                // Values that fit a long come back as Long; larger ones come back as Double, and
                // the cast then throws ClassCastException, reported as NO_LONG_EXCEPTION.
                long value = (Long) number;

                // Check if value is in valid range
                if ((value < Long.MIN_VALUE) || (value > Long.MAX_VALUE))
                    throw new TextParseException(text, "OUT_OF_BOUNDS");

                // Return parsed value
                return value;

            }

        } catch (ClassCastException e) {

            // Create no long exception
            throw new TextParseException(text, "NO_LONG_EXCEPTION", e);

        } catch (ParseException e) {

            // Create parse exception
            throw new TextParseException(text, "PARSE_EXCEPTION", e);

        }

    }

    /**
     * Strip the file extension from the given file name.
     *
     * @param filename The filename.
     * @return The filename without the extension data.
     */
    public static final String stripFileExtension(String filename) {

        assert filename != null;

        // Only the last dot counts: "a.tar.gz" gives "a.tar" and ".cfg" gives "".
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex < 0)
            return filename;

        return filename.substring(0, dotIndex);

    }

    /**
     * Transform the given integer into a character-based representation ('Excel style' where A is 0, B is 1, AA is
     * 26, ...).
     *
     * @param i The integer to transform.
     * @return The transformed integer.
     */
    public static final String integerAsChars(final int i) {

        StringBuilder output = new StringBuilder();

        // First idx and modulo

        int idx = i / 26;
        // 65 is 'A'. The last letter is i % 26, e.g. 27 gives 'B' as the last letter.
        output.append(Character.valueOf((char) (i % 26 + 65)).toString());

        // Process rest if any

        if (idx >= 26) {

            // Parse rest
            int idxRest;

            // Letters above the last are 1-based, hence the minus one. Example: 702 gives idx 27,
            // then idxRest 26 adds 'A', leaving idx 1.
            while (idx >= 26) {

                // Calculate rest idx
                idxRest = idx - 1;

                // Next idx
                idx = idxRest / 26;

                // First character
                output.insert(0, Character.valueOf((char) (idxRest % 26 + 65)).toString());

            }

        }

        if (idx > 0) {
            // A remaining idx of 1 to 25 is one more letter, 'A' to 'Y'; 702 ends as "AAA" and 26
            // as "AA".
            output.insert(0, Character.valueOf((char) (idx - 1 + 65)).toString());
        }

        // Return the output string
        return output.toString();

    }

    /**
     * Concatenate the given strings (Join all given strings with a separation character).
     *
     * @param strings   The strings to concatenate.
     * @param separator The separator.
     * @return The concatenated strings.
     */
    public static final String concatenateStrings(String[] strings, String separator) {

        assert strings != null;

        StringBuffer buffer = new StringBuffer();

        // The separator goes only between elements; an empty array gives "".
        for (int i = 0; i < strings.length; i++) {
            buffer.append(strings[i]);
            if (i < (strings.length - 1)) {
                buffer.append(separator);
            }
        }

        return buffer.toString();

    }

}
