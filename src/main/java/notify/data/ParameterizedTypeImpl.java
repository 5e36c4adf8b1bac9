/*
 * Minimal ParameterizedType used to describe generic types such as TMsg<String> to Gson. It
 * returns the raw class, the argument array given at construction (the array itself, not a copy)
 * and no owner type.
 */
package notify.data;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(Type[] types, Class cls) {
        this.typeArguments = types;
        this.rawType = cls;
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
        return null;
    }
}
