/*
 * Converts the map from a subclass's toMap() to text and back through Java object serialization
 * and Base64.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class HashMapSerializer {

    public abstract HashMap toMap();

    @Override
    public final String toString() {
        // Any IOException, such as a map value that is not Serializable, yields null instead of
        // text; Base64.DEFAULT inserts line breaks, which decode accepts.
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(this.toMap());

            objectStream.close();
            return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            return null;
        }
    }

    public static HashMap decode(String encoded) {
        try {
            HashMap map = null;
            // Null or empty input returns null without decoding; a read or class-loading failure
            // also returns null.
            if (!TextUtils.isEmpty(encoded)) {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(Base64.decode(encoded.getBytes(), Base64.DEFAULT));

                ObjectInputStream objectInputStream = new ObjectInputStream(byteStream);

                return (HashMap) objectInputStream.readObject();
            }

            return map;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
