/*
 * Handles taps on the swipe menu of the share person list. When the first menu item is chosen, it
 * deletes the tapped row's person and closes the menu.
 */
package app.dalnetia.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class SharePersonClickListener3 implements OnItemMenuClickListener {

    public final CloudSharePersonListActivity activity;

    public SharePersonClickListener3(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Taps flagged as too fast are dropped before any lookup.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // adapterPosition indexes the activity's person list directly, so it must match the list's
        // current order.
        SharePerson person = CloudSharePersonListActivity.getPersonList(activity).get(adapterPosition);
        if (menuBridge.getPosition() == 0) {
            CloudSharePersonListActivity.deletePerson(activity, person);
            menuBridge.closeMenu();
        }
    }
}
