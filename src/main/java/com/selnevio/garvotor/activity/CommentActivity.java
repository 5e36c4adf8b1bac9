/*
 * Screen for leaving a comment on a note. It reads note, mode and mark data from the Intent and
 * the user id from shared preferences, builds the bars, the chosen-phrase strip, the text field,
 * the save checkbox and the quick-phrase list in code, then fetches the user's quick phrases over
 * HTTP through PhrasesLoadCallback. The separate listener classes receive this activity and work
 * through its static accessors, sharing the live lists and views. selectedList always ends with
 * inputItem. submitComment turns the chosen phrases and typed text into marks at markPosition, can
 * add them to the quick phrases, and resets the selection. changed records whether anything was
 * given.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.garvotor.listeners.CommentDislikeListener;
import app.garvotor.listeners.CommentDoneListener;
import app.garvotor.listeners.CommentDoubtListener;
import app.garvotor.listeners.CommentKeyPointListener;
import app.garvotor.listeners.CommentLikeListener;
import app.garvotor.listeners.CommentShareListener;
import app.garvotor.listeners.CommentSubmitListener;
import app.garvotor.listeners.CommentTaskClickListener;
import app.garvotor.listeners.PhraseAddCallback;
import app.garvotor.listeners.PhraseEditListener;
import app.garvotor.listeners.PhraseSaveCallback;
import app.garvotor.listeners.PhraseToggleListener;
import app.garvotor.listeners.PhrasesLoadCallback;
import app.garvotor.listeners.WordManageClickListener;
import note.editor.adapter.PhraseTagAdapter;

/**
 * 评论页：从用户的常用短语中选择、或输入文字作为评论；点赞、踩、重点、疑问、任务各自作为一项返回。
 * 播放笔记时（"viewMode"）这些操作变成在当前时间点（"currentTime"）加标注，
 * 完成时标注列表以 "EXPORT_COMMENT_LIST" 返回；否则评论项的 JSON 放在 "1103" 下返回。
 */
public class CommentActivity extends Activity {

    private String noteId;
    private String noteTitle;
    private String userId;
    private SharedPreferences userPrefs;
    /**
     * The "viewMode" flag read from the Intent; the listeners read it through isMarking.
     */
    private boolean marking;
    private String markPosition;
    /**
     * Set by recordContent and onMarkAdded and read through hasChanges; it is never reset here.
     */
    private boolean changed;
    private VoiceNoteItem.Type mode = VoiceNoteItem.Type.PHRASE;

    /** The user's quick phrases. */
    private final List<PhraseBean> phraseList = new ArrayList<>();
    /** Chosen phrases, the input item last. It is also the item list that a submit reads. */
    private final List<PhraseBean> selectedList = new ArrayList<>();
    /**
     * Placeholder for the typed text. It stays the last entry of selectedList, and submitComment
     * puts it back after clearing.
     */
    private final PhraseBean inputItem = new PhraseBean("");
    private PhraseTagAdapter.TagItem editorItem;
    /**
     * Marks arrive from the "EXPORT_COMMENT_LIST" extra and grow as comments are submitted;
     * markCountView shows their count.
     */
    private final ArrayList<ElnorenPair> marks = new ArrayList<>();

