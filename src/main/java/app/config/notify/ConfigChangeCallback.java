/*
 * Callback that ConfigChangeNotifier.notifyListeners invokes once for each registration before it
 * drops all registrations.
 */
package app.config.notify;

/**
 * 配置变化回调
 *
 */
public interface ConfigChangeCallback {

    void onChanged();
}
