/*
 * Builds a comment screen in code: a text field, a row of buttons that each get a listener holding
 * this activity, and a selectable tag row filled from the "tags" extra, while phrases from the
 * "phrases" extra are kept in phraseList. The listeners read and change that state through the
 * static accessors and end the screen through Presenter. Every Presenter insert wraps one
 * VoiceNoteItem in a one-element list, puts its JSON under "1103" with RESULT_OK and finishes. A
 * result for request 3002 carrying SELECTED_TEMPLATE comes back through onActivityResult and adds
 * every string of its content_value arrays to the current tags.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.common.json.JsonUtils;
import app.garvotor.listeners.AddTextClickListener;
import app.garvotor.listeners.CancelCommentClickListener;
import app.garvotor.listeners.CommentFavourClickListener;
import app.garvotor.listeners.DoubtClickListener;
import app.garvotor.listeners.KeypointClickListener;
import app.garvotor.listeners.PhraseSelectClickListener;
import app.garvotor.listeners.TagSelectListener2;
import app.garvotor.listeners.TaskClickListener;
import app.garvotor.listeners.TemplateClickListener;
import app.garvotor.listeners.UnfavourClickListener;
import app.garvotor.listeners.WordManageClickListener2;

/**
 * 旧版评论页：标注（重点、疑问、任务、赞、踩）、输入文字或选择短语/标签，
 * 把结果作为 VoiceNoteItem 列表的 JSON 放在 "1103" 下返回给调用方。
 * 短语由调用方以 "phrases"（PhraseBean 列表）传入，标签以 "tags"（字符串列表）传入。
 */
public class CommentActivityBa extends Activity {

    /**
     * Filled once in onCreate and handed out as the live list by getPhraseList. Being final, every
     * listener always sees the same instance.
     */
    private final List<PhraseBean> phraseList = new ArrayList<>();
    /**
     * Created with the activity. The instance getter and both static getters return this one
     * object.
     */
    private final Presenter presenter = new Presenter();
    private TagContainerLayout tagLayout;
    private EditText inputField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives null, and phraseList then stays empty rather than failing.
        ArrayList<PhraseBean> phrases = intent.getParcelableArrayListExtra("phrases");
        if (phrases != null) {
            phraseList.addAll(phrases);
        }
        // Views go on screen in call order: the input field, the add and mark buttons, template
        // and phrase management, the tag row, then confirm and cancel at the bottom.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        inputField = new EditText(this);
        root.addView(inputField);
        addButton(root, "添加", new AddTextClickListener(this));
        addButton(root, "重点", new KeypointClickListener(this));
        addButton(root, "疑问", new DoubtClickListener(this));
        addButton(root, "任务", new TaskClickListener(this));
        addButton(root, "赞", new CommentFavourClickListener(this));
        addButton(root, "踩", new UnfavourClickListener(this));
        addButton(root, "模板", new TemplateClickListener(this));
        addButton(root, "短语管理", new WordManageClickListener2(this));
        tagLayout = new TagContainerLayout(this);
        // Both flags are set so a tap on a tag reaches TagSelectListener2 and can toggle that
        // tag's selected state.
        tagLayout.setIsTagViewClickable(true);
        tagLayout.setIsTagViewSelectable(true);
        tagLayout.setOnTagClickListener(new TagSelectListener2(this));
        // With no "tags" extra, setTags is skipped and the tag row starts empty.
        ArrayList<String> tags = intent.getStringArrayListExtra("tags");
        if (tags != null) {
            tagLayout.setTags(tags);
        }
        root.addView(tagLayout);
        addButton(root, "确定", new PhraseSelectClickListener(this));
        addButton(root, "取消", new CancelCommentClickListener(this));
        setContentView(root);
    }

    /**
     * Appends one button labelled text to root, so the order of calls in onCreate is the order on
     * screen.
     */
    private void addButton(LinearLayout root, String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped before any request code is looked
        // at.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 3002: 选中的评语模板，其各组评语加到标签里
        if (requestCode == 3002) {
            // A template that parses to null, or has no content_value object, leaves the tags as
            // they were.
            com.alibaba.fastjson.JSONObject template = JsonUtils.parseObject(data.getStringExtra("SELECTED_TEMPLATE"));
            com.alibaba.fastjson.JSONObject content = template != null ? template.getJSONObject("content_value") : null;
            if (content != null) {
                // The current tags are copied first so the template's texts are appended after
                // them. For example, tags [a] with content {"good":["x","y"]} become [a, x, y].
                List<String> tags = new ArrayList<>(tagLayout.getTags());
                for (Object value : content.values()) {
                    // Values that are not JSON arrays are skipped. Each array element goes through
                    // String.valueOf, so a null element becomes the text "null".
                    if (value instanceof com.alibaba.fastjson.JSONArray) {
                        for (Object text : (com.alibaba.fastjson.JSONArray) value) {
                            tags.add(String.valueOf(text));
                        }
                    }
                }
                tagLayout.setTags(tags);
            }
        }
    }

    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * Both static getters return the same presenter as the instance getPresenter, so any of them
     * may be used.
     */
    public static Presenter getPresenter(CommentActivityBa activity) {
        return activity.presenter;
    }

    public static Presenter getMarkHandler(CommentActivityBa activity) {
        return activity.presenter;
    }

    /**
     * Returns the field itself, not a copy, so changes made by a caller are visible to every other
     * reader.
     */
    public static List<PhraseBean> getPhraseList(CommentActivityBa activity) {
        return activity.phraseList;
    }

    public static TagContainerLayout getTagLayout(CommentActivityBa activity) {
        return activity.tagLayout;
    }

    public static EditText getInputField(CommentActivityBa activity) {
        return activity.inputField;
    }

    /** Texts of the selected phrases, in list order. */
    public static List<String> collectSelected(CommentActivityBa activity, List<PhraseBean> phrases) {
        // An empty list, or one with nothing selected, gives an empty list and never null. A null
        // phrases argument throws in the loop.
        List<String> texts = new ArrayList<>();
        for (PhraseBean bean : phrases) {
            if (bean.isSelected()) {
                texts.add(bean.getContent());
            }
        }
        return texts;
    }

    /** Returns one note item to the caller under "1103" and closes the screen. */
    public class Presenter {

        /**
         * Same as mark and insert(type): each produces one type-only item and finishes the screen.
         */
        public void onTypeClicked(VoiceNoteItem.Type type) {
            insert(type);
        }

        public void mark(VoiceNoteItem.Type type) {
            insert(type);
        }

        /**
         * A mark item carries only its type; no id, content or start time is set here.
         */
        public void insert(VoiceNoteItem.Type type) {
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(type);
            finishWith(item);
        }

        public void insert(String text) {
            VoiceNoteItem item = new VoiceNoteItem();
            // The id is a random UUID with its four dashes removed, leaving 32 hex characters.
            item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            item.setFileContent(text);
            item.setFileType(VoiceNoteItem.Type.TEXT);
            finishWith(item);
        }

        /**
         * Even a single item goes out inside a list, because the result under "1103" is a JSON
         * array. Every call ends the screen.
         */
        private void finishWith(VoiceNoteItem item) {
            List<VoiceNoteItem> items = new ArrayList<>();
            items.add(item);
            Intent intent = new Intent();
            intent.putExtra("1103", JsonUtils.toJSONString(items));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
