/*
 * Implementers get a message when a load fails and the loaded list when it succeeds.
 */
package app.flower.detail.loader;

import com.elnoren.mobile.resource.flower.SubFlowerData;

import java.util.List;

/**
 * Receives the flower data (subscriptions, praises, topics, reads) of a list of resources.
 */
public interface SubFlowerListener {
    void onLoadFailed(String msg);

    void onFlowersLoaded(List<SubFlowerData> list);
}
