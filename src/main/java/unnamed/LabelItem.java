package unnamed;

/**
 * A row of ListAdapter kind 1 (the notifications list): a title and a subtitle, plus the
 * notification and the title it is about, which a tap opens.
 */
public final class LabelItem {
    public String title;
    public String subtitle;
    /** The notification's id, and the film's id, alt name, season and episode (0 when none). */
    public int id;
    public int postId;
    public String altName;
    public int season;
    public int episode;
}
