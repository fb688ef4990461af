package be.altara.eclipse.ui;

/**
 * Class signaling some error while parsing the text.
 *
 */
@SuppressWarnings({"ClassHasNoToStringMethod", "RedundantThrowsDeclaration"})
public class TextParseException extends Exception {

    // Fixed so serialized instances stay readable; changing it breaks reading previously
    // serialized ones.
    private static final long serialVersionUID = -8388619381696728959L;

    // -----------------------------------------------------------------------------------------

    // Variable containing the text that could not be parsed
    private String text;

    // -----------------------------------------------------------------------------------------

    /**
     * Construct a new text parse exception
     *
     * @param text    The text that could not be parsed.
     * @param message The error message.
     */
    @SuppressWarnings("SameParameterValue")
    public TextParseException(String text, String message) {
        // No underlying cause, as for the OUT_OF_BOUNDS case in StringUtils.parse.
        this(text, message, null);
    }

    /**
     * Construct a new text parse exception
     *
     * @param text    The text that could not be parsed.
     * @param message The error message.
     * @param cause   The exception that caused this exception.
     */
    @SuppressWarnings("SameParameterValue")
    public TextParseException(String text, String message, Throwable cause) {

        // The message is a code such as "PARSE_EXCEPTION", not user text; the failing input is
        // kept apart for getText.
        super(message, cause);

        // Store text
        this.text = text;

    }

    /**
     * Getter.
     *
     * @return The text that could not be parsed.
     */
    public final String getText() {
        return this.text;
    }

}
