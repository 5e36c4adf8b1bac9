package app.router;

public class ServiceLocator {
    /**
     * Looks up a service by its interface class through the router instance returned by a_2.f().
     */
    public static <T> T getService(Class<T> clazz) {
        return b.a.a.a.b.a_2.f().a(clazz);
    }
}
