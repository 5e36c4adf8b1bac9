/*
 * Handles a tap on a swipe-menu button of a list row. Taps that CommonUtils.isFastClick reports
 * are ignored; other taps pass the menu bridge and the row's DalneTiaFile1 to the fragment's
 * swipe-menu handler.
 */
package app.dalnetia.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;

public class CloudFileItemPopupListener implements SwipeItemClickListener {

    public final CloudFragment fragment;

    public CloudFileItemPopupListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Returns before the adapter is read, so a rejected tap has no side effect.
        if (CommonUtils.isFastClick()) {
            return;
        }
        final DalneTiaFile1 dalneTiaFile1 = CloudFragment.getAdapter(fragment).getItem(position);
        CloudFragment.callOnSwipeMenuClick(fragment, menuBridge, dalneTiaFile1);
    }
}
