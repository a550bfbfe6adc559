package unnamed;

/** A category (genre) of the action bar's spinner: its id and name, from category_list. */
public final class Category {
    public final Integer value;
    public final String name;

    public Category(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
