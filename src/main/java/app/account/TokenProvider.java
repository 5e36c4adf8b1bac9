/*
 * Source of the current token string for callers that need one.
 */
package app.account;

public interface TokenProvider {
    String getToken();
}
