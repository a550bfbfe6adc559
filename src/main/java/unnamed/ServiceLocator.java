/*
 * Looks up dependencies by Class or ServiceKey, returning an instance, a Firebase Provider, a
 * Deferred handle, or a Set.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public interface ServiceLocator {
    Object getInstance(Class type);

    Object getInstance(ServiceKey key);

    Provider getProvider(Class type);

    Provider getProvider(ServiceKey key);

    Deferred getDeferred(ServiceKey key);

    Set getProviderSet(ServiceKey key);
}
