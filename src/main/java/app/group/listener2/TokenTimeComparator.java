/*
 * Orders image items by token time, newest first.
 */
package app.group.listener2;

import com.fanzhou.common.ImageItem;

import java.util.Comparator;

public class TokenTimeComparator implements Comparator<ImageItem> {

    public final ListFragment fragment;

    public TokenTimeComparator(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    public int compare(ImageItem imageItem, ImageItem imageItem2) {
        if (imageItem2.getTokenTime() == imageItem.getTokenTime()) {
            return 0;
        }
        // Larger times sort earlier, so 200 comes before 100. Equal times return 0, which keeps
        // their relative order under a stable sort.
        return imageItem2.getTokenTime() > imageItem.getTokenTime() ? 1 : -1;
    }
}
