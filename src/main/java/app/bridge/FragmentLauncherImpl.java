/*
 * Opens the class-list fragment for result and picks the host activity the same way as
 * launchChatPickPage. A given fragment's activity takes precedence, nothing opens without an
 * activity, and the result returns to the fragment when one is given, otherwise to the activity.
 */
package app.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.activity.FragmentLauncher;
import app.note.detail.MyClassListFragment;

import app.platform.mobile.service.api.ClassListNavigation;

public class FragmentLauncherImpl implements ClassListNavigation {
    @Override
    public void launchClassListPage(Activity activity, Fragment fragment, Bundle bundle,int requestCode) {
        Activity activityForResult = activity;
        if (fragment != null){
            activityForResult = fragment.getActivity();
        }
        if (activityForResult == null){
            return;
        }
        if (fragment != null){
            FragmentLauncher.startFragmentForResult(fragment, MyClassListFragment.class,bundle,requestCode);
        }else {
            FragmentLauncher.startFragmentForResult(activityForResult, MyClassListFragment.class,bundle,requestCode);
        }
    }
}
