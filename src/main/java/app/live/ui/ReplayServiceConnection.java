/*
 * Binds the replay to the danmaku service. On connect, it stores the binder and joins the replay's
 * room; on disconnect, it clears the binder.
 */
package app.live.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elnoren.mobile.live.LiveDanmakuService;
import com.elnoren.mobile.live.LiveReplay;

public class ReplayServiceConnection implements ServiceConnection {
    public final LiveReplay replay;

    public ReplayServiceConnection(LiveReplay liveReplay) {
        replay = liveReplay;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast only works when the service runs in this process and returns a DanmakuBinder.
        // The binder is stored first because the next line reads it back.
        LiveReplay.setDanmakuService(replay, (LiveDanmakuService.DanmakuBinder) iBinder);
        LiveReplay.getDanmakuBinder(replay).joinRoom(LiveReplay.getRoomId(replay), LiveReplay.getUserId(replay));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the binder leaves the replay with no service reference until the next connect.
        LiveReplay.setDanmakuService(replay, (LiveDanmakuService.DanmakuBinder) null);
    }
}
