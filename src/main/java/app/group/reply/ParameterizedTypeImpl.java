/*
 * Minimal ParameterizedType built from a raw class and its type arguments, with no owner type. It
 * lets a generic target such as TTopicDataList of a runtime class be described for Gson.
 */
package app.group.reply;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    /**
     * The array is returned as stored, not copied.
     */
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
