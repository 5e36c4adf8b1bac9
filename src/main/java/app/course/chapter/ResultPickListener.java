/*
 * Item tap handler that puts the tapped class into the result intent under the key "clazz", sets
 * RESULT_OK on the host activity and finishes it.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import app.widget.swipe.ItemClickListener;

// Returns the picked class to the calling activity.
public class ResultPickListener implements ItemClickListener {

    public final ClazzListFragment fragment;

    public ResultPickListener(ClazzListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The cast requires each list element to be Parcelable, and position must index the
        // fragment's class list.
        intent.putExtra("clazz", (Parcelable) ClazzListFragment.getClazzList(fragment).get(position));
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
