/*
 * Fixed ParameterizedType built from a raw class and its type arguments.
 * PraiseTask.newParameterizedType uses it so that Gson can read TData<PraiseResult> despite
 * erasure.
 */
package app.group.reply;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl2 implements ParameterizedType {

    public ParameterizedTypeImpl2(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The stored array is returned itself, not a copy.
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        // Null owner means the raw type is treated as top-level.
        return null;
    }

    public final Type[] typeArguments;
    public final Class rawType;
}
