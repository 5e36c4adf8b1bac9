/*
 * Applies a sort choice from the popup. It stores the choice on the fragment and in preferences,
 * reloads the list, and then closes the popup.
 */
package app.oa.schedule;

import app.attachment.media.PreferenceUtils;

/**
 * 排序选项选择
 */
public class SortOptionListener implements SortPopupWindow.SortListener {
    public final ScheduleFragment2 fragment;

    public SortOptionListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(int sortFlag) {
        fragment.sortFlag = sortFlag;
        // This is the same key that onCreateView and the SortPopupWindow constructor read.
        PreferenceUtils.putInt(fragment.getContext(), "ScheduleSortFlag", sortFlag);
        fragment.loadSchedules(fragment.sortFlag);
        fragment.sortPopup.dismiss();
    }
}
