package unnamed;

/** A title in a strip of posters: a related title or one of a person's films. */
public final class MovieItem {
    public int id;
    public String altName = "";
    public String poster = "";
    public String title = "";
    public int year;
    public String category = "";
    public boolean serial;
}
