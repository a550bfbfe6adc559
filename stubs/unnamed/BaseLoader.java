// Stand-in for Glide's MediaStore loader factory base: the context and the data class it loads.
package unnamed;

import android.content.Context;

public abstract class BaseLoader {
    public final Context context;
    public final Class dataClass;

    public BaseLoader(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }
}
