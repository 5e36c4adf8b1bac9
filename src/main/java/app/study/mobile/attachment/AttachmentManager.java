package app.study.mobile.attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the app gives its modules, registered at start and found by the type a module
 * asks for.
 */
public class AttachmentManager {

    public static final List<Object> services = new ArrayList<>();

    public static synchronized void register(Object service) {
        services.add(service);
    }

    /**
     * The last registered service of the given type, or null when none is.
     */
    public static synchronized <T> T get(Class<T> type) {
        for (int i = services.size() - 1; i >= 0; i--) {
            Object service = services.get(i);
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }
}
