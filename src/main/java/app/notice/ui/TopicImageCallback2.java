/*
 * Gson type token capturing ArrayList<TopicImage>; it also holds a reference to the unsent-notice
 * fragment.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.group.TopicImage;

import java.util.ArrayList;

public class TopicImageCallback2 extends TypeToken<ArrayList<TopicImage>> {
    public final UnsentNoticeFragment owner;

    public TopicImageCallback2(UnsentNoticeFragment owner) {
        this.owner = owner;
    }
}
