package unnamed;

/** Puts a value between two fixed texts. */
public final class ArgFormatter {
    private ArgFormatter() {
    }

    public static String format(String before, int value, String after) {
        return before + value + after;
    }

    public static String wrap(String before, Object value, String after) {
        return before + value + after;
    }
}
