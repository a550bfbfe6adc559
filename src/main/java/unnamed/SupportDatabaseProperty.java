/*
 * Base for a Kotlin property reference whose receiver type is SupportSQLiteDatabase; subclasses
 * supply get. Calling the reference through invoke reads the property via get. Getter and delegate
 * queries go through getReflected, which uses the object produced by computeReflected, and
 * getPropertyGetter and getGetter return the same getter.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

public abstract class SupportDatabaseProperty extends PropertyReference1 implements KProperty1 {
    public SupportDatabaseProperty(Object receiver, String name, String signature) {
        super(receiver, SupportSQLiteDatabase.class, name, signature, 0);
    }

    @Override
    public KCallable computeReflected() {
        // Kotlin's Reflection factory hands the property back, so the property serves as its own
        // reflected form.
        return Reflection.property1(this);
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((KProperty1) getReflected()).getDelegate(receiver);
    }

    public KProperty.Getter getPropertyGetter() {
        return getGetter();
    }

    @Override
    public KProperty1.Getter getGetter() {
        return ((KProperty1) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }
}
