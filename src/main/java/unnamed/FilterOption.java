package unnamed;

/** One choice of the filter dialog: its label and the id the catalogue request sends. */
public final class FilterOption {
    public final String label;
    public final Integer id;

    public FilterOption(String label, String value) {
        this.label = label;
        this.id = Integer.valueOf(value);
    }
}
