package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /** Appends both texts to the builder and returns its whole content. */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
