/*
 * Serializable, so it can travel as an intent extra; a view or adapter that turns it into text
 * gets only the title, from toString.
 */
package com.elnoren.video.document;

import java.io.Serializable;

/**
 * A video series as the content center and the video search list hand it to the player: its id,
 * title and speaker. The player shows the series by its title.
 */
public class VideoSeriesInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String serid;
    private String title;
    private String keySpeaker;
    /** The series' summary, copied to each episode the player shows. */
    public String abstracts;

    public String getSerid() {
        return serid;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeySpeaker() {
        return keySpeaker;
    }

    public void setKeySpeaker(String keySpeaker) {
        this.keySpeaker = keySpeaker;
    }

    @Override
    public String toString() {
        // Returns null when no title was set; the id, speaker and summary never appear in the
        // text.
        return title;
    }
}
