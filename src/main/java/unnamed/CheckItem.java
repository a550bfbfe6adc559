package unnamed;

/** A playlist in the "add to playlist" list; checked when it holds the title. */
public final class CheckItem {
    public String label = "";
    public int itemId;
    public boolean checked;
}
