/*
 * Background service that joins a replay's chat room and turns its messages into danmakus. Clients
 * bind to get DanmakuBinder, call joinRoom, then loadDanmaku. Each load queues a DanmakuLoader on
 * the service's single-thread executor, so loads run one at a time in the order they were
 * requested. getPlayTime gives a message's offset from its room's first message. onDestroy shuts
 * the executor down, and loads requested after that are dropped.
 */
package com.elnoren.mobile.live;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.room.CXIMChatRoom;
import com.ndk.cxim.room.CXIMChatRoomManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat.group.CxChatClient;
import app.live.ui.DanmakuLoader;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Loads the danmakus of a live replay from its chat room in the background: the binder joins the
 * room, and each load reads the room's messages into a danmaku parser (DanmakuLoader). A message
 * is shown at the time it was sent, counted from the room's first message.
 */
public class LiveDanmakuService extends Service {

    /**
     * One worker thread, so queued loads never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final DanmakuBinder binder = new DanmakuBinder(this);

    public static ExecutorService getExecutor(LiveDanmakuService service) {
        return service.executor;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running load and discards the queued ones.
        executor.shutdownNow();
    }

    /** Joins a replay's chat room and loads its messages as danmakus. */
    public static class DanmakuBinder extends Binder {

        public final LiveDanmakuService owner;
        public String roomId;
        public String userId;

        public DanmakuBinder(LiveDanmakuService owner) {
            this.owner = owner;
        }

        public void joinRoom(String roomId, String userId) {
            // The ids are stored even when the room id then fails to parse.
            this.roomId = roomId;
            this.userId = userId;
            try {
                // The room id must be numeric. A non-numeric id throws NumberFormatException,
                // which is only logged, so no room is joined; the join result is not examined
                // either.
                CxChatClient.getInstance(owner.getApplicationContext()).joinChatRoom(Integer.parseInt(roomId),
                        new CXIMChatRoomManager.ChatRoomCallback<CXIMChatRoom>() {
                            @Override
                            public void onResult(CXIMChatRoomManager manager, CXIMChatRoom result, int code) {
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /** Reads the room's messages of the live into the parser, off the main thread. */
        public void loadDanmaku(LiveParams params, BaseDanmakuParser dataSink) {
            // After onDestroy the executor rejects new tasks, so this check skips the load instead
            // of letting execute throw.
            if (!owner.executor.isShutdown()) {
                owner.executor.execute(new DanmakuLoader(this, params, dataSink));
            }
        }

        /** The play time of a message: how long after the room's first message it was sent. */
        public static long getPlayTime(DanmakuBinder binder, CXIMMessage message) {
            // Fetches one message after message id "0" in the message's receiving room, taken as
            // the room's first message.
            ArrayList<CXIMMessage> first = CxChatClient.getInstance(binder.owner.getApplicationContext())
                    .getChatRoomManager().LoadNumbersChatroomOfMessagesAfterMessageId(message.getRecvUid(), 1, "0");
            // When the room returns nothing, the message serves as its own start, which gives 0.
            long start = first.isEmpty() ? message.getMessageTimestamp() : first.get(0).getMessageTimestamp();
            // Clamped at zero, in the timestamps' own units; e.g. a message at 1500 with a first
            // message at 1000 gives 500, and one older than the first gives 0.
            return Math.max(0, message.getMessageTimestamp() - start);
        }
    }
}
