/*
 * Minimal ParameterizedType that reports a given raw class with given type arguments and no owner,
 * letting a JSON library deserialize a generic class whose element type is known only at runtime.
 */
package app.chat.attach;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带泛型的Type实现类
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] typeArguments;
    private final Class rawType;

    public ParameterizedTypeImpl(Type[] ta, Class rawType) {
        // The array is stored as passed, so later changes to it show through
        // getActualTypeArguments.
        this.typeArguments = ta;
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
        // A null owner type marks a top-level class.
        return null;
    }
}
