package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Property reference whose owner type is fixed to SupportSQLiteDatabase, created with flags 0.
 */
public abstract class SupportDatabaseProperty extends ReflectedProperty implements PropertyAccessor {
    public SupportDatabaseProperty(Object receiver, String name, String signature) {
        super(receiver, SupportSQLiteDatabase.class, name, signature, 0);
    }

    @Override
    public ReflectiveCallable computeReflected() {
        // Throws NullPointerException if factory is null; otherwise the property serves as its own
        // reflected form.
        ReflectionRegistry.factory.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((PropertyAccessor) getReflected()).getDelegate(receiver);
    }

    public PropertyGetterBase getPropertyGetter() {
        getGetter();
        return null;
    }

    @Override
    public PropertyGetter getGetter() {
        ((PropertyAccessor) getReflected()).getGetter();
        return null;
    }

    @Override
    public Object invoke(Object receiver) {
        // Invoking the property is the same as reading it from the receiver.
        return get(receiver);
    }
}
