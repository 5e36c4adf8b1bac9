/*
 * Loads flower data for a list of resources through FlowerManager and merges each answer into a
 * list kept for the loader's lifetime. The merge lets a key's newest data replace its old entry.
 * find then answers lookups by key from that list. Results and errors are passed to the optional
 * SubFlowerListener.
 */
package app.core.mobile.resource.flower;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.SubFlowerData;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;
import app.flower.detail.FlowerManager;
import app.flower.detail.loader.SubFlowerListener;

/**
 * Loads the flower data of the subscribed resources through the flower manager and keeps what
 * came back, so the list can show each resource's counts.
 */
public class FlowerDataLoader {
    public final Context context;
    /**
     * Grows across load calls; entries are replaced by key, never cleared.
     */
    public final List<SubFlowerData> flowerData = new ArrayList<>();

    public FlowerDataLoader(Context context) {
        this.context = context;
    }

    public void load(List<Resource> resources, final SubFlowerListener listener) {
        // The callback writes flowerData, so loads that may overlap should come back on one
        // thread.
        FlowerManager.getInstance().loadSubFlowers(context, "100000001", resources, new FlowerManager.SubFlowerCallback() {
            @Override
            public void onSuccess(List<SubFlowerData> datas) {
                // Walks backwards so removing index i never shifts an entry that is still to be
                // checked. Example: cached A,B and answer B',C leave A here, then A,B',C after
                // addAll.
                for (int i = flowerData.size() - 1; i >= 0; i--) {
                    for (SubFlowerData data : datas) {
                        if (StringUtils3.isEqual(flowerData.get(i).getKey(), data.getKey())) {
                            flowerData.remove(i);
                            break;
                        }
                    }
                }
                flowerData.addAll(datas);
                if (listener != null) {
                    // The listener gets only this answer's data, not the merged list.
                    listener.onFlowersLoaded(datas);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On error the cached data stays as it was.
                if (listener != null) {
                    listener.onLoadFailed(errorMsg);
                }
            }
        });
    }

    /** The loaded flower data of the resource with this key, or null when none came back. */
    public SubFlowerData find(String key) {
        for (SubFlowerData data : flowerData) {
            if (StringUtils3.isEqual(data.getKey(), key)) {
                return data;
            }
        }
        return null;
    }
}
