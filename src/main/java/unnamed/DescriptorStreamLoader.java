package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Differs from BaseLoader only in the stream class it passes up with the context.
 */
public final class DescriptorStreamLoader extends BaseLoader {
   // type 1 loads input streams, any other type file descriptors
   public DescriptorStreamLoader(Context context, int type) {
      super(context, type != 1 ? ParcelFileDescriptor.class : InputStream.class);
   }
}