    private PhraseTagAdapter phraseTagAdapter;
    private PhraseTagAdapter selectedAdapter;
    private RecyclerView selectedRecyclerView;
    private TextView markCountView;
    private CheckBox saveCheck;
    private EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getExtras() == null) {
            // Code that later calls getIntent().getExtras() then gets a Bundle instead of null.
            intent.putExtras(new Bundle());
        }
        noteId = intent.getStringExtra("noteId");
        noteTitle = intent.getStringExtra("noteTitle");
        marking = intent.getBooleanExtra("viewMode", false);
        markPosition = intent.getStringExtra("currentTime");
        // The instanceof check handles both a missing extra and one of another type; either way
        // mode stays PHRASE.
        if (intent.getSerializableExtra("mode") instanceof VoiceNoteItem.Type) {
            mode = (VoiceNoteItem.Type) intent.getSerializableExtra("mode");
        }
        ArrayList<ElnorenPair> given = intent.getParcelableArrayListExtra("EXPORT_COMMENT_LIST");
        if (given != null) {
            marks.addAll(given);
        }
        userPrefs = getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE);
        // A user who is not logged in gets an empty id, which is then sent as the userid
        // parameter.
        userId = userPrefs.getString("login_user_id", "");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        addButton(topBar, "完成", new CommentDoneListener(this));
        addButton(topBar, "分享", new CommentShareListener(this));
        addButton(topBar, "短语管理", new WordManageClickListener(this));
        markCountView = new TextView(this);
        // The counter starts with the marks handed in, not at zero.
        markCountView.setText(String.valueOf(marks.size()));
        topBar.addView(markCountView);
        root.addView(topBar);

        LinearLayout typeBar = new LinearLayout(this);
        addButton(typeBar, "赞", new CommentLikeListener(this));
        addButton(typeBar, "踩", new CommentDislikeListener(this));
        addButton(typeBar, "重点", new CommentKeyPointListener(this));
        addButton(typeBar, "疑问", new CommentDoubtListener(this));
        addButton(typeBar, "任务", new CommentTaskClickListener(this));
        root.addView(typeBar);

        // 已选短语，最后一项为输入内容
        final PhraseEditListener editListener = new PhraseEditListener(this);
        selectedAdapter = new PhraseTagAdapter(this, selectedList, false, forward(editListener));
        // editorItem is an inner TagItem of the selected adapter that mirrors the field's text. It
        // is not added to selectedList; inputItem is.
        editorItem = selectedAdapter.new TagItem();
        editorItem.setText("");
        selectedList.add(inputItem);
        selectedRecyclerView = new RecyclerView(this);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setAdapter(selectedAdapter);
        root.addView(selectedRecyclerView);

        final EditText input = new EditText(this);
        inputView = input;
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mirror is updated before the listener is told, so the listener sees the new
                // text in editorItem.
                editorItem.setText(s.toString());
                editListener.onTextChanged(s.toString());
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed text that is empty is ignored. Returning true consumes the done action
                // either way.
                String content = v.getText().toString().trim();
                if (content.length() > 0) {
                    editListener.onAddPhrase(content);
                    input.setText("");
                }
                return true;
            }
        });
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires only on key down with an empty field, so one backspace press past the
                // start of the text makes exactly one onDelete call. Returning false leaves normal
                // key handling in place.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && input.getText().length() == 0) {
                    editListener.onDelete();
                }
                return false;
            }
        });
        root.addView(input);

        saveCheck = new CheckBox(this);
        saveCheck.setText("保存为常用语");
        root.addView(saveCheck);
        addButton(root, "提交", new CommentSubmitListener(this));

        // 常用短语
        phraseTagAdapter = new PhraseTagAdapter(this, phraseList, true, forward(new PhraseToggleListener(this)));
        RecyclerView phraseView = new RecyclerView(this);
        phraseView.setLayoutManager(new LinearLayoutManager(this));
        phraseView.setAdapter(phraseTagAdapter);
        // Zero height with weight 1 makes the phrase list take whatever vertical space the other
        // rows leave.
        root.addView(phraseView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/selectquickphrase");
        request.addParam("userid", userId);
        DbFactory.getHttpClient().get(request, new PhrasesLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001: 短语管理中删除过短语，重新加载
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            phraseList.clear();
            phraseTagAdapter.notifyDataSetChanged();
            HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/selectquickphrase");
            request.addParam("userid", userId);
            DbFactory.getHttpClient().get(request, new PhrasesLoadCallback(this));
        }
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    /** The adapter's chip and input events, handed to the screen's phrase listener. */
    private static PhraseTagAdapter.PhraseTagListener forward(final PhraseTagAdapter.OnPhraseActionListener listener) {
        // Maps the adapter's events onto the phrase listener: a click stays a click, backspace
        // becomes onDelete, submit becomes onAddPhrase, and a text change becomes onTextChanged.
        return new PhraseTagAdapter.PhraseTagListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }

            @Override
            public void onBackspace() {
                listener.onDelete();
            }

            @Override
            public void onPhraseSubmit(String content) {
                listener.onAddPhrase(content);
            }

            @Override
            public void onPhraseChanged(String content) {
                listener.onTextChanged(content);
            }
        };
    }

    /** Saves a phrase to the user's quick phrases; it is shown first once the server keeps it. */
    public static void addPhrase(CommentActivity activity, String userId, PhraseBean bean) {
        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/addquickphrase");
        request.addParam("userid", userId);
        request.addParam("content", bean.getContent());
        // PhraseSaveCallback receives the bean, so the reply can be tied to the phrase that was
        // sent.
        DbFactory.getHttpClient().post(request, new PhraseSaveCallback(activity, bean));
    }

    /** Adds a content to the quick phrases at index (-1: at the end) unless it is one already, and saves it. */
    public static void addContentAt(CommentActivity activity, String content, int index) {
        // Empty or null content is dropped.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        for (PhraseBean bean : activity.phraseList) {
            // The duplicate test is an exact, case-sensitive equals, so "Good" and "good" are both
            // kept.
            if (content.equals(bean.getContent())) {
                return;
            }
        }
        PhraseBean bean = new PhraseBean(content);
        // An out-of-range index appends. With 3 phrases, index 5 or -1 puts the new one at
        // position 3, and index 0 puts it first.
        if (index < 0 || index > activity.phraseList.size()) {
            activity.phraseList.add(bean);
        } else {
            activity.phraseList.add(index, bean);
        }
        // The local list changes and the adapter redraws before the save request is even sent.
        activity.phraseTagAdapter.notifyDataSetChanged();
        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/addquickphrase");
        request.addParam("userid", activity.userId);
        request.addParam("content", content);
        DbFactory.getHttpClient().post(request, new PhraseAddCallback(activity));
    }

    /** Notes a content given as a comment; when saving is on it joins the quick phrases. */
    public static void recordContent(CommentActivity activity, String content) {
        // changed is set even when saving is off; the checkbox only decides whether the text joins
        // the quick phrases, at the front.
        activity.changed = true;
        if (isSaveEnabled(activity)) {
            addContentAt(activity, content, 0);
        }
    }

    /** The chosen phrases and the typed text as note items of the given type. */
    public static List<VoiceNoteItem> buildComments(CommentActivity activity, VoiceNoteItem.Type mode) {
        List<VoiceNoteItem> list = new ArrayList<>();
        // The live selectedList is read raw. Its entries may be PhraseBean or TagItem, and any
        // other type is skipped.
        for (Object o : getItems(activity)) {
            String content = null;
            if (o instanceof PhraseBean) {
                content = ((PhraseBean) o).getContent();
            } else if (o instanceof PhraseTagAdapter.TagItem) {
                content = ((PhraseTagAdapter.TagItem) o).getText();
            }
            // Empty contents are skipped, so an empty input item adds nothing. Chosen "a" and "b"
            // plus an empty input give two items.
            if (!TextUtils.isEmpty(content)) {
                VoiceNoteItem item = new VoiceNoteItem();
                item.setFileType(mode);
                item.setFileContent(content);
                list.add(item);
            }
        }
        return list;
    }

    /** Whether a typed text or chosen phrases wait to be given as a comment. */
    public static boolean hasPendingComment(CommentActivity activity) {
        // Builds the full list just to test it, using the screen's own mode.
        return !buildComments(activity, activity.mode).isEmpty();
    }

    /**
     * Adds the comment (or, when content is null, the waiting one) as a mark at the current time and
     * clears the input; type is the kind of mark that comes next.
     */
    public static void submitComment(CommentActivity activity, String content, int type) {
        List<String> texts = new ArrayList<>();
        // Explicit content is used as is. A null content collects every pending phrase and the
        // typed text instead.
        if (content != null) {
            texts.add(content);
        } else {
            for (VoiceNoteItem item : buildComments(activity, activity.mode)) {
                texts.add(item.getFileContent());
            }
        }
        for (String text : texts) {
            // All texts in one call share the same markPosition, and each is also passed to
            // recordContent.
            activity.marks.add(new ElnorenPair(activity.markPosition, text));
            recordContent(activity, text);
        }
        activity.inputItem.setText("");
        activity.editorItem.setText("");
        // Clearing the field fires the TextWatcher, so editorItem is emptied again and the edit
        // listener gets an empty onTextChanged.
        activity.inputView.setText("");
        activity.selectedList.clear();
        // This puts back the rule that inputItem is the last entry of selectedList.
        activity.selectedList.add(activity.inputItem);
        for (PhraseBean bean : activity.phraseList) {
            // Clears the selected flag on every quick phrase so no phrase stays marked after
            // submitting.
            bean.setSelected(false);
        }
        activity.selectedAdapter.notifyDataSetChanged();
        activity.phraseTagAdapter.notifyDataSetChanged();
        activity.markCountView.setText(String.valueOf(activity.marks.size()));
    }

    /** A mark of the given type (1 like, 2 dislike, 3 key point, 4 doubt, 5 task) was added. */
    public static void onMarkAdded(CommentActivity activity, int type) {
        // Only marks the screen as changed.
        activity.changed = true;
    }

    public static boolean hasChanges(CommentActivity activity) {
        return activity.changed;
    }

    public static boolean isMarking(CommentActivity activity) {
        return activity.marking;
    }

    public static boolean isSaveEnabled(CommentActivity activity) {
        // Reads the checkbox at call time, so a change just before submitting takes effect.
        return activity.saveCheck.isChecked();
    }

    public static String getMarkPosition(CommentActivity activity) {
        return activity.markPosition;
    }

    public static ArrayList<ElnorenPair> getMarks(CommentActivity activity) {
        // Returns the live list, so a caller's changes show up in the marks this screen keeps and
        // counts.
        return activity.marks;
    }

    public static TextView getMarkCountView(CommentActivity activity) {
        return activity.markCountView;
    }

    public static List<PhraseBean> getPhraseList(CommentActivity activity) {
        return activity.phraseList;
    }

    public static PhraseTagAdapter getPhraseTagAdapter(CommentActivity activity) {
        return activity.phraseTagAdapter;
    }

    public static List<PhraseBean> getSelectedList(CommentActivity activity) {
        return activity.selectedList;
    }

    public static List getItems(CommentActivity activity) {
        // Same list object as getSelectedList, typed raw so it can hold TagItem entries as well as
        // PhraseBean entries.
        return activity.selectedList;
    }

    public static PhraseBean getInputItem(CommentActivity activity) {
        return activity.inputItem;
    }

    public static PhraseTagAdapter.TagItem getEditorItem(CommentActivity activity) {
        return activity.editorItem;
    }

    public static EditText getInputView(CommentActivity activity) {
        return activity.inputView;
    }

    public static PhraseTagAdapter getSelectedAdapter(CommentActivity activity) {
        return activity.selectedAdapter;
    }

    public static PhraseTagAdapter getItemAdapter(CommentActivity activity) {
        // Returns the same adapter as getSelectedAdapter.
        return activity.selectedAdapter;
    }

    public static RecyclerView getSelectedRecyclerView(CommentActivity activity) {
        return activity.selectedRecyclerView;
    }

    public static VoiceNoteItem.Type getMode(CommentActivity activity) {
        return activity.mode;
    }

    public static String getNoteId(CommentActivity activity) {
        return activity.noteId;
    }

    public static String getNoteTitle(CommentActivity activity) {
        return activity.noteTitle;
    }

    public static String getUserId(CommentActivity activity) {
        return activity.userId;
    }

    public static SharedPreferences getUserPrefs(CommentActivity activity) {
        return activity.userPrefs;
    }
}
