package unnamed;

import java.util.ArrayList;

/** A season group of the torrent list and its translations. */
public final class SeasonGroup {
    /** The group's kind as the list builder passes it (15: a season of a serial). */
    public final int kind;
    public String title = "";
    public int filesCount;
    public String lastUpdate = "";
    public ArrayList<TranslationInfo> translations = new ArrayList<>();

    public SeasonGroup(int kind) {
        this.kind = kind;
    }
}
