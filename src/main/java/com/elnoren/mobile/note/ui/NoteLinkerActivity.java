/*
 * Lets the user enter a web address, previews it, and returns it to the caller as a link. The
 * preview button, or a "linker_url" extra, calls loadLink, which adds a scheme if needed and
 * starts one of two background lookups against the learn API. The static setters below store the
 * link, cover and note id in the activity's fields, and the ones that change the preview redraw it
 * through refreshLinker. The done button returns only a link that has been stored and not marked
 * invalid. It then hands back title, text, cover, link and note id with RESULT_OK.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.note.detail.LinkerPageLoadTask;
import app.note.detail.NoteLinkTask;
import app.note.detail.NoteLinkerHandler;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;

/**
 * 添加链接：输入网址后取网页的标题和封面做预览，笔记的分享链接则取笔记的标题和封面；完成时把标题、简介、
 * 图片和网址作为结果返回
 */
public class NoteLinkerActivity extends FragmentActivity {

    public EditText urlView;
    public EditText titleView;
    public EditText textView;
    public ImageView coverView;
    public View linkerView;
    public View progressView;
    public View loadingView;
    /**
     * The handler is created with this activity, so the background tasks can post work that needs
     * it.
     */
    public Handler handler = new NoteLinkerHandler(this);

    public String linkUrl;
    public String coverUrl;
    public String noteId;
    /**
     * Starts true. Only setLinkValid clears it and applyUrl sets it again, and finishWithLink
     * refuses to return while it is false.
     */
    public boolean linkValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_linker);
        urlView = (EditText) findViewById(R.id.etUrl);
        titleView = (EditText) findViewById(R.id.etTitle);
        textView = (EditText) findViewById(R.id.etContent);
        coverView = (ImageView) findViewById(R.id.ivCover);
        linkerView = findViewById(R.id.llLinker);
        progressView = findViewById(R.id.pbLinker);
        loadingView = findViewById(R.id.viewLoading);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLink(0, urlView.getText().toString().trim());
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithLink();
            }
        });
        // When an existing link is edited, the caller's address and title are filled in and the
        // preview loads at once as type 1.
        String url = getIntent().getStringExtra("linker_url");
        if (!TextUtils.isEmpty(url)) {
            urlView.setText(url);
            titleView.setText(getIntent().getStringExtra("title"));
            loadLink(1, url);
        }
    }

    /**
     * A note's share link (with a noteId) is looked up as a note, any other link as a web page.
     * Type 1 keeps the title the user already has.
     */
    private void loadLink(int type, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        // The noteId query parameter picks the route; for example, a link ending in ?noteId=42
        // goes to the note lookup with id 42. linkUrl is stored here because the note task is
        // handed only the id, not the link.
        String id = android.net.Uri.parse(url).getQueryParameter("noteId");
        if (!TextUtils.isEmpty(id)) {
            linkUrl = url;
            new NoteLinkTask(this, id).execute(
                    ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/noteLinkInfo", "noteId", id));
        } else {
            // Any other page leaves linkUrl unchanged here; it changes only through a setter such
            // as applyUrl.
            new LinkerPageLoadTask(this, type, url).execute(
                    ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/linkInfo", "url", url));
        }
    }

    private void finishWithLink() {
        // An empty linkUrl means no link has been stored yet. The error is shown on the address
        // field and the screen stays open.
        if (TextUtils.isEmpty(linkUrl) || !linkValid) {
            urlView.setError(getString(R.string.note_link_invalid));
            return;
        }
        Intent data = new Intent();
        data.putExtra("title", titleView.getText().toString());
        data.putExtra("text", textView.getText().toString());
        data.putExtra("img", coverUrl);
        data.putExtra("linker_url", linkUrl);
        data.putExtra("noteId", noteId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * These static accessors and setters give the background tasks and the handler the views and
     * the link state; the setters that change the preview end by calling refreshLinker.
     */
    public static View getProgressView(NoteLinkerActivity activity) {
        return activity.progressView;
    }

    public static View getLoadingView(NoteLinkerActivity activity) {
        return activity.loadingView;
    }

    public static TextView getTitleView(NoteLinkerActivity activity) {
        return activity.titleView;
    }

    public static View getLinkerView(NoteLinkerActivity activity) {
        return activity.linkerView;
    }

    public static Handler getHandler(NoteLinkerActivity activity) {
        return activity.handler;
    }

    public static void setCoverUrl(NoteLinkerActivity activity, String url) {
        activity.coverUrl = url;
        refreshLinker(activity);
    }

    public static void setImageUrl(NoteLinkerActivity activity, String url) {
        setCoverUrl(activity, url);
    }

    /**
     * Storing a web link resets what an earlier lookup left: the link becomes valid again and the
     * note id of a previous note link is dropped.
     */
    public static void applyUrl(NoteLinkerActivity activity, String url) {
        activity.linkUrl = url;
        activity.linkValid = true;
        activity.noteId = null;
        refreshLinker(activity);
    }

    public static void setLinkValid(NoteLinkerActivity activity, boolean valid) {
        activity.linkValid = valid;
    }

    public static void setNoteId(NoteLinkerActivity activity, String noteId) {
        activity.noteId = noteId;
        refreshLinker(activity);
    }

    /**
     * Shows the preview of the current link: its cover, or nothing while there is no link.
     */
    public static void refreshLinker(NoteLinkerActivity activity) {
        // Nothing is redrawn once the activity is finishing, so a setter called after done or back
        // touches no views and starts no Glide load.
        if (activity.isFinishing()) {
            return;
        }
        activity.linkerView.setVisibility(TextUtils.isEmpty(activity.linkUrl) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(activity.coverUrl)) {
            // Clearing the drawable when there is no cover URL stops an earlier link's image from
            // staying in the preview.
            activity.coverView.setImageDrawable(null);
        } else {
            Glide.with(activity).load(activity.coverUrl).into(activity.coverView);
        }
    }
}
