/*
 * Declares one readiness query, isReady, which neither loads nor waits.
 */
package app.reader.base;

/**
 * A document the reader loads in the background: whether it can be read yet.
 */
public interface AsyncHttpClient {

    boolean isReady();
}
