package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 录音笔记播放页：接收笔记 id、班级、用户、作者以及是否本地/是否判断班级的参数。
 */
public class PlayerActivity extends Activity {

    public String noteId;
    public String classId;
    public String personId;
    public String writer;
    public boolean local;
    public boolean judgeClass;

    public static String getNoteId(PlayerActivity activity) {
        return activity.noteId;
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
        writer = intent.getStringExtra("writer");
        local = intent.getBooleanExtra("local", false);
        judgeClass = intent.getBooleanExtra("judgeClass", false);
    }
}
