/*
 * Looks up, on the IntentService worker thread, the class note for a class and the logged-in user,
 * and gives the result to ClassJudgeCallback together with the class and person ids. startCheck
 * packs both ids into the Intent; onHandleIntent reads them back, adds the user id and sets local
 * to true in the request.
 */
package com.selnevio.garvotor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.courses.net.callbacks.NoteDataManager;
import app.recorder.upload.ClassJudgeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询当前用户在班级中是否已有录音笔记：有则打开查看，没有则新建（由 ClassJudgeCallback 发出对应广播）。
 */
public class CheckJudgeClassIntentService extends IntentService {
    public static final String EXTRA_CLASS_ID = "classId";
    public static final String EXTRA_PERSON_ID = "personId";

    public CheckJudgeClassIntentService() {
        super("CheckJudgeClassIntentService");
    }

    public static void startCheck(Context context, String classId, String personId) {
        Intent intent = new Intent(context, CheckJudgeClassIntentService.class);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        intent.putExtra(EXTRA_PERSON_ID, personId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String classId = intent.getStringExtra(EXTRA_CLASS_ID);
        String personId = intent.getStringExtra(EXTRA_PERSON_ID);
        // The user id comes from app-private shared preferences. When no id is stored, the empty
        // string is sent.
        String userId = getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE)
                .getString("login_user_id", "");
        Map<String, Object> param = new HashMap<>();
        param.put("classId", classId);
        param.put("userId", userId);
        param.put("local", true);
        new NoteDataManager(this).fetchClassNote(param, new ClassJudgeCallback(this, classId, personId));
    }
}
