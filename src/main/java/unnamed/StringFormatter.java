package unnamed;

/** Builds "prefix" + number strings: request paths with an id, signed counts. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }
}
