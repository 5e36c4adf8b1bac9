/*
 * Connects an image grid to the album picker fragment and keeps the fragment's selected-image list
 * and select count in step with check-box changes. Checking past the maximum is undone with a
 * toast. Checking adds an image once, unchecking removes it, and both paths end by refreshing the
 * confirm button. Taps on an image either finish at once with that single image in single mode or
 * open the preview. The camera opens only while the selection is below the limit.
 */
package app.group.listener2;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageItem;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class ImageSelectListener implements ImageGridAdapter.SelectionListener {
    public final AlbumPickerFragment fragment;

    public ImageSelectListener(AlbumPickerFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onCheckChanged(CheckBox originView, View checkMarkContainer, int index, boolean isChecked) {
        String msg;
        // The limit applies only to checking. For example, with a maximum of 9 and 9 already
        // selected, a tenth check is reverted, while unchecking still goes through. The toast uses
        // can_choose_pic_max_count when the fragment's from value is non-empty, and
        // choose_pic_max_count otherwise.
        if (AlbumPickerFragment.getSelectedImages(fragment).size() >= AlbumPickerFragment.getImgMaxSize(fragment) && isChecked) {
            if (!StringUtils3.isEmpty(AlbumPickerFragment.getFrom(fragment))) {
                msg = String.format(this.fragment.getString(R.string.can_choose_pic_max_count), new Object[]{Integer.valueOf(AlbumPickerFragment.getImgMaxSize(fragment))});
            } else {
                msg = String.format(this.fragment.getString(R.string.choose_pic_max_count), new Object[]{Integer.valueOf(AlbumPickerFragment.getImgMaxSize(fragment))});
            }
            ToastUtils2.show(AlbumPickerFragment.getHostActivity(fragment), msg);
            // The box is unchecked and its check mark hidden so the grid shows the image as
            // unselected again.
            originView.setChecked(false);
            checkMarkContainer.setVisibility(View.GONE);
            return;
        }
        // The index points into the displayed images. Each image is matched against the selection
        // by findSelectedImage, not by position.
        ImageItem imageInfo = AlbumPickerFragment.getDisplayImages(fragment).get(index);
        if (isChecked) {
            // An image that is already selected is not added again, so the count cannot be
            // incremented twice for it.
            if (this.fragment.findSelectedImage(imageInfo) == null) {
                // In original mode 1, the image takes the fragment's current upload-original
                // choice when it is added.
                if (AlbumPickerFragment.getOriginalMode(fragment) == 1) {
                    imageInfo.setUploadOriginal(AlbumPickerFragment.isUploadOriginal(fragment));
                }
                AlbumPickerFragment.getSelectedImages(fragment).add(imageInfo);
                AlbumPickerFragment.incrementSelectCount(fragment);
            }
        } else {
            ImageItem selectImageInfo = this.fragment.findSelectedImage(imageInfo);
            if (selectImageInfo != null) {
                AlbumPickerFragment.getSelectedImages(fragment).remove(selectImageInfo);
                AlbumPickerFragment.decrementSelectCount(fragment);
            }
            // The check mark is hidden on uncheck even when the image was not found in the
            // selection.
            checkMarkContainer.setVisibility(View.GONE);
        }
        this.fragment.updateConfirmButton();
    }

    @Override
    public boolean isSelected(ImageItem image) {
        return this.fragment.findSelectedImage(image) != null;
    }

    @Override
    public void onImageClick(int index) {
        // Single mode replaces any earlier selection with the tapped item and finishes at once.
        // The item comes from the image adapter, not from the displayed list.
        if (AlbumPickerFragment.isSingleMode(fragment)) {
            ImageItem item = AlbumPickerFragment.getImageAdapter(fragment).getItem(index);
            AlbumPickerFragment.getSelectedImages(fragment).clear();
            AlbumPickerFragment.getSelectedImages(fragment).add(item);
            AlbumPickerFragment.invokeFinishSelection(fragment);
            return;
        }
        AlbumPickerFragment.invokeOpenPreview(fragment, index);
    }

    @Override
    public void onCameraClick() {
        // This uses the same limit as checking, but always with the choose_pic_max_count wording.
        if (AlbumPickerFragment.getSelectedImages(fragment).size() >= AlbumPickerFragment.getImgMaxSize(fragment)) {
            String msg = String.format(this.fragment.getString(R.string.choose_pic_max_count), new Object[]{Integer.valueOf(AlbumPickerFragment.getImgMaxSize(fragment))});
            ToastUtils2.show(AlbumPickerFragment.getHostActivity(fragment), msg);
            return;
        }
        AlbumPickerFragment.invokeTakePhoto(fragment);
    }
}
