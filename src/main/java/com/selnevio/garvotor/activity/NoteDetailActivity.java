/*
 * Builds a note viewer in code from the intent's noteId, title and local flag. It loads the note
 * through NoteDataManager and renders its HTML content in a WebView with JavaScript enabled. The
 * more button opens a dialog of option menus handled by NoteDetailMenuListener, and deleteNote and
 * handleOtherMenu dismiss that dialog. The share button drops down a popup of share listeners
 * built from the note id. Save goes to NoteDetailSaveListener, while the inner Presenter and
 * ShareHelper, reached through getters, do the local save and the sharing.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.listeners.NoteDetailDismissListener;
import app.garvotor.listeners.NoteDetailDismissListener2;
import app.garvotor.listeners.NoteDetailEmptyListener;
import app.garvotor.listeners.NoteDetailMenuListener;
import app.garvotor.listeners.NoteDetailSaveListener;
import app.garvotor.listeners.NoteDetailWebViewClient;
import app.garvotor.listeners.NoteShareQqListener;
import app.garvotor.listeners.NoteShareWeixinCircleListener;
import app.garvotor.listeners.NoteShareWeixinListener;
import app.garvotor.listeners.NoteWebChromeClient;
import app.recorder.editor.Callbacks;
import app.recorder.editor.NotePresenter;
import app.garvotor.utils.KeyboardWatcher;
import app.ui.listener.ResultCallback;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;

/**
 * 笔记详情页：按 "noteId"（"local" 表示先读本地）加载笔记，在 WebView 中显示其内容；
 * 菜单可删除笔记、复制链接，分享到微信、朋友圈、QQ，保存内容到本地。
 * 删除后以 RESULT_OK 返回，调用方据此刷新列表。
 */
public class NoteDetailActivity extends Activity {

