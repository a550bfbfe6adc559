package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Creates the shared MD5 digest and always counts down DigestHolder.ready, even when MD5 is
 * unavailable.
 */
public final class Md5Initializer implements Runnable {
   @Override
   public final void run() {
      try {
         DigestHolder.digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         // the digest stays unset; waiting threads are still released below
      } finally {
         DigestHolder.ready.countDown();
      }

   }
}
