// Stand-in for Glide's MediaStore loader factory base: keeps the context (the data class argument is not used here).
package unnamed;

import android.content.Context;

public abstract class BaseLoader {
    public final Context context;

    public BaseLoader(Context context, Class dataClass) {
        this.context = context;
    }
}
