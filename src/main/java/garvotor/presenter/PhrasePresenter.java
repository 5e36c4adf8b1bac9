/*
 * Presenter for the phrase screen. It forwards requests to a CommentPageContract model, each with
 * a small callback object that holds this presenter and pushes results to the view. Phrase loading
 * and adding bracket the request with view.onStop before it and onStart in the callback. It also
 * restores a stored JSON template through a CommentTemplateModel it creates itself, and builds tag
 * views from a JSON object of groups.
 */
package garvotor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recorder.editor.CommentPageContract;
import app.recorder.editor.CommentTemplateContract;
import app.recorder.editor.CommentTemplateModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import garvotor.callback.VoiceNoteCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PhrasePresenter implements PhraseEditor {
    /**
     * Public because the result callbacks read it directly, and they read it when the result
     * arrives, not when the request was made.
     */
    public VoiceNoteCallback view;
    public CommentTemplateContract helper;
    public CommentPageContract model;

    public PhrasePresenter(VoiceNoteCallback view, CommentPageContract model) {
        this.view = view;
        this.model = model;
        // The helper is always created here, not injected, so restoreContent always reads through
        // a CommentTemplateModel.
        this.helper = new CommentTemplateModel();
    }

    @Override
    public void handleResult(WeakReference<Activity> activity, Intent intent) {
        this.model.loadIntentParams(activity, intent, new BooleanResultCallback(this));
    }

    @Override
    public void loadPhrases() {
        // Paired with the onStart that PhraseListCallback sends on both success and failure.
        this.view.onStop();
        this.model.loadPhrases(new PhraseListCallback(this));
    }

    @Override
    public void searchPhrases(String query) {
        this.view.onStop();
        // The query string is handed to the model's addPhrase, and the reply reaches the view
        // through StringResultCallback as a title or as error text.
        this.model.addPhrase(query, new StringResultCallback(this));
    }

    @Override
    public void loadNotesByType(VoiceNoteItem.Type key) {
        // No onStop here, and VoiceNoteItemCallback ignores errors, so a failed create produces no
        // view event at all.
        this.model.createItem(key, new VoiceNoteItemCallback(this));
    }

    @Override
    public void restoreContent(Context context) {
        // When no template is stored nothing is shown; otherwise its key_info string and
        // content_value object are passed to the view.
        JSONObject jsonObject = this.helper.loadTemplate(context);
        if (jsonObject != null) {
            this.view.onResponse(jsonObject.getString("key_info"), jsonObject.getJSONObject("content_value"));
        }
    }

    // Arrays become titled tag groups, nested objects are rendered recursively under their title
    @Override
    public void renderTags(Context context, ViewGroup parent, JSONObject data) {
        // Null data or an empty key set adds nothing to parent.
        if (data != null) {
            Set<String> names = data.keySet();
            if (names != null && names.size() > 0) {
                for (String name : names) {
                    LinearLayout childLayout = new LinearLayout(context);
                    childLayout.setOrientation(LinearLayout.VERTICAL);
                    if (data.get(name) != null) {
                        if (data.get(name) instanceof JSONArray) {
                            JSONArray tags = data.getJSONArray(name);

                            TagContainerLayout mTagContainerLayout = new TagContainerLayout(context);
                            List<String> tagList = new ArrayList<>();
                            // Each array element is read as a string, in array order.
                            for (int i = 0; i < tags.size(); i++) {
                                tagList.add(tags.getString(i));
                            }
                            // The container is styled and filled before being attached below the
                            // title.
                            setupTags(context, mTagContainerLayout, tagList);

                            TextView text = new TextView(context);
                            text.setText(name);
                            text.setLayoutParams(new LinearLayout.LayoutParams
                                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            childLayout.addView(text);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A top margin of 10 separates the tags from the title; LayoutParams
                            // margins are raw pixels.
                            layoutParams.setMargins(0, 10, 0, 0);

                            mTagContainerLayout.setLayoutParams(layoutParams);
                            childLayout.addView(mTagContainerLayout);
                        } else if (data.get(name) instanceof JSONObject) {
                            TextView text = new TextView(context);
                            text.setText(name);
                            text.setLayoutParams(new LinearLayout.LayoutParams
                                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            childLayout.addView(text);
                            // Example: {"A":["x","y"],"B":{"C":["z"]}} gives parent two layouts,
                            // one with title A and tags x and y, and one with title B holding a
                            // nested layout with title C and tag z. Recursion depth follows JSON
                            // nesting depth.
                            renderTags(context, childLayout, data.getJSONObject(name));
                        }
                    }
                    // Added for every key, so a null value or one that is neither array nor object
                    // still leaves an empty layout in parent.
                    parent.addView(childLayout);
                }
            }
        }
    }

    /**
     * Styles a tag container with a white background and no border, and makes its tags clickable
     * and selectable so TagClickListener can toggle them.
     */
    private void setupTags(Context context, TagContainerLayout mTagContainerLayout, List<String> tagList) {
        mTagContainerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        mTagContainerLayout.setBorderWidth(0);
        mTagContainerLayout.setBorderColor(context.getResources().getColor(R.color.trans_white));
        mTagContainerLayout.setTagTextSize(context.getResources().getDimension(R.dimen.font_leve6_size));
        mTagContainerLayout.setIsTagViewClickable(true);
        mTagContainerLayout.setIsTagViewSelectable(true);

        // The listener keeps this container so it can look up the clicked TagView by position.
        mTagContainerLayout.setOnTagClickListener(new TagClickListener(this, mTagContainerLayout));
        mTagContainerLayout.setTags(tagList);
    }
}
