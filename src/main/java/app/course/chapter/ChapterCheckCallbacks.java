/*
 * Callback contract for a chapter selection screen: bulk actions (select all, clear all, invert),
 * finishing, cancelling, refreshing and managing, plus check state changes from group, part,
 * switch and item toggles.
 */
package app.course.chapter;

import android.widget.CompoundButton;

public interface ChapterCheckCallbacks {

    void onAllSelected();

    void onAllCleared();

    void onInvert();

    void onDone();

    void onCancel();

    void onRefresh();

    void onGroupChecked(CompoundButton buttonView, boolean isChecked);

    void onPartChecked(CompoundButton buttonView, boolean isChecked);

    void onSwitchChecked(CompoundButton buttonView, boolean isChecked);

    void onItemChecked(CompoundButton buttonView, boolean isChecked);

    void onManageClick();
}
