package util;

/**
 * Joins a message and a value into one text (the data-binding mapper's error messages).
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** The message followed by the value's text, "null" for a null value. */
    public static String concat(String message, Object value) {
        return message + value;
    }
}
