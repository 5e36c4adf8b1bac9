/*
 * A minimal ParameterizedType built from a raw class and its argument types. With no owner type,
 * it describes a top-level generic such as List<String>.
 */
package app.flower.score;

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
        // The stored array is returned as is, so a caller that changes it changes this type.
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
