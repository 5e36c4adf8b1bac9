/*
 * Subclassing TypeToken keeps the ArrayList<TopicImage> element type available at runtime despite
 * erasure; the token also holds a NoticeLoaderCallbacks reference.
 */
package app.notice.ui;

import com.elnoren.mobile.group.TopicImage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Gson 类型标记：ArrayList<TopicImage>
public class TopicImageCallback extends TypeToken<ArrayList<TopicImage>> {
    public final NoticeDetailFragment.NoticeLoaderCallbacks holder;
    public TopicImageCallback(NoticeDetailFragment.NoticeLoaderCallbacks holder) {
        this.holder = holder;
    }
}
