package app.common.config;

// SKELETON
public class ApiCallbackHost {

    public interface AdapterListener {
    }

    public static class LoadCallback {
    }
}
