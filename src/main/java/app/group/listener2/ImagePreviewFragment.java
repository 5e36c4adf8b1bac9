package app.group.listener2;

import android.app.Activity;
import android.os.Bundle;

import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.file.FileUtils2;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.fanzhou.common.ImageItem;
import com.fanzhou.common.PreviewConfig;

import java.io.File;

/**
 * 图片预览，显示来自ImageItem的图片资源
 */
public class ImagePreviewFragment extends TopicImageViewerFragment {
    /**
     * Bundle keys for the arguments given to newInstance.
     */
    public static final String KEY_IMAGE_ITEM = "imageItem";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_TOTAL_COUNT = "totalCount";
    public static final String KEY_CAN_CHECK_ORI_IMG = "canCheckOriImg";

    /**
     * The bundle should hold an ImageItem under KEY_IMAGE_ITEM, otherwise readArguments returns
     * false.
     */
    public static ImagePreviewFragment newInstance(Bundle param) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public void showImageAtPath(String filePath, int pos) {
        super.showImageAtPath(filePath, pos);
        // 通知AlbumGalleryActivity，让其更新当前状态及视图
        Activity parentActivity = getActivity();
        // Skips the notice when the fragment is detached, the activity is closing or the host is
        // another type of activity.
        if (parentActivity != null && !parentActivity.isFinishing() && parentActivity instanceof AlbumGalleryActivity) {
            ((AlbumGalleryActivity) parentActivity).showImageAt(filePath, pos);
        }
    }

    @Override
    public boolean readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return false;
        ImageItem imageItem = bundle.getParcelable(KEY_IMAGE_ITEM);
        if (imageItem == null) return false;
        position = bundle.getInt(KEY_OFFSET);
        totalCount = bundle.getInt(KEY_TOTAL_COUNT);
        String path;
        if (imageItem.isFromServer()) {
            path = FileUtils2.getCachePath(imageItem.getImgUrl());
            if (!StringUtils2.isUrl(path)) {
                File cacheFile = new File(path);
                if (!cacheFile.exists()) {
                    path = imageItem.getImgUrl();
                } else {
                    path = "file://" + path;
                }
            }
        } else {
            path = "file://" + imageItem.getImagePath();
        }

        if (StringUtils3.isBlank(path)) {
            return false;
        }

        originalUrl = path;
        // The thumbnail and the original point to the same address.
        thumbnailUrl = originalUrl;

        previewConfig = imageItem.getConfig();
        // A default PreviewConfig keeps previewConfig non-null whenever this method returns true.
        if (previewConfig == null) {
            previewConfig = new PreviewConfig();
        }
        return true;
    }


}
