/*
 * Orders images newest first by token time. For example, with b1 at 5 and b2 at 3, compare returns
 * -1, so the larger time sorts earlier; equal times return 0.
 */
package app.group.listener2;

import com.fanzhou.common.ImageItem;

import java.util.Comparator;

public class ImageTimeComparator  implements Comparator<ImageItem> {
    public final AlbumPickerFragment owner;

    public ImageTimeComparator(AlbumPickerFragment owner) {
        this.owner = owner;
    }

    public int compare(ImageItem b1, ImageItem b2) {
        if (b2.getTokenTime() == b1.getTokenTime()) {
            return 0;
        }
        return b2.getTokenTime() > b1.getTokenTime() ? 1 : -1;
    }
}
