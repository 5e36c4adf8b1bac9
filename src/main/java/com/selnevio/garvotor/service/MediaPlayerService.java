/*
 * Bound service that gives clients the shared PlayerUtils instance and a way to open a note in
 * GarvoTorActivity. Toggling, pausing and releasing all act on the same PlayerUtils.getInstance()
 * object, so destroying this service releases the player for every user of it.
 */
package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.playerUtils.PlayerUtils;

import java.lang.ref.WeakReference;

/**
 * 录音笔记的播放服务：绑定后通过 PlayerBinder 取得播放器（PlayerUtils）；服务销毁时释放播放器。
 */
public class MediaPlayerService extends Service {

    public class PlayerBinder extends Binder {
        public PlayerUtils getPlayer() {
            return PlayerUtils.getInstance();
        }

        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }

        /** 打开录音笔记编辑页编辑这条笔记（本地笔记）。 */
        public void openEditor(WeakReference<Context> contextRef, String noteId) {
            Context context = contextRef.get();
            if (context != null) {
                Intent intent = new Intent(context, GarvoTorActivity.class);
                intent.putExtra("noteId", noteId);
                intent.putExtra("local", true);
                context.startActivity(intent);
            }
        }
    }

    public final PlayerBinder binder = new PlayerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 正在播放则暂停，否则（已准备好或已暂停时）开始播放。
     */
    public void togglePlay() {
        PlayerUtils player = PlayerUtils.getInstance();
        // Any status other than PLAYING leads to start.
        if (player.getStatus() == PlayerUtils.Status.PLAYING) {
            player.pause(this);
        } else {
            player.start(this);
        }
    }

    public void pausePlayback() {
        PlayerUtils.getInstance().pause(this);
    }

    @Override
    public void onDestroy() {
        // Releases the shared singleton, which also affects any other code still holding it.
        PlayerUtils.getInstance().release();
        super.onDestroy();
    }
}
