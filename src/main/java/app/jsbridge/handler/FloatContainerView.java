package app.jsbridge.handler;

/**
 * A screen holding a web page whose back key the page can take over (CLIENT_ANDROID_BACK_INTERCEPT):
 * while an interceptor is set, back runs it in place of leaving the page.
 */
public interface FloatContainerView {

    /** Sets the task back runs instead; null gives back its usual work again. */
    void setBackInterceptor(Runnable interceptor);
}
