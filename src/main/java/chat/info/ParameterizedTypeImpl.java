package chat.info;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Minimal ParameterizedType that reports the raw class and type arguments given to its constructor
 * and a null owner, describing a top-level generic type such as List<String>; the argument array
 * is returned as stored, without copying.
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] typeArguments;

    public final Class rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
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
