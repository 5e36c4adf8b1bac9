/*
 * Observer for a PPT delete request in ClassPptListFragment. While loading it shows the fragment's
 * loading view. On success it hands the response and the captured PPT to handleDeleteResult and
 * then hides the view. On error it only hides it.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import app.net.resource.Resource2;

public class PptStatusObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassPptListFragment owner;
    public final ClassPPT ppt;

    public PptStatusObserver(ClassPptListFragment owner, ClassPPT ppt) {
        this.owner = owner;
        this.ppt = ppt;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> response) {
        // response is dereferenced immediately, so a null value must not be delivered.
        if (response.isLoading()) {
            ClassPptListFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            // The PPT captured at construction tells the result handler which item this delete was
            // for.
            ClassPptListFragment.handleDeleteResult(owner, response,ppt);
            ClassPptListFragment.getLoadingView(owner).setVisibility(View.GONE);
        } else if (response.isError()) {
            ClassPptListFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
