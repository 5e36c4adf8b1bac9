/*
 * A one-line text field that searches the first WebView found in its window's view tree. Pressing
 * the keyboard action runs search, which starts a new find for a changed query or steps forward
 * for the same one. Hiding the bar clears the highlights and forgets the query.
 */
package com.elnoren.mobile.webapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页内查找栏：输入文字后按搜索键，在同一页面的 WebView 中高亮查找结果；再按一次跳到下一处。
 */
public class WebViewSearchBar extends LinearLayout {

    private final EditText input;
    /**
     * The last query sent to the WebView; null means no search is active.
     */
    private String lastQuery;

    public WebViewSearchBar(Context context) {
        this(context, null);
    }

    public WebViewSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, Enter included, runs the search and is consumed.
                search(v.getText().toString());
                return true;
            }
        });
        // Width 0 with weight 1 lets the field take all of the bar's spare width.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void search(String query) {
        WebView webView = findWebView(getRootView());
        // With no WebView in the window the query isn't recorded, so the next attempt starts
        // afresh.
        if (webView == null) {
            return;
        }
        // The same text again moves to the next match forward. For example, "cat" then "cat"
        // steps, while "cat" then "dog" starts a new find.
        if (query.equals(lastQuery)) {
            webView.findNext(true);
        } else {
            lastQuery = query;
            webView.findAllAsync(query);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Acts only after a search has run. Resetting lastQuery means the same query, typed again
        // after the bar is shown, starts a new find instead of stepping.
        if (visibility != VISIBLE && lastQuery != null) {
            WebView webView = findWebView(getRootView());
            if (webView != null) {
                webView.clearMatches();
            }
            lastQuery = null;
        }
    }

    /**
     * Searches depth-first in child order from the root view, so when there are several WebViews
     * the first in tree order wins.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
