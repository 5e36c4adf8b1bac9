/*
 * Only groups nested callback interfaces and has no state or behaviour of its own.
 */
package app.search;

/**
 * Callbacks of the page JavaScript calls of the search screens.
 */
public class JsCallback {

    /**
     * Told whether the user is logged in once a login check ends.
     */
    public interface LoginCallback {
        void onLoginResult(Boolean isLogin);
    }
}
