// Stand-in for the holder (library unknown) of the shared MD5 digest and its ready latch.
package unnamed;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public final class DigestHolder {
    public static MessageDigest digest;
    public static final CountDownLatch ready = new CountDownLatch(1);
}
