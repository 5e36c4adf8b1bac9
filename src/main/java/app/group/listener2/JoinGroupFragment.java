/*
 * Shows the join-group screen by inflating fragment_join_group. It keeps the host activity from
 * onAttach in a public field.
 */
package app.group.listener2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cover.base.BaseFragment2;
import com.elnoren.mobile.R;

public class JoinGroupFragment extends BaseFragment2 {
    public Activity activity;

    public static JoinGroupFragment newInstance(Bundle args) {
        JoinGroupFragment fragment = new JoinGroupFragment();
        // The arguments are set on the new instance before it is returned, so they are in place
        // before the fragment is attached.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not by the inflater.
        return inflater.inflate(R.layout.fragment_join_group, container, false);
    }
}
