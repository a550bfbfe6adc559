package unnamed;

import java.io.File;

public final class CacheUtils {
    private CacheUtils() {
    }

    /** Deletes everything inside the folder and the folder itself; a missing folder is left alone. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
