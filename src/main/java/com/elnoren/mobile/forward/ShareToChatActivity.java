/*
 * Reads the title, the first attachment and the pictures marked for forwarding from the intent and
 * shows them. After a short delay, a posted ShareToChatTask moves the focus to the message box.
 * The picture list imageItems is the shared state: the same list is shown, exposed through the
 * static getters and returned on send, and imageCount is set from its size. The smiley panel holds
 * an ExpressionPageFragment created on first use, and cancel returns RESULT_CANCELED with no data.
 */
package com.elnoren.mobile.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.forward.ExpressionInputListener;
import app.chat.forward.ImageRemoveClickListener;
import app.chat.forward.ShareImageTarget;
import app.chat.forward.ShareToChatClickListener;
import app.chat.forward.ShareToChatTask;
import app.chat.group2.ExpressionPageFragment;
import app.common.util.ImageLoader;

import com.bumptech.glide.Glide;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Confirms a share to one chat: shows the recipient, the shared attachment and pictures, and lets
 * the user add a message (with smileys) or drop pictures before sending. The result carries the
 * message as "content" and the pictures left as "selectedBmp".
 */
public class ShareToChatActivity extends BaseActivity implements View.OnClickListener {

    /** How many pictures are still to be sent. */
    public static int imageCount;

