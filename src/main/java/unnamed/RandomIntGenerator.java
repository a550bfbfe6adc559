/*
 * Forwards both methods to getRandom(); nextBoundedInt returns values from 0 to 2147418111
 * inclusive.
 */
package unnamed;

import java.util.Random;

public abstract class RandomIntGenerator extends IntGenerator {
    public abstract Random getRandom();

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextBoundedInt() {
        return getRandom().nextInt(2147418112);
    }
}
