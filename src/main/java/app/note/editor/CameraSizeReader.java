/*
 * Looks up the getSupportedPreviewSizes and getSupportedPictureSizes methods of Camera.Parameters
 * by reflection once, in the static initializer, and calls them through invokeSizes. If the lookup
 * fails, both Method fields are left null, so later size queries return null instead of throwing.
 */
package app.note.editor;

import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraSizeReader {
    public static Method previewSizesMethod;
    public static Method pictureSizesMethod;

    static {
        initMethods();
    }

    public static void initMethods() {
        try {
            previewSizesMethod = Parameters.class.getMethod("getSupportedPreviewSizes");
            pictureSizesMethod = Parameters.class.getMethod("getSupportedPictureSizes");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            previewSizesMethod = null;
            pictureSizesMethod = null;
        }
    }

    public static List<Size> getPreviewSizes(Parameters params) {
        return invokeSizes(params, previewSizesMethod);
    }

    public static List<Size> getPictureSizes(Parameters params) {
        return invokeSizes(params, pictureSizesMethod);
    }

    /**
     * Returns null when method is null or when reflective access is refused; otherwise the invoked
     * list is cast unchecked to List<Size>.
     */
    public static List<Size> invokeSizes(Parameters params, Method method) {
        List<Size> sizes = null;
        if (method != null) {
            try {
                Object list = method.invoke(params);
                sizes = (List<Size>) list;
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the method's own unchecked
                // exception or Error; a checked cause is rewrapped in a RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException)
                    throw (RuntimeException) cause;
                else if (cause instanceof Error)
                    throw (Error) cause;
                else
                    throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                // 无法访问时返回 null
            }
        }
        return sizes;
    }
}
