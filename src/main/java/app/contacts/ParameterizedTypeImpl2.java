/*
 * Fixed ParameterizedType built from a raw class and its type arguments;
 * JsonRequestTask.parameterizedType uses it to describe TMsg<String> for Gson.
 */
package app.contacts;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl2 implements ParameterizedType {
    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl2(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    public Type getRawType() {
        return rawType;
    }

    /**
     * A null owner marks the raw type as top-level rather than nested.
     */
    public Type getOwnerType() {
        return null;
    }
}
