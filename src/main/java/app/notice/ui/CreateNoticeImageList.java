/*
 * Gson TypeToken subclass that captures the generic type ArrayList<TopicImage>, so Gson can
 * deserialize JSON into a list of images.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;

public class CreateNoticeImageList extends TypeToken<ArrayList<TopicImage>> {
    public final CreateNoticeActivity2 activity;

    /**
     * Because this is a subclass, the ArrayList<TopicImage> type argument stays available at
     * runtime through getType().
     */
    public CreateNoticeImageList(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }
}
