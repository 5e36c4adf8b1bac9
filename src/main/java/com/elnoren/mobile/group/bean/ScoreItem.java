/*
 * Parcelable score holder, so a score can pass through Intents and Bundles. The Parcel constructor
 * reads the two doubles and then the nested ScoreRange in exactly the order writeToParcel writes
 * them, and ScoreRange does the same with its two floats. Changing the order in one method and not
 * the other would mix the values up.
 */
package com.elnoren.mobile.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The score of a topic or reply: the average of all marks, the current user's own mark, and the
 * range a mark may take.
 */
public class ScoreItem implements Parcelable {

    public static final Creator<ScoreItem> CREATOR = new Creator<ScoreItem>() {
        @Override
        public ScoreItem createFromParcel(Parcel in) {
            return new ScoreItem(in);
        }

        @Override
        public ScoreItem[] newArray(int size) {
            return new ScoreItem[size];
        }
    };

    private double avg_score;
    private double my_score;
    private ScoreRange scoreRange;

    public ScoreItem() {
    }

    public ScoreItem(Parcel in) {
        avg_score = in.readDouble();
        my_score = in.readDouble();
        // The ScoreRange class loader lets the nested Parcelable be found when the item is
        // rebuilt; a null range written by writeParcelable comes back as null.
        scoreRange = in.readParcelable(ScoreRange.class.getClassLoader());
    }

    public double getAvg_score() {
        return avg_score;
    }

    public double getMy_score() {
        return my_score;
    }

    public ScoreRange getScoreRange() {
        return scoreRange;
    }

    public void setScoreRange(ScoreRange scoreRange) {
        this.scoreRange = scoreRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(avg_score);
        dest.writeDouble(my_score);
        dest.writeParcelable(scoreRange, flags);
    }

    /**
     * The lowest and highest mark allowed.
     */
    public static class ScoreRange implements Parcelable {

        public static final Creator<ScoreRange> CREATOR = new Creator<ScoreRange>() {
            @Override
            public ScoreRange createFromParcel(Parcel in) {
                return new ScoreRange(in);
            }

            @Override
            public ScoreRange[] newArray(int size) {
                return new ScoreRange[size];
            }
        };

        /**
         * Floats here, while the scores are doubles; nothing checks that minscore is not above
         * maxscore.
         */
        private float maxscore;
        private float minscore;

        public ScoreRange() {
        }

        public ScoreRange(Parcel in) {
            // maxscore is read before minscore, matching writeToParcel below.
            maxscore = in.readFloat();
            minscore = in.readFloat();
        }

        public float getMaxscore() {
            return maxscore;
        }

        public float getMinscore() {
            return minscore;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(maxscore);
            dest.writeFloat(minscore);
        }
    }
}
