/*
 * Grid item handler for CreateTopicActivity's selected images. The cell just past the last image
 * opens the image picker. Any other cell opens AlbumGalleryActivity to preview the selection from
 * that position, and a result is expected back.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.widget.TopicGridView;

import java.io.Serializable;

public class TopicImageClickListener implements TopicGridView.OnItemClickListener {

    public final CreateTopicActivity activity;

    public TopicImageClickListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View parent, int position) {
        // A position equal to the list size is the slot after the images. For example, with 3
        // images, positions 0 to 2 open the preview and position 3 picks more images.
        if (position == CreateTopicActivity.getSelectedImages(activity).size()) {
            CreateTopicActivity.hidePanels(activity);
            CreateTopicActivity.openImagePicker(activity);
        } else {
            // 点击跳转相册预览
            Intent intent = new Intent();
            intent.setClass(activity, AlbumGalleryActivity.class);
            CreateTopicActivity.hideKeyboard(activity);
            // The list is cast to Serializable so the whole selection fits in one extra; a list
            // type that is not serializable would throw ClassCastException here.
            intent.putExtra("selectedBmp", (Serializable) CreateTopicActivity.getSelectedImages(activity));
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, CreateTopicActivity.REQUEST_PREVIEW_IMAGE);  //进入预览图片
        }
    }
}
