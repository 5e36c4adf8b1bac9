/*
 * Item click handler for the search results. The position indexes the fragment's matched classes,
 * and the chosen item goes back in a result intent with RESULT_OK before the hosting activity
 * finishes, so the caller receives it in its result callback.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.misavio.view.ClazzItem;

/**
 * A tapped class among the search matches is returned to the caller as "clazzItem".
 */
public class ClazzSelectListener implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final ClassSearchFragment owner;

    public ClazzSelectListener(ClassSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClazzItem item = ClassSearchFragment.getMatchedClasses(owner).get(position);
        Intent data = new Intent();
        data.putExtra("clazzItem", item);
        owner.getActivity().setResult(Activity.RESULT_OK, data);
        owner.getActivity().finish();
    }
}
