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
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(this.toMap());

            objectStream.close();
            return Base64.encodeToString(byteStream.toByteArray(), 0);
        } catch (IOException e) {
            return null;
        }
    }

    public static HashMap decode(String str) {
        try {
            HashMap obj = null;
            if (!TextUtils.isEmpty(str)) {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(Base64.decode(str.getBytes(), 0));

                ObjectInputStream objectInputStream = new ObjectInputStream(byteStream);

                return (HashMap) objectInputStream.readObject();
            }

            return obj;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
