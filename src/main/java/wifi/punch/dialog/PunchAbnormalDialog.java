/*
 * Shows a bottom sheet for reporting an irregular punch, with a remark field, a photo slot, and
 * cancel and confirm buttons. The Builder takes the context and a click listener, plus an optional
 * hint and message. onCreate inflates the layout, and setupViews finds the views and gives all
 * five clickable views the same listener. The photo slot has two states, either the take-photo
 * image alone or the photo preview with a delete button; showHeadIcon and resetPhoto switch
 * between them, and isDeleteVisible reports which is showing. The view fields are assigned only in
 * setupViews, so the public view methods need the dialog to have been created first.
 */
package wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.email.view.AutoClearEditText;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class PunchAbnormalDialog extends Dialog {

    public String hint;

    /**
     * Receives clicks from cancel, confirm, delete, take-photo and the preview, so it must branch
     * on the clicked view; when it is null, none of them respond.
     */
    public View.OnClickListener clickListener;

    public AutoClearEditText remarkEdit;

    public ImageView deleteView;

    public ImageView takePhotoView;

    public ImageView headIconView;

    /**
     * Typed as Object, but only a SpannableString is ever displayed; any other value, a plain
     * String included, leaves the message view unchanged.
     */
    public Object message;

    public PunchAbnormalDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.bottom_dialog_style);
        this.hint = Builder.getHint(builder);
        this.clickListener = Builder.getClickListener(builder);
        this.message = Builder.getMessage(builder);
    }

    /**
     * Returns the slot to its empty state: the camera prompt shows, and the preview and delete
     * button are set to GONE so they take no space.
     */
    public void resetPhoto() {
        takePhotoView.setVisibility(View.VISIBLE);
        headIconView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
    }

    public static class Builder {

        public Context context;

        public String hint;

        public View.OnClickListener clickListener;

        public Object message;

        public Builder(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        public static String getHint(Builder builder) {
            return builder.hint;
        }

        public static View.OnClickListener getClickListener(Builder builder) {
            return builder.clickListener;
        }

        public static Object getMessage(Builder builder) {
            return builder.message;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMessage(Object message) {
            this.message = message;
            return this;
        }

        public PunchAbnormalDialog build() {
            return new PunchAbnormalDialog(context, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_punch_abnormal_dialog);
        setupViews();
    }

    private void setupViews() {

        Window window = getWindow();
        if (window != null) {
            LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = LayoutParams.MATCH_PARENT;
            // Pan mode slides the window up when the keyboard opens instead of resizing it, so the
            // remark field stays above the keyboard.
            lp.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_PAN;
            window.setAttributes(lp);
        }

        remarkEdit = findViewById(R.id.et_remark);

        remarkEdit.setClearEnabled(false);

        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView messageView = findViewById(com.fanzhou.R.id.tv_message);
        TextView confirmView = findViewById(com.fanzhou.R.id.tv_confirm);

        takePhotoView = findViewById(R.id.take_photo_iv);
        deleteView = findViewById(R.id.delete_iv);
        headIconView = findViewById(R.id.show_head_icon_iv);

        if (clickListener != null) {
            cancelView.setOnClickListener(clickListener);
            confirmView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            takePhotoView.setOnClickListener(clickListener);
            headIconView.setOnClickListener(clickListener);
        }

        if (message != null && message instanceof SpannableString) {
            messageView.setText((SpannableString)message);
        }
    }

    /**
     * Returns whatever the user has typed into the remark field, as a String.
     */
    public String getRemark() {
        return remarkEdit.getText().toString();
    }

    /**
     * Puts the slot into its filled state: the preview shows the bitmap and the delete button
     * appears, so isDeleteVisible then returns true.
     */
    public void showHeadIcon(Bitmap bitmap) {
        takePhotoView.setVisibility(View.GONE);
        headIconView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        headIconView.setImageBitmap(bitmap);
    }

    /**
     * Wraps the single local file in a one-item list at position 0 and opens the image viewer at
     * index 0; the dialog itself stays open.
     */
    public void previewImage(Context context, String localPath) {
        List<TopicImage> images = new ArrayList<>();
        TopicImage image = new TopicImage();
        image.setPosition(0);
        image.setLocalPath(localPath);
        images.add(image);
        TopicImageViewerActivity.start(context, images, 0, false);
    }

    /**
     * Returns true only in the filled state set by showHeadIcon; resetPhoto makes it false.
     */
    public boolean isDeleteVisible() {
        return deleteView.getVisibility() == View.VISIBLE;
    }
}
