/*
 * Minimal ParameterizedType built from given type arguments and a raw class, with no owner type.
 */
package app.group.reply;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl3 implements ParameterizedType {
    public final Type[] args;
    public final Class rawType;

    public ParameterizedTypeImpl3(Type[] args, Class rawType) {
        this.args = args;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The stored array itself is returned, so changes a caller makes to it show through.
        return this.args;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }
}
