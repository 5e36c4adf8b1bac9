/*
 * Observes the screen cast state request for the class management fragment. While it loads, the
 * screen control text is disabled, and it is re-enabled on an error or on a success without data.
 * A success with data yields an integer state. State 2 shows a tip unless this is the initial
 * load. Any other state is stored on the fragment and passed to RequestSender as its mode. In both
 * cases the fragment then updates the screen control.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.fanzhou.loader.Result;

import app.net.resource.Resource2;
import app.course.attach.RequestSender;

public class TeacherClazzLoadObserver implements Observer<Resource2<Result>> {
    public final ClazzManageFragment fragment;
    /**
     * When true, a state of 2 is accepted without showing the tip.
     */
    public final boolean initialLoad;

    public TeacherClazzLoadObserver(ClazzManageFragment fragment,boolean initialLoad){
        this.fragment = fragment;
        this.initialLoad = initialLoad;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClazzManageFragment.getScreenControlText(fragment).setEnabled(false);
            ClazzManageFragment.getScreenControlText(fragment).setClickable(false);
        } else if (resource.isSuccess()) {
            if (resource.data != null && resource.data.getData() != null) {
                int state = (Integer) resource.data.getData();
                if (state == 2) {
                    if (!initialLoad) {
                        ClazzManageFragment.showScreenCastTip(fragment);
                    }
                } else {
                    ClazzManageFragment.setScreenCastState(fragment,state);
                    // The mode is read back from the fragment after storing rather than taken from
                    // state directly; for example, state 1 is stored and then given to
                    // RequestSender.
                    RequestSender.getInstance().setMode(ClazzManageFragment.getScreenCastState(fragment));
                }
                ClazzManageFragment.updateScreenControl(fragment);
            } else {
                ClazzManageFragment.getScreenControlText(fragment).setEnabled(true);
                ClazzManageFragment.getScreenControlText(fragment).setClickable(true);
            }
        } else if (resource.isError()) {
            ClazzManageFragment.getScreenControlText(fragment).setEnabled(true);
            ClazzManageFragment.getScreenControlText(fragment).setClickable(true);
        }
    }
}
