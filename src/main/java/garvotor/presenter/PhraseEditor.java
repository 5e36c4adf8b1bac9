/*
 * Presenter contract for the phrase screen; every method returns void, so results of its requests
 * reach the screen through the view rather than as return values.
 */
package garvotor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.lang.ref.WeakReference;

public interface PhraseEditor {
    void loadPhrases();

    void restoreContent(Context context);

    void renderTags(Context context, ViewGroup parent, JSONObject tags);

    void loadNotesByType(VoiceNoteItem.Type type);

    void searchPhrases(String url);

    void handleResult(WeakReference<Activity> activity, Intent intent);
}
