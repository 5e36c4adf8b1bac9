/*
 * A minimal ParameterizedType that holds a raw class and its type arguments and has no owner type.
 * TopicUploadTask2 uses it to give Gson the full generic type TData<TopicEditResult>.
 */
package app.group.reply;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl5 implements ParameterizedType {
    public final Class raw;
    public final Type[] args;

    public ParameterizedTypeImpl5(Type[] args, Class raw) {
        this.args = args;
        this.raw = raw;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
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
