/*
 * Minimal ParameterizedType that returns exactly the raw class and argument array it was built
 * with, and reports null as its owner, as for a top-level generic type.
 */
package app.account.verify;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(Type[] paramType, Class rawType) {
        this.typeArguments = paramType;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
