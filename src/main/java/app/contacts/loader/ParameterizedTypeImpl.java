/*
 * Minimal ParameterizedType for building generic types at run time, such as the one
 * ContactListLoader passes to Gson.
 */
package app.contacts.loader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] actualTypeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Class rawType) {
        this.actualTypeArguments = actualTypeArguments;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        // A null owner type, as for a top-level class.
        return null;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }
}
