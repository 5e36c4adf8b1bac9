/*
 * Handles taps on the editor's horizontal image strip. A tap on the slot just after the selected
 * images opens the album picker. A tap on an image opens the gallery on that image, with the whole
 * selection passed along.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.elnoren.mobile.group.widget.MyHorizontalScrollView;

import java.io.Serializable;

public class AlbumItemClickListener implements MyHorizontalScrollView.AlbumItemSelectCallback {
    public final CreateTopicFragment fragment;

    public AlbumItemClickListener(CreateTopicFragment albumPickerFragment) {
        this.fragment = albumPickerFragment;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // The strip has one extra slot after the images. With 3 selected images, position 3 is
        // that slot and positions 0 to 2 open the gallery.
        if (position == fragment.selectedImages.size()) {
            fragment.hideKeyboard();
            CreateTopicFragment.clearEditFocusOf(fragment);
            CreateTopicFragment.openAlbumOf(fragment);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.activity, AlbumGalleryActivity.class);
        intent.putExtra("selectedBmp", (Serializable) fragment.selectedImages);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, CreateTopicFragment.REQUEST_SELECT_IMAGES);
    }

}
