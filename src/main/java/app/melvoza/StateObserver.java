/*
 * Drives the chapter fragment's views from the course request state. Loading shows the loading
 * view. Success hides it, parses the course JSON into the fragment and rebuilds the chapter list.
 * Error swaps the loading view for a reload view whose click retries the fetch.
 */
package app.melvoza;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

public class StateObserver implements Observer<Resource2<String>> {

    public final CourseChapterFragment fragment;

    public StateObserver(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> courseResource) {
        if (courseResource.isLoading()) {
            CourseChapterFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (courseResource.isSuccess()) {
            CourseChapterFragment.getLoadingView(fragment).setVisibility(View.GONE);
            String courseJson = courseResource.data;
            CourseChapterFragment.setCourse(fragment,CourseChapterFragment.parseCourseOf(fragment,courseJson));
            CourseChapterFragment.updateChapterListOf(fragment);
        } else if (courseResource.isError()) {
            CourseChapterFragment.getLoadingView(fragment).setVisibility(View.GONE);
            CourseChapterFragment.getReloadView(fragment).setVisibility(View.VISIBLE);
            // A new RetryClickListener is attached on each error, replacing the one set before.
            CourseChapterFragment.getReloadView(fragment).setOnClickListener(new RetryClickListener(this));
        }
    }
}
