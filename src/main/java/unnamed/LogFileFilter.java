/*
 * Filters file names by prefix, with the rule picked by filterKind: 0 accepts names starting aqs.,
 * 1 names starting .ae, 2 event names not ending in an underscore, and any other kind every event
 * name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class LogFileFilter implements FilenameFilter {
    public final int filterKind;

    public LogFileFilter(int filterKind) {
        this.filterKind = filterKind;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch (filterKind) {
            case 0:
                return name.startsWith("aqs.");
            case 1:
                return name.startsWith(".ae");
            case 2:
                Charset charset = Charsets.UTF_8;
                // Example: event_ is rejected and event1 is accepted.
                return name.startsWith("event") && !name.endsWith("_");
            default:
                charset = Charsets.UTF_8;
                return name.startsWith("event");
        }
    }
}
