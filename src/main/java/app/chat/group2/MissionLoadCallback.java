/*
 * Applies one loaded page of mission status to MemberActionDialog's list, footer and empty view.
 * clearFirst decides whether the new page replaces the held items or is appended to them. On
 * status 1, the dialog's status and its callback are updated, then the footer state is chosen and
 * the adapter refreshed. Any other status shows the empty view and a toast with the message.
 */
package app.chat.group2;

import android.view.View;

import app.chat.mission.MissionStatusTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.bean.MissionStatusBean;

public class MissionLoadCallback implements MissionStatusTask.MissionStatusCallback {

    public final MemberActionDialog host;
    public final boolean clearFirst;

    public MissionLoadCallback(MemberActionDialog fragment, boolean clearFirst) {
        host = fragment;
        this.clearFirst = clearFirst;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onStatusLoaded(MissionStatusBean missionStatusBean) {
        // Skips all work once the dialog is finishing, so no views are touched after it closes.
        if (host.isFinishing()) {
            return;
        }
        // The footer reset and the stop of a running load-more happen before the status check, so
        // a failed load also ends the loading indicator.
        MemberActionDialog.getFooterView(host).reset();
        if (MemberActionDialog.getListView(host).isLoadingMore()) {
            MemberActionDialog.getListView(host).stopLoading();
        }
        if (missionStatusBean.getStatus() == 1) {
            MemberActionDialog.updateStatus(host, missionStatusBean);
            // When clearFirst is false, new items are appended after the ones already held.
            if (clearFirst) {
                MemberActionDialog.getMissionItems(host).clear();
            }
            if (missionStatusBean.getData() != null && !missionStatusBean.getData().isEmpty()) {
                MemberActionDialog.getMissionItems(host).addAll(missionStatusBean.getData());
            }
            if (MemberActionDialog.getCallback(host) != null) {
                MemberActionDialog.getCallback(host).onStatusChanged(missionStatusBean);
            }

            // The footer state is chosen in order: a total above the page size gives (true,
            // false). Otherwise an empty list or more pages give (false, false), and only a
            // non-empty list with no more pages gives (false, true). For example, a total of 15
            // with a page size of 20 and no further pages gives (false, true).
            if (MemberActionDialog.getTotalCount(host) > MemberActionDialog.getPageSize(host)) {
                MemberActionDialog.getFooterView(host).setState(true, false);
            } else {
                if (MemberActionDialog.getMissionItems(host) == null || MemberActionDialog.getMissionItems(host).size() == 0) {
                    MemberActionDialog.getFooterView(host).setState(false, false);
                } else if (MemberActionDialog.hasMorePages(host)) {
                    MemberActionDialog.getFooterView(host).setState(false, false);
                } else {
                    MemberActionDialog.getFooterView(host).setState(false, true);
                }
            }
            MemberActionDialog.getAdapter(host).notifyDataSetChanged();
        } else {
            MemberActionDialog.getEmptyView(host).setVisibility(View.VISIBLE);
            ToastUtils2.showToast(MemberActionDialog.getContext(host), missionStatusBean.getMessage());
        }
    }
}
