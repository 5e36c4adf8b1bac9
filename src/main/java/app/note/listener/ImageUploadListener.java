/*
 * Mirrors image cache callbacks onto one image view's status overlay, which can show retry text,
 * show a "0%" marker or be hidden. Every callback starts with the same guard, and all but progress
 * then require the item to carry an image. An item matches the view by note cid plus local path,
 * and only a matching item changes the overlay. Progress updates are handed to the UI handler
 * instead of touching the views here.
 */
package app.note.listener;

import android.text.TextUtils;
import android.view.View;

import app.chat.group.TopicImageCache;
import app.common.util.ToastUtils2;
import app.data.NoteImageDao;
import app.note.NoteImageItem;

import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.widget.ContentImageViewNew;

/**
 * 图片缓存管理器 事件
 */
public class ImageUploadListener implements
        TopicImageCache.ImageCacheListener {
    public final ContentImageViewNew view;

    public ImageUploadListener(ContentImageViewNew view) {
        this.view = view;
    }

    @Override
    public void onDownloadStart(NoteImageItem item) {
        // Skips the update only when the view is both out of edit mode and recycled; a view in
        // edit mode is updated even if it is recycled.
        if (!ContentImageViewNew.isEditMode(view) && ContentImageViewNew.isRecycled(view)) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }
        // Acts only if the item belongs to this view: its text must equal the note cid, and its
        // image must share the local path of the view's image.
        if (TextUtils.equals(item.getText(), view.note.getCid()) &&
                TextUtils.equals(item.getImage().getLocalPath(), ContentImageViewNew.getImage(view).getLocalPath())) {

            view.statusText.setVisibility(View.VISIBLE);
            view.statusLayout.setClickable(true);
            // The status reads "upload failed, tap to re-upload", and the toast says the image is
            // too large and should be cropped before uploading.
            view.statusText.setText("上传失败，点击重新上传");
            ToastUtils2.show(view.getContext(), "图片过大，请裁剪后上传");
        }

    }

    @Override
    public void onDownloadFinished(NoteImageItem item) {
        if (!ContentImageViewNew.isEditMode(view) && ContentImageViewNew.isRecycled(view)) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }
        if (TextUtils.equals(item.text, view.note.getCid()) &&
                TextUtils.equals(item.getImage().getLocalPath(), ContentImageViewNew.getImage(view).getLocalPath())) {
            view.statusLayout.setVisibility(View.GONE);
            view.statusLayout.setClickable(false);

            // Replaces the view's image with the record stored under the same code, so the view
            // holds the saved record rather than the earlier in-memory one.
            NoteImage image = NoteImageDao.getInstance(view.getContext()).findByCode(ContentImageViewNew.getImage(view).getCode());
            ContentImageViewNew.setImage(view, image);
        }
    }

    @Override
    public void onDownloadFailed(NoteImageItem item) {
        if (!ContentImageViewNew.isEditMode(view) && ContentImageViewNew.isRecycled(view)) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }
        if (TextUtils.equals(item.text, view.note.getCid()) &&
                TextUtils.equals(item.getImage().getLocalPath(), ContentImageViewNew.getImage(view).getLocalPath())) {
            view.statusText.setVisibility(View.VISIBLE);
            view.statusLayout.setClickable(true);
            view.statusText.setText("上传失败，点击重新上传");
        }
    }

    @Override
    public void onDownloadQueued(NoteImageItem item) {
        if (!ContentImageViewNew.isEditMode(view) && ContentImageViewNew.isRecycled(view)) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }

        // Unlike the other callbacks, this one ignores the item's own fields and asks the cache
        // about a NoteImageItem built from the view's note cid and image.
        if (TopicImageCache.getInstance(view.getContext()).containsImageByUrl(new NoteImageItem(view.note.getCid(), ContentImageViewNew.getImage(view)))) {
            // An empty image URL in the stored record leads to a non-clickable "0%" overlay; once
            // the record has a URL, the overlay is hidden instead.
            if (TextUtils.isEmpty(NoteImageDao.getInstance(view.getContext()).findByCode(ContentImageViewNew.getImage(view).getCode()).getImgUrl())) {
                view.statusLayout.setClickable(false);
                view.statusText.setText("0%");
                view.statusLayout.setVisibility(View.VISIBLE);
            } else {
                view.statusLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFileMissing(NoteImageItem item) {
        if (!ContentImageViewNew.isEditMode(view) && ContentImageViewNew.isRecycled(view)) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }
        if (TextUtils.equals(item.text, view.note.getCid()) &&
                TextUtils.equals(item.getImage().getLocalPath(), ContentImageViewNew.getImage(view).getLocalPath())) {
            // Sets the retry text and makes the overlay clickable, but leaves its visibility
            // unchanged, unlike onDownloadFailed.
            view.statusLayout.setClickable(true);
            view.statusText.setText("上传失败，点击重新上传");
        }
    }

    @Override
    public void onDownloadProgress(final NoteImageItem item, final long progress, final long max) {
        if (!ContentImageViewNew.isEditMode(view) && ContentImageViewNew.isRecycled(view)) {
            return;
        }
        // The item, progress and max are posted to the view's UI handler for
        // ProgressUpdateRunnable to apply; unlike the other callbacks, no null-image check is made
        // first.
        ContentImageViewNew.getUiHandler(view).post(
                new ProgressUpdateRunnable(this, item, progress, max));
    }
}
