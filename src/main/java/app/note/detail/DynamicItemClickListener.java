/*
 * Handles taps on the shared-group list. It first drops rapid repeat taps and taps made after the
 * host activity is destroyed. A DynamicDataInfo row opens its detail and a DynamicRecommend row
 * opens the recommendation. After that, a ContextHolder event is posted when a search keyword is
 * set, and the share callback, if present, records the input keyword.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import app.attachment.model.ContextHolder;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.group.DynamicRecommendList;

import org.greenrobot.eventbus.EventBus;

public class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareGroupListFragment owner;

    public DynamicItemClickListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A second tap within 500 ms of the last one is ignored.
        if (CommonUtils.isFastClick(500L) || ImageLoader.isActivityDestroyed(ShareGroupListFragment.getHostActivity(owner))) {
            return;
        }

        // The row object is cast to Parcelable, so an adapter item of any other type would throw
        // ClassCastException here.
        Parcelable mo = (Parcelable) parent.getItemAtPosition(position);
        if (mo == null) {
            return;
        }

        if (mo instanceof DynamicDataInfo) {
            DynamicDataInfo info = (DynamicDataInfo) mo;
            ShareGroupListFragment.callOpenItemDetail(owner, info, 1);
        } else if (mo instanceof DynamicRecommend) {
            DynamicRecommend recommend = (DynamicRecommend) mo;
            ShareGroupListFragment.callOpenRecommend(owner, recommend);
        } else if (mo instanceof DynamicRecommendList) {
            // Recommendation-list rows stop here and skip the keyword steps below; Parcelable rows
            // of any other type open nothing but still reach those steps.
            return;
        }

        // The event is posted only when a keyword is set, but recordInputKeyword below runs
        // whenever a callback exists, with or without a keyword.
        if (!StringUtils3.isEmpty(owner.searchKeyword)) {
            EventBus.getDefault().post(new ContextHolder(ShareGroupListFragment.getHostActivity(owner)));
        }
        if (ShareGroupListFragment.getShareCallback(owner) != null) {
            ShareGroupListFragment.getShareCallback(owner).recordInputKeyword();
        }
    }
}
