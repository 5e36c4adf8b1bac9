/*
 * Calls View's protected vertical scroll computations (offset, range, extent) on any view by
 * reflection, taking the nearest declaration in the view's class hierarchy so subclass overrides
 * are used.
 */
package app.detail.scroll.reflect;

import android.view.View;

import java.lang.reflect.Method;

public class ViewScrollReflector {

    /**
     * @see View#computeVerticalScrollOffset()
     */
    public static int getVerticalScrollOffset(View view) throws Exception {
        // If no class in the hierarchy declares the method, findDeclaredMethod returns null and
        // this call throws a NullPointerException.
        return (int) findDeclaredMethod(view.getClass(), "computeVerticalScrollOffset").invoke(view);
    }

    /**
     * @see View#computeVerticalScrollRange()
     */
    public static int getVerticalScrollRange(View view) throws Exception {
        Method invokeMethod = findDeclaredMethod(view.getClass(), "computeVerticalScrollRange");
        invokeMethod.setAccessible(true);
        return (int) invokeMethod.invoke(view);
    }

    /**
     * @see View#computeVerticalScrollExtent()
     */
    public static int getVerticalScrollExtent(View view) throws Exception {
        return (int) findDeclaredMethod(view.getClass(), "computeVerticalScrollExtent").invoke(view);
    }

    /**
     * Checks clazz, then each superclass in turn, and returns the first match made accessible, or
     * null. Parameter types must match exactly.
     */
    public static Method findDeclaredMethod(Class clazz, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException ignore) {
        }
        if (method == null && clazz.getSuperclass() != null) {
            return findDeclaredMethod(clazz.getSuperclass(), methodName, parameterTypes);
        }
        if (method != null) {
            method.setAccessible(true);
        }
        return method;
    }
}
