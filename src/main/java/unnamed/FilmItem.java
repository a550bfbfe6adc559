package unnamed;

/** A title of the search screen's "last searched" grid. */
public final class FilmItem {
    public final String title;
    public final String year;
    public final String posterUrl;
    /** The title's id and alt name, which open its details. */
    public int id;
    public String altName;

    public FilmItem(String title, String year, String posterUrl) {
        this.title = title;
        this.year = year;
        this.posterUrl = posterUrl;
    }
}
