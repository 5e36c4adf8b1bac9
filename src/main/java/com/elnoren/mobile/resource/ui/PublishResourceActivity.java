/*
 * Lets the user publish one resource, passed in the intent as the "resource" parcelable. On
 * creation it shows the resource's title and, for an app with a logo URL, loads the logo through
 * PublishImageLoadListener, which calls handleImageLoaded to start a square crop. The crop's
 * result URI then becomes the cover. The right button opens a bottom popup whose publish and
 * submit rows call publishResource or submitPublish; both lead to send, which posts to the publish
 * URL and reports the answer in a dialog. The publishing flag is set in send and cleared by
 * resetPublishState, and while it is set the popup cannot open again.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.image.loader.ImageLoader;
import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.resource.folder.DismissPopupOnClick;
import app.resource.folder.PopupHideListener;
import app.resource.folder.PublishDialogDismissListener;
import app.resource.folder.PublishDismissClickListener;
import app.resource.folder.PublishImageLoadListener;
import app.resource.folder.PublishResourceListener;
import app.resource.folder.PublishSubmitListener;
import app.resource.ui.ResultAsyncTask;

/**
 * Publishes one of the user's resources ("resource"): its cover is loaded and cropped to a size
 * fit for it, and the right button offers to publish it at once or to submit it for review.
 */
public class PublishResourceActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Sent as the type in the publish URL; it also picks which success message is shown.
     */
    public static final int TYPE_PUBLISH = 0;
    public static final int TYPE_SUBMIT = 1;
    /**
     * onActivityResult takes a result only when it carries this request code.
     */
    public static final int REQUEST_CROP = 65442;

    private Resource resource;
    private ImageView coverView;
    private View publishButton;
    private View loadingView;
    /**
     * URI of the cover to send. It is the loaded image's URI, replaced by the cropped one when the
     * crop returns, and stays null when no cover was loaded; it is sent as it stands either way.
     */
    private String coverUri;
    /**
     * Side length of the square crop, as given by the image load callback.
     */
    private int coverSize;
    /**
     * True from the start of send until resetPublishState runs; while it is true, the right button
     * does not open the popup.
     */
    private boolean publishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_resource);
        resource = getIntent().getParcelableExtra("resource");
        coverView = (ImageView) findViewById(R.id.iv_cover);
        publishButton = findViewById(R.id.btnRight);
        loadingView = findViewById(R.id.pbWait);
        // The indicator stays hidden until a request starts.
        loadingView.setVisibility(View.GONE);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // Without a resource there is nothing to publish, so the screen closes at once. The
        // buttons already have their listeners by this point.
        if (resource == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(ResourceSelectorAdapter.titleOf(resource));
        Object contents = resource.getContents();
        // Only an app resource with a non-empty logo URL gets a cover load. Other resources keep
        // the layout's image, and their coverUri stays null.
        if (contents instanceof AppInfo && !StringUtils3.isEmpty(((AppInfo) contents).getLogoUrl())) {
            ImageLoader.getInstance().displayImage(((AppInfo) contents).getLogoUrl(), coverView, null,
                    new PublishImageLoadListener(this), null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight && !publishing) {
            showPublishPopup();
        }
    }

    private void showPublishPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.popup_publish_resource, null);
        // The popup fills the screen and takes focus. A tap on its background goes to
        // DismissPopupOnClick, and each of the three rows goes to its own listener.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.setOnClickListener(new DismissPopupOnClick(this, popup));
        content.findViewById(R.id.tv_publish).setOnClickListener(new PublishResourceListener(this, popup));
        content.findViewById(R.id.tv_submit).setOnClickListener(new PublishSubmitListener(this, popup));
        content.findViewById(R.id.tv_cancel).setOnClickListener(new PopupHideListener(this, popup));
        popup.showAtLocation(publishButton, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop that returns a data URI changes the cover. A cancelled crop
        // leaves coverUri as the loaded image's URI.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null && data.getData() != null) {
            coverUri = data.getData().toString();
            coverView.setImageURI(data.getData());
        }
    }

    private void send(final int type) {
        // The flag is set before the task starts, so a tap on the button during the request does
        // nothing.
        publishing = true;
        publishButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        ResultAsyncTask task = new ResultAsyncTask();
        task.setCallback(new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                // If the screen is closing, the answer is dropped without touching any view or
                // showing a dialog.
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                @SuppressWarnings("unchecked")
                SparseArray<String> answer = (SparseArray<String>) result;
                // The answer's first entry decides the outcome. Key 1 means success; any other
                // key, an empty array or null means failure. Its value, if present, is the
                // server's message: {1:"ok"} shows "ok" with the success listener, while {0:""}
                // shows the generic failure text.
                boolean success = answer != null && answer.size() > 0 && answer.keyAt(0) == 1;
                String message = answer != null && answer.size() > 0 ? answer.valueAt(0) : null;
                CustomDialog dialog = new CustomDialog(PublishResourceActivity.this);
                if (success) {
                    dialog.setMessageText(StringUtils3.isEmpty(message) ? getString(type == TYPE_SUBMIT
                            ? R.string.publish_resource_submitted : R.string.publish_resource_published) : message);
                    // Success and failure close the dialog through different listeners;
                    // resetPublishState is the shown way to make the button usable again.
                    dialog.setOkButton(getString(R.string.publish_resource_ok), new PublishDialogDismissListener(PublishResourceActivity.this, dialog));
                } else {
                    dialog.setMessageText(StringUtils3.isEmpty(message) ? getString(R.string.publish_resource_failed) : message);
                    dialog.setOkButton(getString(R.string.publish_resource_ok), new PublishDismissClickListener(PublishResourceActivity.this, dialog));
                }
                dialog.show();
            }
        });
        // The request carries the current account's uid, the resource's cataid and key, the type,
        // and the cover URI.
        task.execute(ApiUrls.publishResourceUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                resource.getCataid(), resource.getKey(), type, coverUri));
    }

    /**
     * These are the entry points the popup listeners use, since send itself is private.
     */
    public static void publishResource(PublishResourceActivity activity) {
        activity.send(TYPE_PUBLISH);
    }

    public static void submitPublish(PublishResourceActivity activity) {
        activity.send(TYPE_SUBMIT);
    }

    /** After a failed attempt the resource can be published again. */
    public static void resetPublishState(PublishResourceActivity activity) {
        // Undoes each of the three things send set when it started.
        activity.publishing = false;
        activity.publishButton.setEnabled(true);
        activity.loadingView.setVisibility(View.GONE);
    }

    /** The cover came in at a usable size: it is cropped square to that size. */
    public static void handleImageLoaded(PublishResourceActivity activity, String imageUri, int size, int requestCode) {
        // The loaded URI is kept as the cover even when no crop screen is found, so a later
        // publish still sends it.
        activity.coverUri = imageUri;
        activity.coverSize = size;
        // Asks any app that handles the crop action for a 1:1 crop scaled to size by size; a size
        // of 200 gives a 200×200 result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.parse(imageUri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", activity.coverSize);
        intent.putExtra("outputY", activity.coverSize);
        // When no app handles the action, nothing starts and no crop result comes back.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
