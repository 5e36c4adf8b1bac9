/*
 * Base activity for reply editing screens that hosts a TopicEditActivity fragment in
 * R.id.flReplyEditor, routes its events through a TopicPublishForwarder and shows a loading
 * overlay while sending. onCreate must run before the loading methods, because it sets the layout
 * and binds loadingView. When the screen closes, the fragment's content, subject and pending
 * images go to onDraftReady, which subclasses may override to keep a draft. onSubmit is the one
 * method a subclass must supply. Image lists are built from server TopicImage lists or from a JSON
 * string array, and they are compared by URL and local path.
 */
package app.group.listener2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.note.AttachmentListHolder;
import app.group.topic.ui.TopicEditActivity;
import app.search.KeyboardAwareActivity;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.keyboard.PageTracker;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.TopicImage;
import com.fanzhou.common.ImageItem;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复编辑界面的基类
 */
@NBSInstrumented
public abstract class BaseReplyEditorActivity extends KeyboardAwareActivity {
    /**
     * Created in onCreate with this activity.
     */
    public AttachmentListHolder editorPresenter;
    public static final int MAX_IMAGE_SIZE = 1920;

    /**
     * Overlay shown by showSending and hidden by hideLoading; it stays null until initViews runs
     * in onCreate.
     */
    public View loadingView;
    public TextView loadingText;
    /**
     * The editor fragment; it stays null until initFragment is called, so most methods check it
     * before use.
     */
    public TopicEditActivity replyFragment;
    /**
     * Handed to the fragment in initFragment, so the fragment's events reach this activity through
     * the forwarder.
     */
    public TopicEditActivity.TopicEditListener fragmentListener = new TopicPublishForwarder(this);


    /**
     * Must run after setContentView, otherwise findViewById finds nothing and showSending or
     * hideLoading would fail on a null view.
     */
    private void initViews() {
        loadingView = findViewById(R.id.viewLoading);
        loadingText = (TextView) findViewById(R.id.tvLoading);
    }


