/*
 * Routes the four taps of HomePageHeader: the resource and micro-app entries open fixed portal
 * pages in the web viewer with an empty title, the course entry starts CourseLauncher with
 * argument 1, and search opens SearchSourceActivity from the fragment's activity.
 */
package app.home.homepage.fragment;

import app.location.WebViewerLauncher;
import app.resource.ui.CourseLauncher;

import com.elnoren.mobile.study.home.homepage.ui.HomePageHeader;
import com.elnoren.mobile.study.home.homepage.ui.SearchSourceActivity;

public class HomePageHeaderClickListener implements HomePageHeader.OnHomeHeaderClickListener {
    public final HomePageFragment fragment;

    public HomePageHeaderClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceClick() {
        WebViewerLauncher.openWebViewer(fragment.getContext(), "",
                "https://home.portal.example/home/getHomePage?incode=recommend&v=1");
    }

    @Override
    public void onCourseClick() {
        CourseLauncher.launch(fragment.getActivity(), 1);
    }

    @Override
    public void onMicroAppClick() {
        // Same portal page as onResourceClick except for the incode query value.
        WebViewerLauncher.openWebViewer(fragment.getContext(), "",
                "https://home.portal.example/home/getHomePage?incode=home&v=1");
    }

    @Override
    public void onSearchClick() {
        SearchSourceActivity.start(fragment.getActivity());
    }
}
