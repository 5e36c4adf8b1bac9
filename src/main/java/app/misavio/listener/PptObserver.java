/*
 * Tracks a CourseBaseResponse request made for one ClassPPT in a ClassPptListFragment. It shows
 * the fragment's loading view while the request runs and hides it on success or error.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import app.net.resource.Resource2;

public class PptObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassPptListFragment fragment;
    public final ClassPPT ppt;

    public PptObserver(ClassPptListFragment fragment, ClassPPT ppt) {
        this.fragment = fragment;
        this.ppt = ppt;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPptListFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // Result handling runs before the loading view hides. It receives the ClassPPT
            // captured at construction, so the fragment knows which item the response concerns.
            ClassPptListFragment.handleDeleteResult(this.fragment, resource, this.ppt);
            ClassPptListFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPptListFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        }
    }
}
