/*
 * Container fragment that picks which class list to show each time its view is created. A current
 * account with role id "1" gets TeacherClassFragment, and any other role gets
 * StudentClassFragment, placed into fragment_content through the activity's fragment manager. Both
 * child fragments are created along with the MyFragment instance, so repeated onCreateView calls
 * reuse the same two objects.
 */
package app.course.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

public class MyFragment extends BaseFragment {

    public Fragment teacherFragment = new TeacherClassFragment();
    public Fragment studentFragment = new StudentClassFragment();
    public FragmentManager fragmentManager;
    public View waitView;

    public static Fragment newInstance() {
        Fragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.activity_myfragment,null);

        waitView = rootView.findViewById(R.id.pgWait);
        // The progress view starts hidden, and nothing in this class shows it.
        waitView.setVisibility(View.GONE);

        // getActivity() is dereferenced directly, so the fragment must be attached when its view
        // is created.
        fragmentManager = getActivity().getSupportFragmentManager();

        // "1".equals makes a null role id fall to the student branch instead of throwing;
        // getCurrentAccount() itself must be non-null.
        if("1".equals(AccountManager.getInstance().getCurrentAccount().getRoleid())) {
            // Replaces through the activity's fragment manager, so each call of onCreateView leaves
            // a single fragment in fragment_content.
            fragmentManager.beginTransaction().replace(R.id.fragment_content,teacherFragment).commit();
        }else {
            fragmentManager.beginTransaction().replace(R.id.fragment_content,studentFragment).commit();
        }

        return rootView;
    }
}
