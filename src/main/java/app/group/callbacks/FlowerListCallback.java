/*
 * Receives flower data for the person-dynamic fragment. On success it appends the results to the
 * fragment's flowerList and refreshes the wrapper adapter so rows can show their flowers. On error
 * it shows the reason as a toast.
 */
package app.group.callbacks;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

public class FlowerListCallback implements FlowerManager.UserFlowerCallback {
    public final PersonDynamicFragment feed;

    public FlowerListCallback(PersonDynamicFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onSuccess(List<UserFlower> resultsList) {
        if (resultsList != null && !resultsList.isEmpty()) {
            // Results are appended rather than replacing earlier ones, so repeated loads add up in
            // the list.
            feed.flowerList.addAll(resultsList);
            PersonDynamicFragment.getWrapperAdapter(feed).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String reason) {
        String msg = reason;
        // An empty reason falls back to a generic load-failed message.
        if (StringUtils3.isEmpty(msg)) {
            msg = "加载失败";
        }
        ToastUtils2.showToast(PersonDynamicFragment.getHostActivityH(feed), msg);
    }
}
