package unnamed;

import java.util.ArrayList;

/**
 * The catalogue's chosen filter values, as ids: sections (0, 7, 14, 93), genres (also the
 * categories of the action bar), countries, years and voices.
 */
public final class FilterSelections {
    public static final ArrayList<Integer> sectionIds = new ArrayList<>();
    public static final ArrayList<Integer> genreIds = new ArrayList<>();
    public static final ArrayList<Integer> countryIds = new ArrayList<>();
    public static final ArrayList<Integer> yearIds = new ArrayList<>();
    public static final ArrayList<Integer> voiceIds = new ArrayList<>();

    private FilterSelections() {
    }

    /** The list a group of the filter dialog edits; groups go sections, countries, genres, years, players. */
    public static ArrayList<Integer> forGroup(int group) {
        switch (group) {
            case 0:
                return sectionIds;
            case 1:
                return countryIds;
            case 2:
                return genreIds;
            case 3:
                return yearIds;
            default:
                return voiceIds;
        }
    }
}