    private String noteId;
    private String noteTitle;
    /**
     * Starts empty and is replaced only by a successful load, which turns null content into empty,
     * so getNoteContent never returns null.
     */
    private String noteContent = "";
    private String noteImage;
    /**
     * Passed to fetchNoteDetail as the "local" entry, next to the id.
     */
    private boolean local;
    private WebView webView;
    private Dialog menuDialog;
    private PopupWindow popupWindow;
    private NoteDataManager dataManager;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Inner rather than static classes, so Presenter can use this activity's dataManager and
     * noteId.
     */
    private final Presenter presenter = new Presenter();
    private final ShareHelper shareHelper = new ShareHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        noteId = intent.getStringExtra("noteId");
        noteTitle = intent.getStringExtra("title");
        local = intent.getBooleanExtra("local", false);
        // Shows the intent's title at once; a non-null loaded title replaces it later.
        setTitle(noteTitle);
        dataManager = new NoteDataManager(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button menuButton = new Button(this);
        menuButton.setText("更多");
        menuButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // menuDialog is assigned later in onCreate, before any click can be delivered, so
                // it is set by the time this runs.
                menuDialog.show();
            }
        });
        bar.addView(menuButton);
        Button shareButton = new Button(this);
        shareButton.setText("分享");
        shareButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Anchors the share popup below the tapped button.
                popupWindow.showAsDropDown(v);
            }
        });
        bar.addView(shareButton);
        Button saveButton = new Button(this);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new NoteDetailSaveListener(this));
        bar.addView(saveButton);
        root.addView(bar);

        webView = new WebView(this);
        // JavaScript is enabled for the loaded note HTML; page events and chrome events go to the
        // two listener classes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NoteDetailWebViewClient(this));
        webView.setWebChromeClient(new NoteWebChromeClient(this));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // 菜单对话框
        LinearLayout menuLayout = new LinearLayout(this);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        OptionMenuView menuView = new OptionMenuView(this);
        menuView.setOrientation(LinearLayout.VERTICAL);
        List<OptionMenu> menus = new ArrayList<>();
        // Each option carries a resource id that the menu listener can tell apart; the list order
        // is the display order.
        menus.add(new OptionMenu(R.id.menu_edit, "编辑"));
        menus.add(new OptionMenu(R.id.menu_delete, "删除"));
        menus.add(new OptionMenu(R.id.menu_copy_link, "复制链接"));
        menuView.setOptionMenus(menus);
        menuView.setOnOptionMenuClickListener(new NoteDetailMenuListener(this));
        menuLayout.addView(menuView);
        Button dismiss = new Button(this);
        dismiss.setText("取消");
        dismiss.setOnClickListener(new NoteDetailDismissListener(this));
        menuLayout.addView(dismiss);
        menuDialog = new Dialog(this);
        menuDialog.setContentView(menuLayout);

        // 分享弹窗
        String shareUrl = "http://notes.example/viewRecordNote/" + noteId;
        LinearLayout shareLayout = new LinearLayout(this);
        shareLayout.setOrientation(LinearLayout.VERTICAL);
        addShareButton(shareLayout, "微信", new NoteShareWeixinListener(this, noteTitle, noteTitle, shareUrl));
        addShareButton(shareLayout, "朋友圈", new NoteShareWeixinCircleListener(this, noteTitle, noteTitle, shareUrl));
        addShareButton(shareLayout, "QQ", new NoteShareQqListener(this, noteTitle, noteTitle, shareUrl));
        addShareButton(shareLayout, "取消", new NoteDetailDismissListener2(this));
        // The last argument makes the popup focusable, so it takes focus while it is shown.
        popupWindow = new PopupWindow(shareLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        keyboardWatcher = new KeyboardWatcher(this);
        // The watcher is released in onDestroy.
        keyboardWatcher.setCallback(new NoteDetailEmptyListener(this));
        loadNote();
    }

    @Override
    protected void onDestroy() {
        keyboardWatcher.release();
        super.onDestroy();
    }

    private void addShareButton(LinearLayout layout, String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * Puts noteId and local into the request map and renders the result on success; a load error
     * only shows a toast.
     */
    private void loadNote() {
        Map<String, Object> param = new HashMap<>();
        param.put("noteId", noteId);
        param.put("local", local);
        dataManager.fetchNoteDetail(param, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                NoteInfo note = (NoteInfo) result;
                // A null loaded title keeps the intent's title.
                if (note.getTitle() != null) {
                    noteTitle = note.getTitle();
                    setTitle(noteTitle);
                }
                noteContent = note.getContent() != null ? note.getContent() : "";
                // A null base URL with the HTML mime type and UTF-8 renders the string itself
                // rather than fetching a page.
                webView.loadDataWithBaseURL(null, noteContent, "text/html", "UTF-8", null);
            }

            @Override
            public void onError(String msg) {
                // The WebView stays blank and noteContent stays empty after an error.
                Toast.makeText(NoteDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void deleteNote(NoteDetailActivity activity) {
        // The dialog is dismissed first whatever the outcome, so a failed delete leaves the page
        // open with only a toast.
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
        // A true result means the note was deleted; RESULT_OK is set before finish so that the
        // caller receives it.
        if (activity.dataManager.deleteNote(activity.noteId)) {
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static void handleOtherMenu(NoteDetailActivity activity) {
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
    }

    public static String getNoteContent(NoteDetailActivity activity) {
        return activity.noteContent;
    }

    public static String getNoteId(NoteDetailActivity activity) {
        return activity.noteId;
    }

    public static String getNoteTitle(NoteDetailActivity activity) {
        return activity.noteTitle;
    }

    public static String getNoteImage(NoteDetailActivity activity) {
        return activity.noteImage;
    }

    public static WebView getWebView(NoteDetailActivity activity) {
        return activity.webView;
    }

    public static Dialog getMenuDialog(NoteDetailActivity activity) {
        return activity.menuDialog;
    }

    public static PopupWindow getPopupWindow(NoteDetailActivity activity) {
        return activity.popupWindow;
    }

    public static Presenter getPresenter(NoteDetailActivity activity) {
        return activity.presenter;
    }

    public static ShareHelper getShareHelper(NoteDetailActivity activity) {
        return activity.shareHelper;
    }

    /** Saves the shown content into the local note. */
    public class Presenter {
        public void save(Activity activity, String content) {
            // Writes only into an existing note looked up by this page's noteId; a null result
            // shows the not-found toast, and nothing is saved.
            NoteInfo note = dataManager.getNote(noteId);
            if (note == null) {
                Toast.makeText(activity, "数据不存在！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The content argument replaces the note body before saveNote stores the note.
            note.setContent(content);
            dataManager.saveNote(note);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /** Shares the note through NotePresenter.shareNote; a failure is shown as a toast. */
    public class ShareHelper {
        public void share(final Activity activity, String noteId, String title, String abstractText, String userId,
                          String username, SHARE_MEDIA target, String shareUrl, String spaceName, String noteType) {
            // Creates a new NotePresenter on each call and passes every argument through; a
            // successful share does nothing visible here.
            new NotePresenter().shareNote(activity, noteId, title, abstractText, userId, username, target, shareUrl,
                    spaceName, noteType, new Callbacks.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onError(String error) {
                            // The error text is shown on the activity passed to share, which is
                            // final so the anonymous callback can use it.
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
