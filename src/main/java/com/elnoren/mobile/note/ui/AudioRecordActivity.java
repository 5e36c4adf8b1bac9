package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import app.voicerecord.VoiceRecordFragment;

import com.elnoren.mobile.attachment.Attachment;

/**
 * The voice recorder screen for web pages: hosts VoiceRecordFragment with the intent's extras
 * ("from", "audioType"). From 1 the fragment uploads the recording to the cloud disk itself and
 * returns "resultData"; otherwise the recorded attachment comes back here and is returned under
 * "attachment" (RESULT_OK). Deleting, or finishing with nothing recorded, closes the screen.
 */
public class AudioRecordActivity extends FragmentActivity implements VoiceRecordFragment.RecordCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoiceRecordFragment fragment;
        if (savedInstanceState == null) {
            fragment = new VoiceRecordFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "voice").commitNow();
        } else {
            fragment = (VoiceRecordFragment) getSupportFragmentManager().findFragmentByTag("voice");
        }
        fragment.setCallback(this);
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        Intent data = new Intent();
        data.putExtra("attachment", (Parcelable) attachment);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRecordRequested() {
        finish();
    }

    @Override
    public void onDeleteRequested() {
        finish();
    }

    @Override
    public void onRecordEnabledChanged(boolean enabled) {
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onRecordCompleted() {
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    public void onRecordCleared() {
    }

    @Override
    public void onRecordStopped() {
    }

    @Override
    public void onPlayStarted() {
    }
}
