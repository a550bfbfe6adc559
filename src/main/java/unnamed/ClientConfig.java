/*
 * Carries an Android context and two Store instances together; the constructor sets each field
 * once and they stay final.
 */
package unnamed;

import android.content.Context;

public final class ClientConfig {
   public final Context context;
   public final Store primaryStore;
   public final Store secondaryStore;

   public ClientConfig(Context context, Store primaryStore, Store secondaryStore) {
      this.context = context;
      this.primaryStore = primaryStore;
      this.secondaryStore = secondaryStore;
   }
}
