/*
 * Hand-built ParameterizedType. For example, raw type List with arguments {String} describes
 * List<String>. It has no owner type and returns the argument array it was given without copying.
 */
package app.contacts;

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
