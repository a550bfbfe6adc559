package unnamed;

/** A comment row: author, text, date and avatar; a reply is shown indented. */
public final class ItemData {
    /** The author. */
    public String title = "";
    /** The text. */
    public String description = "";
    /** The date. */
    public String label = "";
    public String imageUrl = "";
    /** A reply to the comment above. */
    public boolean indented;
}
