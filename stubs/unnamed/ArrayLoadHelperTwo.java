// Stand-in for GMS DynamiteModule: no Play services here, so no module can be loaded and load always fails.
package unnamed;

import android.content.Context;
import android.os.IBinder;

public final class ArrayLoadHelperTwo {
    public static final Object defaultStrategy = new Object();

    public static ArrayLoadHelperTwo load(Context context, Object strategy, String module) throws Exception {
        throw new Exception("No dynamite module can be loaded here: " + module);
    }

    public IBinder instantiate(String className) throws Exception {
        throw new Exception("No dynamite module can be loaded here: " + className);
    }
}
