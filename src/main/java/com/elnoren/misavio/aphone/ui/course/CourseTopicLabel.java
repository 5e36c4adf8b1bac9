/*
 * Shows one topic-label row: a logo, a label, and the group's latest topic title with a relative
 * time. The constructor inflates the layout and wires the row's own click. setGroupRecentData
 * fills or hides the topic line from a GroupRecentData that can be passed between components as a
 * Parcelable. A tap is routed through a View.OnClickListener to the OnLabelListener stored by the
 * overloaded setOnClickListener.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.util.StringUtils3;
import app.course.chapter.GroupRecentDataCreator;
import app.course.chapter.LastTopicCreator;
import app.course.chapter.TopicLabelClickListener;

/**
 * Label row of the class's topics: the logo, the label and, once the group's recent data is known,
 * the latest topic with its time. A tap goes to the label listener.
 */
public class CourseTopicLabel extends LinearLayout {

    public ImageView logoView;
    public TextView labelText;
    public TextView timeText;
    public TextView contentText;
    public OnLabelListener labelListener;

    public CourseTopicLabel(Context context) {
        this(context, null);
    }

    public CourseTopicLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout and returns the root itself, so
        // contentView is this label. An outside call to the standard View.setOnClickListener would
        // therefore replace the tap handler set below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.student_topic_label, this);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        labelText = (TextView) findViewById(R.id.tv_label);
        timeText = (TextView) findViewById(R.id.tv_recent_time);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentView.setOnClickListener(new TopicLabelClickListener(this));
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    /** Stores the label callback; the row's own click hands the tap to it. */
    public void setOnClickListener(OnLabelListener listener) {
        // This overloads, rather than overrides, View.setOnClickListener because the parameter
        // type differs; it only stores the callback.
        this.labelListener = listener;
    }

    /**
     * Returns null until setOnClickListener has been called with a label listener.
     */
    public static OnLabelListener getLabelListener(CourseTopicLabel label) {
        return label.labelListener;
    }

    /** Shows the group's latest topic and its time; without one the content line is hidden. */
    public void setGroupRecentData(GroupRecentData recentData) {
        GroupRecentData.LastTopic lastTopic = recentData == null ? null : recentData.getLastTopic();
        // A null recentData, a null last topic, and a null or empty title all lead to the same
        // result: the content line is hidden and the time is cleared.
        if (lastTopic == null || StringUtils3.isEmpty(lastTopic.getTitle())) {
            contentText.setVisibility(View.GONE);
            timeText.setText("");
            return;
        }
        contentText.setText(lastTopic.getTitle());
        contentText.setVisibility(View.VISIBLE);
        // The update time is read as epoch milliseconds and shown relative to now; for example, a
        // value one hour before now gives a phrase like "1 hour ago". A value of 0 or less shows
        // no time.
        timeText.setText(lastTopic.getUpdateTime() > 0
                ? DateUtils.getRelativeTimeSpanString(lastTopic.getUpdateTime()) : "");
    }

    public interface OnLabelListener {
        void onLabelClick();
    }

    /** The recent state of the class group: how many topics it has and the latest one. */
    public static class GroupRecentData implements Parcelable {

        /**
         * Android finds this field by its name when it rebuilds the object from a Parcel.
         */
        public static final Creator<GroupRecentData> CREATOR = new GroupRecentDataCreator();

        private int topicCount;
        private LastTopic lastTopic;

        public GroupRecentData() {
        }

        public GroupRecentData(Parcel in) {
            // Reads must follow writeToParcel's order exactly, an int and then a Parcelable, or
            // the fields come out shifted.
            topicCount = in.readInt();
            // The nested class's loader is passed so the LastTopic can be resolved when it is read
            // back; a null topic that was written reads back as null.
            lastTopic = in.readParcelable(LastTopic.class.getClassLoader());
        }

        public int getTopicCount() {
            return topicCount;
        }

        public LastTopic getLastTopic() {
            return lastTopic;
        }

        @Override
        public int describeContents() {
            // Returns 0 because neither class writes file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(topicCount);
            dest.writeParcelable(lastTopic, flags);
        }

        /** The group's latest topic: its title, its author and when it last changed. */
        public static class LastTopic implements Parcelable {

            public static final Creator<LastTopic> CREATOR = new LastTopicCreator();

            private String title;
            private String creatorName;
            private long updateTime;

            public LastTopic() {
            }

            public LastTopic(Parcel in) {
                // Same order as writeToParcel: title, creatorName and then updateTime. Either
                // string may come back null.
                title = in.readString();
                creatorName = in.readString();
                updateTime = in.readLong();
            }

            public String getTitle() {
                return title;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(creatorName);
                dest.writeLong(updateTime);
            }
        }
    }
}