    private TextView titleView;
    private ViewAttachment attachmentView;
    private ImageView shareImageView;
    private View imagePanel;
    private LinearLayout imageContainer;
    private EditText inputEditText;
    private View expressionContainer;
    private ExpressionPageFragment expressionFragment;
    /**
     * Pictures to send, in intent order; each keeps a display path and its remote address.
     */
    private final ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Main-thread handler used only for the delayed keyboard task, and cleared in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_chat);
        titleView = findViewById(R.id.tv_share_title);
        attachmentView = findViewById(R.id.view_share_attachment);
        shareImageView = findViewById(R.id.iv_share_image);
        imagePanel = findViewById(R.id.hsv_share_images);
        imageContainer = findViewById(R.id.ll_share_images);
        inputEditText = findViewById(R.id.et_share_content);
        expressionContainer = findViewById(R.id.fl_share_expression);
        findViewById(R.id.iv_share_smile).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
        findViewById(R.id.btn_share_send).setOnClickListener(this);

        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("title"));
        ArrayList<Attachment> attachments = intent.getParcelableArrayListExtra("attachment");
        // Only the first attachment is shown; later ones are ignored.
        if (attachments != null && !attachments.isEmpty()) {
            showAttachment(attachments.get(0));
        }
        ArrayList<ForwardPictureInfo> pictures = intent.getParcelableArrayListExtra("pictureList");
        if (pictures != null) {
            for (ForwardPictureInfo picture : pictures) {
                // Pictures without needForward 1 are left out of both the list and imageCount.
                if (picture.getNeedForward() != 1) {
                    continue;
                }
                ImageItem item = new ImageItem();
                // The local file is preferred for display, and the remote address is used only
                // when there is no local path. For example, a picture with both shows the local
                // file but still carries its url.
                item.setImagePath(TextUtils.isEmpty(picture.getLocalPath()) ? picture.getImgUrl() : picture.getLocalPath());
                item.setImgUrl(picture.getImgUrl());
                imageItems.add(item);
            }
        }
        // The field is static, so it is shared across instances and reset each time this screen is
        // created.
        imageCount = imageItems.size();
        showImages();
        // The keyboard is asked for once the screen is laid out.
        handler.postDelayed(new ShareToChatTask(this), 200);
    }

    private void showAttachment(Attachment attachment) {
        attachmentView.setAttachment(attachment, false);
        attachmentView.setVisibility(View.VISIBLE);
        // A click listener is set only when the attachment has a web part with a non-empty url.
        if (attachment.getAtt_web() != null && !TextUtils.isEmpty(attachment.getAtt_web().getUrl())) {
            attachmentView.setOnClickListener(new ShareToChatClickListener(this, attachment.getAtt_web().getUrl()));
        }
    }

    /** One picture is shown large; several are shown in a row, each with its remove icon. */
    private void showImages() {
        // With exactly one picture, Glide loads it as a bitmap into ShareImageTarget and the row
        // stays hidden. With none, the row is hidden and the loop below adds nothing.
        if (imageItems.size() == 1) {
            String path = imageItems.get(0).getImagePath();
            Glide.with(this).asBitmap().load(path).into(new ShareImageTarget(this, path));
            imagePanel.setVisibility(View.GONE);
            return;
        }
        imagePanel.setVisibility(imageItems.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ImageItem item : imageItems) {
            // Inflated without attaching and then added, so each item gets its layout params from
            // the container.
            View itemView = inflater.inflate(R.layout.item_share_to_chat_image, imageContainer, false);
            ImageView imageView = itemView.findViewById(R.id.iv_share_item_image);
            ImageLoader.loadImage(this, item.getImagePath(), imageView);
            itemView.findViewById(R.id.iv_share_item_remove)
                    .setOnClickListener(new ImageRemoveClickListener(this, itemView, item));
            imageContainer.addView(itemView);
        }
    }

    public static ViewGroup getImageContainer(ShareToChatActivity activity) {
        return activity.imageContainer;
    }

    public static ArrayList<ImageItem> getImageItems(ShareToChatActivity activity) {
        return activity.imageItems;
    }

    public static View getImagePanel(ShareToChatActivity activity) {
        return activity.imagePanel;
    }

    public static EditText getInputEditText(ShareToChatActivity activity) {
        return activity.inputEditText;
    }

    public static ImageView getShareImageView(ShareToChatActivity activity) {
        return activity.shareImageView;
    }

    /** Opens the shared link. */
    public static void openContent(ShareToChatActivity activity, String content) {
        // An empty link opens nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("url", content);
        // The viewer gets the link as "url", with "useClientTool" set to 1.
        intent.putExtra("useClientTool", 1);
        activity.startActivity(intent);
    }

    /** Focuses the message box and shows the keyboard. */
    public static void performPendingTask(ShareToChatActivity activity) {
        // The task runs 200 ms after onCreate, so the screen may already be gone; in that case it
        // does nothing.
        if (ImageLoader.isActivityDestroyed(activity)) {
            return;
        }
        activity.inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the result is checked before use.
        if (imm != null) {
            imm.showSoftInput(activity.inputEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void previewImage(ShareToChatActivity activity, String imagePath) {
        // Opens the viewer with only this picture, at index 0.
        TopicImageViewerActivity.start(activity, Collections.singletonList(imagePath), 0);
    }

    private void toggleExpressionPanel() {
        // A second tap on the smiley icon hides the panel.
        if (expressionContainer.getVisibility() == View.VISIBLE) {
            expressionContainer.setVisibility(View.GONE);
            return;
        }
        // The fragment is created and added once, then reused on later opens;
        // commitAllowingStateLoss avoids an exception if the state was already saved.
        if (expressionFragment == null) {
            expressionFragment = new ExpressionPageFragment();
            expressionFragment.setListener(new ExpressionInputListener(this));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_share_expression, expressionFragment).commitAllowingStateLoss();
        }
        // The keyboard is hidden before the panel shows, so the two never appear together.
        ImageLoader.hideKeyboard(this, inputEditText);
        expressionContainer.setVisibility(View.VISIBLE);
    }

    private void send() {
        Intent data = new Intent();
        // The message is trimmed, and an empty one is still returned.
        data.putExtra("content", inputEditText.getText().toString().trim());
        // The live list is returned, holding whatever pictures it has at send time.
        data.putParcelableArrayListExtra("selectedBmp", imageItems);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share_smile) {
            toggleExpressionPanel();
        } else if (id == R.id.btn_share_cancel) {
            // Cancel returns no data.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_share_send) {
            send();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending keyboard task so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
