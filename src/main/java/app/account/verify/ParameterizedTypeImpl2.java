/*
 * Implements ParameterizedType by holding a raw class and a type-argument array that the caller
 * supplies. It always reports a null owner type.
 */
package app.account.verify;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl2 implements ParameterizedType {
    /**
     * The caller's array is stored and handed back as is, with no copy, so later writes to it show
     * through getActualTypeArguments.
     */
    public final Type[] actualTypeArguments;
    public final Class raw;

    public ParameterizedTypeImpl2(Type[] actualTypeArguments, Class rawType) {
        super();
        this.actualTypeArguments = actualTypeArguments;
        raw = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
