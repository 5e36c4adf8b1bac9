/*
 * Mirrors the state of a courseware request for one ClassPPT onto the fragment's loading view, and
 * passes a successful result, together with that item, to the fragment's move result handler.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

/**
 * 课件操作监听
 */
public class ClassPptObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassPptListFragment fragment;
    public final ClassPPT ppt;

    public ClassPptObserver(ClassPptListFragment fragment, ClassPPT ppt) {
        this.fragment = fragment;
        this.ppt = ppt;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The result is handled before the loading view is hidden; on error the view is only
            // hidden and nothing else reacts.
            ClassPptListFragment.handleMoveResult(fragment, resource, ppt);
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
