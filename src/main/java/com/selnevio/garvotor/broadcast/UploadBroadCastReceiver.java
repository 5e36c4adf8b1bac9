/*
 * Reports upload and save broadcasts to one of two listener types. Each constructor sets only one
 * listener and leaves the other null, so an instance answers either the three upload actions or
 * the two save actions. The checks are separate if statements rather than else-if, but each
 * compares against a different string, so at most one fires per intent.
 */
package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UploadBroadCastReceiver extends BroadcastReceiver {

    public static String finishUploadAction = "com.selnevio.finish_upload";
    public static String finishErrorAction = "com.selnevio.finish_error";
    public static String uploadingAction = "com.selnevio.uploading";

    public static String finishSaveAction = "com.selnevio.finish_save";
    public static String errorSaveAction = "com.selnevio.error_save";

    public UploadListener uploadListener;
    public SaveListener saveListener;

    public UploadBroadCastReceiver(UploadListener listener) {
        this.uploadListener = listener;
    }

    public UploadBroadCastReceiver(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (uploadListener != null) {
            if (finishUploadAction.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // Upload extras use "itemId" for the id and "url" for the location, and these are
                // passed to onUploadFinished as its itemId and url.
                String audioId = bundle.getString("itemId");
                String filePath = bundle.getString("url");
                uploadListener.onUploadFinished(audioId, filePath);
            }
            if (finishErrorAction.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                String audioId = bundle.getString("itemId");
                uploadListener.onUploadError(audioId);
            }
            if (uploadingAction.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                String audioId = bundle.getString("itemId");
                // Progress is read from the "percent" extra and passed as count; getInt gives 0
                // when that extra is absent.
                int count = bundle.getInt("percent");
                uploadListener.onUploadProgress(audioId, count);
            }
        }

        if (saveListener != null) {
            if (finishSaveAction.equals(intent.getAction())) {
                // The save actions carry their id under "noteId", not "itemId".
                String noteId = intent.getExtras().getString("noteId");
                saveListener.onSaveFinished(noteId);
            }
            if (errorSaveAction.equals(intent.getAction())) {
                String noteId = intent.getExtras().getString("noteId");
                saveListener.onSaveError(noteId);
            }
        }
    }

    /**
     * Each method receives the item id that the broadcast carried under "itemId".
     */
    public interface UploadListener {
        void onUploadFinished(String itemId, String url);

        void onUploadError(String itemId);

        void onUploadProgress(String itemId, int count);
    }

    public interface SaveListener {
        void onSaveFinished(String noteId);

        void onSaveError(String noteId);
    }
}
