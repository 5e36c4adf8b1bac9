/*
 * Holds the comment page's state and talks to the notes server for it. loadIntentParams must run
 * first: it fills the note fields from the launching intent and the user id from shared
 * preferences, and the later phrase requests send that user id. Loaded phrases are cached in the
 * phrases list, which addPhrase checks for duplicates before posting. The viewMode flag, also
 * taken from the intent, blocks createItem. Template and level-comment handling come from the
 * parent model.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载数据来源
 */
public class CommentPageModel extends CommentTemplateModel implements CommentPageContract {
    /**
     * Same text as the parent's TAG, so log lines from both models appear under one tag.
     */
    public static final String TAG3 = "CommentPageModelImpl";
    public String currentTime;
    public String noteTitle;
    public String noteId;
    public String syncCode;
    public String classId;
    public String userId;
    public boolean viewMode = false;
    public boolean syncClass = false;
    /**
     * Filled by PhrasesLoadCallback; addPhrase compares against it but never adds to it.
     */
    public List<PhraseBean> phrases = new ArrayList<>();

    /**
     * 添加常用评语
     */
    public void addPhrase(String phrase, Callbacks.ResultCallback callback) {
        // TextUtils.isEmpty rejects both null and zero-length text here.
        if (TextUtils.isEmpty(phrase)) {
            if(callback!=null){
                callback.onError("评语不可为空");
            }
            return;
        }
        // A phrase of 100 characters passes and one of 101 is rejected.
        if(phrase!=null && phrase.length()>100){
            if(callback!=null){
                callback.onError("评语字数不能超过100");
            }
            return;
        }

        // Case-sensitive exact match against the cached list only; before loadPhrases has filled
        // it, no duplicate is caught here.
        for(int i=0; i<phrases.size(); i++){
            if(phrases.get(i).getContent().equals(phrase)){
                if(callback!=null){
                    callback.onError("评语不可重复!");
                }
                return;
            }
        }
        HttpRequest entity = new HttpRequest("http://notes.example/newnote/addquickphrase");
        entity.addParam("userid", (Object) userId);
        entity.addParam("content", (Object) phrase);
        Log.i(TAG3, entity.toString());
        DbFactory.getHttpClient().post(entity, new AddPhraseCallback(this, callback, phrase));
    }

    /**
     * If the reference or its activity is null, no field is set and the callback is never called.
     */
    public void loadIntentParams(WeakReference<Activity> activityWeakReference, Intent intent, Callbacks.ResultCallback callback) {
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE);
                viewMode = intent.getBooleanExtra("viewMode", false);
                currentTime = intent.getStringExtra("currentTime");
                noteTitle = intent.getStringExtra("noteTitle");
                noteId = intent.getStringExtra("noteId");
                classId = intent.getStringExtra("classId");
                syncClass = intent.getBooleanExtra("isSyncClass", false);
                syncCode = intent.getStringExtra("syncCode");
                // Falls back to an empty user id when none is stored.
                userId = sharedPreferences.getString("login_user_id", "");
                // The callback receives viewMode as a boxed Boolean.
                if (callback != null) callback.onSuccess(viewMode);
            }
        }
    }

    /**
     * 获取当前用户对应身份信息的常用评语列表数据
     */
    public void loadPhrases(Callbacks.ResultCallback callback) {
        HttpRequest entity = new HttpRequest("http://notes.example/newnote/selectquickphrase");
        // Sends the user id read by loadIntentParams; if that has not run yet, userId is still
        // null.
        entity.addParam("userid", userId);
        Log.i(TAG3, entity.toString());
        DbFactory.getHttpClient().get(entity, new PhrasesLoadCallback(this, callback));
    }

    /**
     * Static accessor used by PhrasesLoadCallback; it returns the live list, so the caller's
     * changes go straight into this model's cache.
     */
    public static List getPhrases(CommentPageModel model) {
        return model.phrases;
    }

    /**
     * 点击后创建一条笔记对象
     */
    public void createItem(VoiceNoteItem.Type type, Callbacks.ResultCallback listener) {
        // In view mode nothing is created and the listener is not called; otherwise the listener
        // receives a new item with its file type set.
        if (!viewMode) {
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(type);
            if(listener!=null){
                listener.onSuccess(item);
            }
        }
    }
}
