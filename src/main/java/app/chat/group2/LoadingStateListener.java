/*
 * Callback through which a component reports whether loading is in progress.
 */
package app.chat.group2;

public interface LoadingStateListener
{
    public void setLoading(boolean loading);
}
