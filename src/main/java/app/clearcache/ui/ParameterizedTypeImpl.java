/*
 * Minimal ParameterizedType built from a raw class and type arguments, so Gson can be given a
 * generic target type at runtime.
 */
package app.clearcache.ui;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {

    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks the raw type as top-level.
        return null;
    }
}
