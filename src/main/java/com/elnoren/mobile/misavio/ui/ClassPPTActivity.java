/*
 * On first creation only, builds a BaseFragment2 container and places ClassPptListFragment inside
 * it with the "course" and "clazz" extras, and the list reports to the container through
 * setCallback. Back is first offered to ClassPPTBackListener; when it allows, the WebView goes
 * back one page instead of the screen closing.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import app.misavio.listener.ClassPPTBackListener;
import app.misavio.listener.ClassPptListFragment;
import app.search.BaseFragment2;

import com.elnoren.mobile.R;

/**
 * 课堂教案: the courseware of the course ("course") for the class ("clazz", may be absent), from
 * the course's root folder; opened folders stack up and back pops them.
 */
public class ClassPPTActivity extends FragmentActivity {

    public WebView webView;
    public ClassPPTBackListener backHandler;
    public ClassPptListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        webView = (WebView) findViewById(R.id.webView);
        backHandler = new ClassPPTBackListener(this);
        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            BaseFragment2 container = new BaseFragment2();
            // commitNow attaches the container synchronously, so replaceFragment below runs on a
            // fragment that is already added.
            getSupportFragmentManager().beginTransaction().add(R.id.container, container).commitNow();
            Bundle args = new Bundle();
            args.putParcelable("course", getIntent().getParcelableExtra("course"));
            args.putParcelable("clazz", getIntent().getParcelableExtra("clazz"));
            listFragment = ClassPptListFragment.newInstance(args);
            listFragment.setCallback(container);
            container.replaceFragment(listFragment, false);
        }
    }

    @Override
    public void onBackPressed() {
        if (backHandler.isBackAllowed()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public static WebView getWebView(ClassPPTActivity activity) {
        return activity.webView;
    }
}
