package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.courses.net.callbacks.NoteDataManager;

import com.selnevio.garvotor.entity.NoteInfo;

/**
 * 录音笔记编辑页：接收笔记 id、班级、用户以及是否本地/是否恢复录音的参数，并持有当前编辑的笔记。
 * 录音服务的通知与它共用 NOTIFICATION_ID；上传服务按 ROUTE_PATH 重新打开它。
 */
public class GarvoTorActivity extends Activity {

    /** 录音通知的 id，也是通知栏 PendingIntent 的 requestCode。 */
    public static final int NOTIFICATION_ID = 2001;

    /** 路由即页面的完整类名（见 AppRouter.open）。 */
    public static final String ROUTE_PATH = "com.selnevio.garvotor.activity.GarvoTorActivity";

    public String noteId;
    public String classId;
    public String personId;
    public boolean local;
    public boolean hasError;
    public boolean needRestore;
    public NoteInfo noteInfo;

    public static String getNoteId(GarvoTorActivity activity) {
        return activity.noteId;
    }

    public static NoteInfo getNoteInfo(GarvoTorActivity activity) {
        return activity.noteInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readParams(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readParams(intent);
    }

    private void readParams(Intent intent) {
        noteId = intent.getStringExtra("noteId");
        classId = intent.getStringExtra("classId");
        personId = intent.getStringExtra("personId");
        local = intent.getBooleanExtra("local", false);
        hasError = intent.getBooleanExtra("hasError", false);
        needRestore = intent.getBooleanExtra("needRestore", false);
        // 本地已有的笔记直接取出；新录音的笔记在录音开始后才有 id。
        noteInfo = TextUtils.isEmpty(noteId) ? null : new NoteDataManager(this).getNote(noteId);
    }
}
