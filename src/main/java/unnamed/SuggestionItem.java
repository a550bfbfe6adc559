package unnamed;

/** A search suggestion: the title shown ("Title (year)"), and what opening it needs. */
public final class SuggestionItem {
    public int id;
    public String title;
    public String originalTitle;
    public String altName;
    public String poster;
}
