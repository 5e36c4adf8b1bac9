/*
 * Callback contract for live setup events: launching, toggling the chat, web, powered and clock
 * options, setting window style and size, and choosing a source.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.WindowStyle;

public interface LiveEventListener {

    void onLiveLaunch(LiveParams params);

    void onOptionsChanged(boolean chatEnabled, boolean webEnabled,
                          boolean poweredEnabled, boolean clockEnabled);

    void onWindowConfigured(LiveParams params, WindowStyle windowStyle, int width, int height);

    void onSourceSelected(LiveParams params, String source);
}
