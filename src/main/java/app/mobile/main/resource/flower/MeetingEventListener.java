/*
 * Holds a copy of the last flower list it was given and finds a resource's entry by key with a
 * linear scan.
 */
package app.mobile.main.resource.flower;

import android.content.Context;

import com.elnoren.mobile.resource.flower.SubFlowerData;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

/**
 * Holds the flower data the folder shelf was given, for the list to show each resource's counts.
 */
public class MeetingEventListener {
    public final Context context;
    public final List<SubFlowerData> flowerData = new ArrayList<>();

    public MeetingEventListener(Context context) {
        this.context = context;
    }

    public void setData(List<SubFlowerData> data) {
        // The list is cleared and refilled rather than replaced, so later changes to the caller's
        // list don't show here. Null leaves it empty.
        flowerData.clear();
        if (data != null) {
            flowerData.addAll(data);
        }
    }

    /** The flower data of the resource with this key, or null when there is none. */
    public SubFlowerData find(String key) {
        for (SubFlowerData data : flowerData) {
            // The first match wins, so with a duplicate key the earlier entry is returned.
            if (StringUtils3.isEqual(data.getKey(), key)) {
                return data;
            }
        }
        return null;
    }
}
