/*
 * A deferred unit of work whose boolean result tells the caller whether it was handled.
 */
package app.jsbridge.handler;

/**
 * A piece of a handler's work run later (for example when the page's back press is intercepted);
 * perform says whether it was done.
 */
public abstract class ActionTask {

    public abstract boolean perform();
}
