package app.course.attach;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// ParameterizedType的实现类，用于支持泛型类型信息
public final class ParameterizedTypeImpl implements ParameterizedType {
    // 泛型参数类型数组
    public final Type[] typeArguments;
    // 原始类型
    public final Class rawType;

    /**
     * 构造方法
     * @param typeArguments 泛型参数类型数组
     * @param rawType 原始类型
     */
    public ParameterizedTypeImpl(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    /**
     * 获取泛型参数类型数组
     * @return 泛型参数类型数组
     */
    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    /**
     * 获取原始类型
     * @return 原始类型
     */
    @Override
    public Type getRawType() {
        return rawType;
    }

    /**
     * 获取所有者类型（无所有者类型，返回null）
     * @return 所有者类型，这里为null
     */
    @Override
    public Type getOwnerType() {
        return null;
    }
}
