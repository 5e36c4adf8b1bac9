/*
 * Queues one note for background sync. start packs the note id, user id and token into an intent
 * for this IntentService. onHandleIntent then runs on the service's worker thread and passes only
 * the note id on to UploadService.startSync.
 */
package com.selnevio.garvotor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 离开播放页后在后台把这条笔记同步到服务器（交给 UploadService）；没有登录用户时不同步。
 */
public class RecorderIntentService extends IntentService {
    public static final String EXTRA_NOTE_ID = "noteId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_TOKEN = "token";

    public RecorderIntentService() {
        super("RecorderIntentService");
    }

    public static void start(Context context, String noteId, String userId, String token) {
        Intent intent = new Intent(context, RecorderIntentService.class);
        intent.putExtra(EXTRA_NOTE_ID, noteId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_TOKEN, token);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one whose user id is missing or empty, ends here and nothing is handed
        // on.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA_USER_ID))) {
            return;
        }
        UploadService.startSync(this, intent.getStringExtra(EXTRA_NOTE_ID));
    }
}
