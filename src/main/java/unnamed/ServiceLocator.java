package unnamed;

import java.util.Set;

public interface ServiceLocator {
    Object getInstance(Class type);

    Object getInstance(ServiceKey key);

    Provider getProvider(Class type);

    Provider getProvider(ServiceKey key);

    Registration getRegistration(ServiceKey key);

    Set getProviderSet(ServiceKey key);
}
