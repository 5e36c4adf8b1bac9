/*
 * Opens the detail view for a tapped share person, looked up by adapter position in the activity's
 * list. The position must index the same list the adapter shows, or get throws.
 */
package app.dalnetia.listener;

import android.view.View;

import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonClickListener implements OnItemClickListener {
    public final CloudSharePersonListActivity activity;

    public SharePersonClickListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        CloudSharePersonListActivity.showPersonDetail(activity, CloudSharePersonListActivity.getPersons(activity).get(adapterPosition));
    }
}
