/*
 * Checks StringUtils' number parsing, spreadsheet-style column letters and file-name helpers, and
 * FileUtils' extension check. Each case is a fixed input and its expected output.
 */
package be.altara.eclipse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void parseReadsNumbersAndEmptyAsZero() throws TextParseException {
        assertEquals(Long.valueOf(1234), StringUtils.parse("1234"));
        // An empty string parses to 0 instead of failing.
        assertEquals(Long.valueOf(0), StringUtils.parse(""));
        try {
            StringUtils.parse("abc");
            fail("not a number");
        } catch (TextParseException e) {
            // The exception carries the text that could not be parsed.
            assertEquals("abc", e.getText());
        }
    }

    @Test
    public void integerAsCharsCountsLikeSpreadsheetColumns() {
        // Letters count with no zero digit: 0 to 25 are A to Z, the 676 two-letter names cover 26
        // to 701, so 701 is ZZ and 702 is AAA.
        assertEquals("A", StringUtils.integerAsChars(0));
        assertEquals("Z", StringUtils.integerAsChars(25));
        assertEquals("AA", StringUtils.integerAsChars(26));
        assertEquals("ZZ", StringUtils.integerAsChars(701));
        assertEquals("AAA", StringUtils.integerAsChars(702));
    }

    @Test
    public void fileNameHelpers() {
        // Only the last extension is removed.
        assertEquals("data.tar", StringUtils.stripFileExtension("data.tar.gz"));
        // A name with no dot comes back unchanged.
        assertEquals("data", StringUtils.stripFileExtension("data"));
        assertEquals("a, b, c", StringUtils.concatenateStrings(new String[] {"a", "b", "c"}, ", "));
        // The extension check ignores case and keeps the name as given.
        assertEquals("run.RDML", FileUtils.checkExtension("run.RDML", ".rdml"));
        // A missing extension is appended.
        assertEquals("run.rdml", FileUtils.checkExtension("run", ".rdml"));
    }
}
