/*
 * Pairs a mutex with an optional subscriber and gives the pair value semantics: two instances are
 * equal when both mutexes and both subscribers are equal, with Intrinsics.areEqual letting two
 * null subscribers match, and the hash combines both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Dependency {

    public final Mutex mutex;
    public Subscriber subscriber;

    public Dependency(MutexSource mutexSource) {
        this.mutex = mutexSource;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Dependency)) {
            return false;
        }
        Dependency that = (Dependency)other;
        Mutex thisMutex = this.mutex;
        Mutex otherMutex = that.mutex;
        if(!Intrinsics.areEqual(thisMutex, otherMutex)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.subscriber, that.subscriber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = mutex.hashCode();
        // Example: a mutex hash of 7 and a null subscriber give 7*31+0 = 217.
        result = result*31+(subscriber == null ? 0 : subscriber.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ")";
    }
}
