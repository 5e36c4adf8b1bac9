/*
 * Shows no view of its own: it takes classId and personId from the launch Intent and asks
 * NoteDataManager for that class's note. TransitionNoteCallback receives the same ids and chooses
 * the next page.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;

import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.listeners.TransitionNoteCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音入口的过渡页：查询本班级的笔记，已有笔记时打开播放页，没有时打开录音编辑页（见 TransitionNoteCallback）。
 */
public class TransitionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String classId = getIntent().getStringExtra("classId");
        String personId = getIntent().getStringExtra("personId");
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("local", true);
        // personId is sent as userId.
        map.put("userId", personId);
        new NoteDataManager(this).fetchClassNote(map, new TransitionNoteCallback(this, classId, personId));
    }
}
