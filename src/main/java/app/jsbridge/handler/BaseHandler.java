/*
 * Shared base for bridge handlers. Each subclass takes its bridge name from its TargetNames
 * annotation, canHandle matches incoming names against it, and the subclass does its work in
 * execute. Replies go to the page through triggerJs. Activities started for a result record their
 * request code, so that dispatchActivityResult can route the matching result once to
 * onActivityResult. After destory, activity and webClient are null and triggerJs sends nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.readsubject.ShelfFragment;
import app.readsubject.TargetNames;
import app.search.FragmentLauncher;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHandler implements BridgeHandler {
    public Activity activity;
    public WebClient webClient;
    public WebViewerParams viewerParams;
    public WebAppViewerFragment viewerFragment;
    public View view;
    public ShelfFragment titleBar;
    public List<Integer> pendingRequestCodes;
    /**
     * The name stays empty when the subclass has no TargetNames annotation, and canHandle then
     * rejects every name.
     */
    public String name = "";
    public static final int FLAG = 256;
    public ArrayList<String> keys = new ArrayList<>();

    public BaseHandler(Activity activity, WebClient webClient) {
        pendingRequestCodes = new ArrayList<>();
        this.activity = activity;
        this.webClient = webClient;
        TargetNames targetNames = this.getClass().getAnnotation(TargetNames.class);
        if (targetNames != null) {
            name = targetNames.name();
        }
    }

    @Override
    public boolean canHandle(String name) {
        // Empty names on either side never match, even when both are empty.
        if (TextUtils.isEmpty(getName()) || TextUtils.isEmpty(name)) {
            return false;
        }
        return getName().equals(name);
    }


    /**
     * A new key is added and the list size is returned: 1 for the first key, 2 for the second. A
     * key already present is not added again and returns FLAG + 1, which is 257.
     */
    public int addUniqueKey(String key) {
        int flag;
        for (String existKey : keys) {
            if (key.equals(existKey)) {
                return FLAG + 1;
            }
        }
        keys.add(key);
        flag = keys.size();
        return flag;
    }

    public void replyToPage(String body) {
        triggerJs(getName(), body);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void destory() {
        activity = null;
        webClient = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebClient getWebClient() {
        return webClient;
    }

    public boolean shouldHandle() {
        return true;
    }

    public WebAppViewerFragment getViewerFragment() {
        return viewerFragment;
    }


    @Override
    public abstract void execute(String data);

    public void onShow() {

    }

    public void onHide() {

    }

    public String getName() {
        return name;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() can be null when no view has focus; then there is nothing to hide.
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes recorded by startActivityWithRequest or startActivityForResult2 can match,
        // and each match is consumed once. remove(i) gets the boxed Integer, so it deletes that
        // value rather than an index. The immediate return avoids iterating the changed list.
        for (Integer i : pendingRequestCodes) {
            if (i == requestCode) {
                pendingRequestCodes.remove(i);
                onActivityResult(requestCode, resultCode, data);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void startActivityWithRequest(Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        // The code is recorded before launching so that the later result can be matched by
        // dispatchActivityResult.
        pendingRequestCodes.add(requestCode);
        FragmentLauncher.startFragmentForResult(activity, intent, requestCode);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setViewerParams(WebViewerParams viewerParams) {
        this.viewerParams = viewerParams;
    }

    public void triggerJs(String name, String data) {
        // name is wrapped in single quotes, but data goes in unquoted, so data must already be a
        // JavaScript literal such as a JSON object. For example, CLIENT_RES_BOOKMARK with
        // {"status":2} gives jsBridge.trigger('CLIENT_RES_BOOKMARK', {"status":2}).
        String script = String.format("jsBridge.trigger('%s', %s)", name, data);
        if (webClient != null) {
            CLog.log(name);
            webClient.loadJs(script);
        }
    }

    public void setTitleBar(ShelfFragment titleBar) {
        this.titleBar = titleBar;
    }

    public void startActivity2(Intent intent) {
        FragmentLauncher.startFragment(activity, intent);
    }

    public void startActivityForResult2(Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        pendingRequestCodes.add(requestCode);
        // Here the launch goes through the viewer fragment, so setViewerFragment must have been
        // called first.
        getViewerFragment().startActivityForResult(intent, requestCode);
    }

    public void setViewerFragment(WebAppViewerFragment viewerFragment) {
        this.viewerFragment = viewerFragment;
    }
}
