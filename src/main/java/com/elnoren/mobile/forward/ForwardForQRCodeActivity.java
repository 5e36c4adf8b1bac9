/*
 * Forwards the content passed as "forwardParams" when the forward button is tapped, and picks a
 * path by looking at the first picture of its source data. On the direct path the forward
 * listener's onStart and onSuccess run back to back. On the upload path the content is held as
 * pending, the upload listener's onStart runs, and the local file goes through MediaHelper;
 * onSuccess runs only after the returned address has been set on the picture. forwardContent opens
 * the forward page with REQUEST_FORWARD, and onActivityResult passes a successful answer back to
 * this screen's caller.
 */
package com.elnoren.mobile.forward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.attachment.media.MediaHelper;
import app.chat.forward.ForwardHelper;
import app.chat.forward.QRCodeForwardListener;
import app.chat.forward.QrCodeSuccessListener;
import app.common.util.ToastUtils2;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.FileRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwards a QR code ("forwardParams"): a QR picture that exists only on this device is uploaded
 * first and forwarded with its address once the upload is done; otherwise it is forwarded at once.
 */
public class ForwardForQRCodeActivity extends BaseActivity {
    /**
     * Request code that forwardContent gives to ForwardHelper.forward; onActivityResult only
     * reacts to answers carrying it.
     */
    public static final int REQUEST_FORWARD = 0x211;

    /** The steps of a forward that needs no upload. */
    public interface Callback {
        void onStart();

        void onSuccess();
    }

    /** The steps of a forward that waits for the QR picture's upload. */
    public interface UploadCallback {
        void onStart();

        void onSuccess();
    }

    /**
     * Read once in onCreate; it is null when the intent has no "forwardParams", and then the
     * button does nothing.
     */
    private ForwardParams forwardContent;
    /**
     * Set only when an upload starts, to the same object as forwardContent, and never cleared
     * here, so it keeps the last content that needed an upload.
     */
    private ForwardParams pendingContent;
    private View progressView;
    private Callback callback;
    private UploadCallback uploadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_for_qrcode);
        progressView = findViewById(R.id.pb_loading);
        forwardContent = getIntent().getParcelableExtra("forwardParams");
        callback = new QRCodeForwardListener(this);
        uploadCallback = new QrCodeSuccessListener(this);
        findViewById(R.id.btn_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    private void start() {
        if (forwardContent == null) {
            return;
        }
        // Null when the source data or its picture list is missing or empty, which sends the
        // forward down the direct path.
        final ForwardPictureInfo picture = firstPicture(forwardContent);
        // The upload path needs all three: the picture is marked for forwarding (needForward 1),
        // it has no address yet, and it has a local file. For example, needForward 1 with an empty
        // imgUrl and a local path is uploaded; the same picture with an imgUrl already set is
        // forwarded directly.
        if (picture != null && picture.getNeedForward() == 1 && TextUtils.isEmpty(picture.getImgUrl())
                && !TextUtils.isEmpty(picture.getLocalPath())) {
            pendingContent = forwardContent;
            uploadCallback.onStart();
            progressView.setVisibility(View.VISIBLE);
            // Only that one local path is uploaded, and the spinner shown above is hidden again in
            // both onComplete and onError.
            MediaHelper.uploadFiles(this, Collections.singletonList(picture.getLocalPath()), new MediaHelper.UploadCallback() {
                @Override
                public void onComplete(List<FileRelation> result) {
                    progressView.setVisibility(View.GONE);
                    // Only the first returned relation is read. A null or empty list, or an empty
                    // url, counts as failure: it shows a toast and uploadCallback.onSuccess is not
                    // called.
                    if (result != null && !result.isEmpty() && !TextUtils.isEmpty(result.get(0).getUrl())) {
                        picture.setImgUrl(result.get(0).getUrl());
                        uploadCallback.onSuccess();
                    } else {
                        ToastUtils2.showToast(ForwardForQRCodeActivity.this, R.string.forward_qrcode_upload_failed);
                    }
                }

                @Override
                public void onError(String error) {
                    progressView.setVisibility(View.GONE);
                    // The upload's own error text is shown as is, and onSuccess is not called.
                    ToastUtils2.showToast(ForwardForQRCodeActivity.this, error);
                }
            });
        } else {
            // No upload is needed, so both steps run at once, in this order.
            callback.onStart();
            callback.onSuccess();
        }
    }

    private static ForwardPictureInfo firstPicture(ForwardParams params) {
        if (params.getSourceData() == null || params.getSourceData().getPictureInfoList() == null
                || params.getSourceData().getPictureInfoList().isEmpty()) {
            return null;
        }
        return params.getSourceData().getPictureInfoList().get(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer from the forward page opened by forwardContent closes this
        // screen; a cancel leaves it open for another try.
        if (requestCode == REQUEST_FORWARD && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public static ForwardParams getForwardContent(ForwardForQRCodeActivity activity) {
        return activity.forwardContent;
    }

    public static ForwardParams getPendingContent(ForwardForQRCodeActivity activity) {
        return activity.pendingContent;
    }

    /** Opens the forward page with the content; its answer comes back here. */
    public static void forwardContent(ForwardForQRCodeActivity activity, ForwardParams content) {
        if (content == null) {
            return;
        }
        // The attachment list is copied into the ArrayList type that ForwardHelper.forward takes;
        // a missing list stays null.
        ArrayList<Attachment> attachments = content.getAttachmentList() == null ? null
                : new ArrayList<>(content.getAttachmentList());
        ForwardHelper.forward(activity, content.getForwardMode(), content.getSourceData(), attachments, REQUEST_FORWARD);
    }
}
