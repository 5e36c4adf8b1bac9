/*
 * Orders ImageItems by token time, largest first. For lhs 5 and rhs 9 it returns 1, which places
 * lhs after rhs, and equal times give 0.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.fanzhou.common.ImageItem;

import java.util.Comparator;

public class ImageTokenTimeComparator implements Comparator<ImageItem> {

    public final AlbumPreviewActivity activity;

    public ImageTokenTimeComparator(AlbumPreviewActivity albumPreviewActivity) {
        activity = albumPreviewActivity;
    }

    @Override
    public int compare(ImageItem lhs, ImageItem rhs) {
        if(rhs.getTokenTime() == lhs.getTokenTime()) {
            return 0;
        }
        return (rhs.getTokenTime() > lhs.getTokenTime()) ? 1 : -1;
    }
}
