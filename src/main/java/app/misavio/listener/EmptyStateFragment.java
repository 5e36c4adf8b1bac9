/*
 * Fragment that only displays the student empty-state layout. It is created through newInstance
 * with an arguments Bundle that nothing here reads, and onAttach stores the host activity in a
 * field.
 */
package app.misavio.listener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

import app.search.BaseFragment;

public class EmptyStateFragment extends BaseFragment {

    public static EmptyStateFragment newInstance(Bundle args) {
        EmptyStateFragment fragment = new EmptyStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied, since there is no parent to build them from.
        return inflater.inflate(R.layout.fragment_student_emptyview, null);
    }


}
