/*
 * Hosts a course statistics page in a WebView, titled from the "title" extra, with a class picker
 * above it. The "clazzList" extra fills both the panel label and the popup menu, and both read the
 * chosen class from CourseChapterFragment.currentClassId. That id reaches the page in one of two
 * ways: initLoad reloads the "url" extra with a clazzid query parameter, and updateStatisticData
 * passes the id to a script already on the page.
 */
package com.elnoren.misavio.aphone.ui.webapp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.bookshelf.upload.MenuKeyListener;
import app.bookshelf.upload.PopupDismissListener;
import app.bookshelf.upload.SelectItemClickListener;
import app.bookshelf.upload.StatisticsWebViewClient;
import app.course.chapter.ClazzMenuAdapter;
import app.course.chapter.CourseChapterFragment;

import com.android.common.widget.LoadingView;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * A course's statistics page: the panel names the class shown, and a class picked from its menu
 * reloads the page (from the chapter screen) or updates the data in place.
 */
@NBSInstrumented
public class StatisticsWebAppActivity extends FragmentActivity implements View.OnClickListener {
    public Context context;
    public TextView pannel_text;
    public ImageView drawable;
    public PopupWindow popupWindow;
    /** 1 when opened from the course chapter screen. */
    public int courseChapterFragment;
    public LoadingView loadStateListener;
    public WebView webView;
    public String url;
    /**
     * Never null after onCreate: a missing extra becomes an empty list, so the menu adapter and
     * the label loop need no null checks.
     */
    public ArrayList<Clazz> clazzList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_webapp);
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        courseChapterFragment = getIntent().getIntExtra("courseChapterFragment", 0);
        clazzList = getIntent().getParcelableArrayListExtra("clazzList");
        // getParcelableArrayListExtra returns null when the extra is absent, which would otherwise
        // reach the for loop and the adapter.
        if (clazzList == null) {
            clazzList = new ArrayList<>();
        }
        url = getIntent().getStringExtra("url");
        pannel_text = (TextView) findViewById(R.id.pannel_text);
        drawable = (ImageView) findViewById(R.id.iv_pannel_arrow);
        findViewById(R.id.ll_pannel).setOnClickListener(this);
        // Every matching class sets the label, so with duplicate ids the last one wins; with no
        // match the label keeps its layout text.
        for (Clazz clazz : clazzList) {
            if (clazz.id != null && clazz.id.equals(CourseChapterFragment.currentClassId)) {
                pannel_text.setText(clazz.name);
            }
        }
        loadStateListener = (LoadingView) findViewById(R.id.loading_view);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new StatisticsWebViewClient(this));
        // initPopup must follow the clazzList setup because its adapter takes that list; initLoad
        // comes last so the WebView already has its client when the first page loads.
        initPopup();
        initLoad();
    }

    private void initPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_class_menu, null);
        ListView menuList = (ListView) popupView.findViewById(R.id.lv_menu);
        ClazzMenuAdapter adapter = new ClazzMenuAdapter(context, clazzList);
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new SelectItemClickListener(this, adapter));
        menuList.setOnKeyListener(new MenuKeyListener(this));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup's list take key events, which MenuKeyListener needs.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set because, on older platform versions, a PopupWindow
        // closes on an outside touch or the back key only when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        // The panel toggles the popup: a second tap while it shows only dismisses it and leaves
        // the arrow alone.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        drawable.setImageResource(R.drawable.select_up);
        popupWindow.showAsDropDown(v);
    }

    /** Loads the page afresh for the class picked. */
    public void initLoad() {
        // With no url nothing loads and loadBegin is never called, so the loading view stays as
        // the layout left it.
        if (url == null) return;
        loadStateListener.loadBegin();
        webView.loadUrl(classUrl());
    }

    /** Asks the page to show the picked class's data without leaving it. */
    public void updateStatisticData() {
        // The id is quoted into the script call, so the page function receives it as a string.
        webView.loadUrl("javascript:updateStatisticData('" + CourseChapterFragment.currentClassId + "')");
    }

    private String classUrl() {
        // With no class chosen the url is loaded exactly as passed in.
        if (CourseChapterFragment.currentClassId == null) return url;
        Uri uri = Uri.parse(url);
        // The query is cleared and rebuilt so that at most one clazzid is present:
        // "…/stat?courseid=5&clazzid=1" with class "9" becomes "…/stat?courseid=5&clazzid=9".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // getQueryParameter returns only the first value for a name, so a parameter repeated in
        // the url is kept once, with its first value.
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals("clazzid")) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        return builder.appendQueryParameter("clazzid", CourseChapterFragment.currentClassId).build().toString();
    }

    /**
     * Only stores the url; nothing reloads until initLoad runs again.
     */
    public void updateUrl(String url) {
        this.url = url;
    }
}
