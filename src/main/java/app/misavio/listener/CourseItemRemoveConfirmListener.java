/*
 * Confirm handler that deletes one course item. On any button it calls CourseActions.deleteItemAt
 * with the fragment, item and position captured at construction; these values are final and are
 * not re-read from the list.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CourseItem;

public class CourseItemRemoveConfirmListener implements DialogInterface.OnClickListener {

    public final CourseActions fragment;
    public final CourseItem item;
    public final int position;

    public CourseItemRemoveConfirmListener(CourseActions fragment, CourseItem item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseActions.deleteItemAt(fragment, item, position);
    }
}