    /**
     * Two lists count as the same when both are null, or when they have equal size and every pair
     * at the same index has the same image URL and the same local path. Order matters, so [a, b]
     * and [b, a] differ.
     */
    public boolean isSameImages(List<ImageItem> images1, List<ImageItem> images2) {
        if (images1 == null && images2 == null) {
            return true;
        }

        if (images1 == null || images2 == null) {
            return false;
        }

        if (images1.size() != images2.size()) return false;
        ImageItem image1, image2;
        for (int i = 0; i < images1.size(); i++) {
            image1 = images1.get(i);
            image2 = images2.get(i);
            if (!StringUtils3.isSame(image1.getImgUrl(), image2.getImgUrl())) {
                return false;
            }
            if (!StringUtils3.isSame(image1.getImagePath(), image2.getImagePath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces whatever R.id.flReplyEditor holds with a new editor built from bundle. The listener
     * is set before the commit, so it is already in place when the fragment starts.
     */
    public void initFragment(Bundle bundle) {
        replyFragment = TopicEditActivity.newInstance(bundle);
        replyFragment.setListener(fragmentListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.flReplyEditor, replyFragment).commit();
    }

    /**
     * Each TopicImage becomes an ImageItem marked as coming from the server, with only its URL
     * set. A null input gives an empty list, not null.
     */
    public List<ImageItem> convertImages(List<TopicImage> images) {
        List<ImageItem> convertImages = new ArrayList<>();
        if (images == null) {
            return convertImages;
        }
        ImageItem image;
        for (TopicImage ti : images) {
            image = new ImageItem();
            image.setFromServer(true);
            image.setImgUrl(ti.getImgUrl());
            convertImages.add(image);
        }
        return convertImages;
    }


    /**
     * Collects the draft before super.finish(). If the fragment is missing or not attached,
     * onDraftReady gets empty strings and an empty list. The zero transition turns off the closing
     * animation.
     */
    @Override
    public void finish() {
        hideKeyboard();
        List<ImageItem> dataImages = new ArrayList<>();
        String content = "";
        String subject = "";
        if (replyFragment != null && replyFragment.isAdded()) {
            content = replyFragment.getContent();
            subject = replyFragment.getSubject();
            dataImages = replyFragment.getPendingImages();
        }
        onDraftReady(content, subject, dataImages);
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PageTracker.setStatusBarColor(this, Color.parseColor("#a2a4a2"));
        Bundle bundle = getIntent().getBundleExtra("args");
        // An inputType of 1 or 3 keeps the soft keyboard hidden on open. Any other value shows it,
        // including 0 when no "args" bundle is passed. Both modes resize the window for the
        // keyboard.
        int inputType = 0;
        if (bundle != null) {
            inputType = bundle.getInt("inputType");
        }
        if (inputType == 1
                || inputType == 3) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_editor);
        editorPresenter = new AttachmentListHolder(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. With a fragment, the fragment decides through onBackRequested;
        // without one, the activity finishes. Other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (replyFragment != null) {
                    replyFragment.onBackRequested();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void showSending() {
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.note_repley_isending);
    }

    /**
     * Sets RESULT_CANCELED before finish so the caller sees a cancel; finish still passes the
     * current draft to onDraftReady.
     */
    public void cancelSend() {
        hideKeyboard();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Does nothing when the fragment is missing or not attached.
     */
    public void submitFragment() {
        if (replyFragment != null && replyFragment.isAdded()) {
            replyFragment.submit();
        }
    }

    /**
     * Reads a JSON array of strings. Entries that StringUtils3.isUrl accepts become server images
     * with that URL, other entries become local images with that path, and empty entries are
     * skipped. For example, one URL, one empty string and one file path give two items, one from
     * the server and one local. A parse error is caught and printed, so the caller gets the list
     * built so far instead of an exception.
     */
    public List<ImageItem> parseImages(String fromImages) {
        List<ImageItem> images = new ArrayList<>();
        if (!StringUtils3.isEmpty(fromImages)) {
            try {
                Gson gson = GsonHelper.getGson();
                // The type from StringListRequest lets gson.fromJson read the text as a list of
                // strings.
                Type type = new StringListRequest(this).getType();
                List<String> imagesUrls = gson.fromJson(fromImages, type);
                if (imagesUrls != null && !imagesUrls.isEmpty()) {
                    ImageItem image;
                    for (String filePath : imagesUrls) {
                        if (StringUtils3.isEmpty(filePath)) {
                            continue;
                        }
                        image = new ImageItem();
                        if (StringUtils3.isUrl(filePath)) {
                            image.setFromServer(true);
                            image.setImgUrl(filePath);
                        } else {
                            image.setImagePath(filePath);
                        }
                        images.add(image);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return images;
    }

    /**
     * Resets the fragment's send state so the user can send again, then shows the message if it is
     * not empty. replyFragment must already be set, because it is used without a null check.
     */
    public void onSendFailure(String errorMessage) {
        replyFragment.resetSendState();
        if (!StringUtils3.isEmpty(errorMessage)) {
            ToastUtils2.showToast(this, errorMessage);
        }
    }

    /**
     * Same as onSendFailure, but resets the save state instead.
     */
    public void onSaveFailure(String errorMessage) {
        replyFragment.resetSaveState();
        if (!StringUtils3.isEmpty(errorMessage)) {
            ToastUtils2.showToast(this, errorMessage);
        }
    }


    /**
     * Does nothing by default; override it to store the content, subject and images left when the
     * screen closes.
     */
    public void onDraftReady(String draftContent, String draftSubject, List<ImageItem> images) {
    }

    public void onDataReady(String content, String subject, List<AtToInfo> atToInfos, List<ImageItem> images, List<Attachment> attachments) {
    }

    /**
     * The one abstract hook: each subclass defines how a post with its content, subject, mentions,
     * images and attachments is submitted.
     */
    public abstract void onSubmit(int type, String postContent, String postSubject, List<AtToInfo> atToInfos, List<ImageItem> images, List<Attachment> attachments);


    public void onImagesChanged(String content, List<ImageItem> images) {

    }

    public boolean canFinish() {
        return false;
    }
}
