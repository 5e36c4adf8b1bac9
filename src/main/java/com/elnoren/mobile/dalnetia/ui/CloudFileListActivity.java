/*
 * Hosts the cloud file list: the intent's extras become the arguments of a CloudSelectFragment,
 * which is added once into the container. The static start methods build those extras and open the
 * screen as a plain launch or for a result. The back key first asks FileListBackHandler; when it
 * allows going back, the page in the WebView steps back instead of the screen closing.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.ArrayList;
import java.util.List;

import app.dalnetia.listener.CloudSelectFragment;
import app.dalnetia.listener.FileListBackHandler;

/**
 * 云盘文件列表，显示CloudFragment（在保存所选文件的CloudSelectFragment里）；extras（editMode、maxSelect、folderEnable、titleClickAble、supports……）作为它的参数。
 * 选择的结果由CloudFragment设置给本界面返回。返回键先退回网页的上一页。
 */
public class CloudFileListActivity extends FragmentActivity {

    /**
     * Looked up from the host layout and exposed through getWebView so the list code can reach it.
     */
    private WebView webView;
    private FileListBackHandler backHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        webView = (WebView) findViewById(R.id.webView);
        backHandler = new FileListBackHandler(this);
        // On recreation the fragment manager restores the fragment it already holds, so it is
        // added only on the first creation to avoid a second copy.
        if (savedInstanceState == null) {
            // A launch without extras still gets an empty Bundle, so the fragment always receives
            // arguments.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            getSupportFragmentManager().beginTransaction().add(R.id.container, CloudSelectFragment.newInstance(args)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the handler allows it, only the web page goes back and the activity stays open.
        if (backHandler.isBackAllowed()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public static WebView getWebView(CloudFileListActivity activity) {
        return activity.webView;
    }

    /**
     * All starters go through this method, so every launch carries the editMode, maxSelect,
     * folderEnable and titleClickAble extras.
     */
    private static Intent buildIntent(Context context, int editMode, int maxSelect, int folderEnable, int titleClickAble,
                                      List<String> supports) {
        Intent intent = new Intent(context, CloudFileListActivity.class);
        intent.putExtra("editMode", editMode);
        intent.putExtra("maxSelect", maxSelect);
        intent.putExtra("folderEnable", folderEnable);
        intent.putExtra("titleClickAble", titleClickAble);
        // A null list leaves out the "supports" extra entirely. A given list is copied into an
        // ArrayList because the intent API takes only that type.
        if (supports != null) {
            intent.putStringArrayListExtra("supports", new ArrayList<String>(supports));
        }
        return intent;
    }

    /** Opens the cloud disk to browse it. */
    public static void start(Context context, int editMode) {
        Intent intent = buildIntent(context, editMode, CloudFragment.DEFAULT_MAX_SELECT, 1, 1, null);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the cloud disk to pick files; the pick comes back to an activity as its result. */
    public static void start(Context context, int editMode, int folderEnable, int requestCode) {
        Intent intent = buildIntent(context, editMode, CloudFragment.DEFAULT_MAX_SELECT, folderEnable, 1, null);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity there is no caller to receive a result, so requestCode is
            // dropped and the screen starts as a plain launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startForResult(Fragment fragment, int editMode, int folderEnable, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getContext(), editMode, CloudFragment.DEFAULT_MAX_SELECT,
                folderEnable, 1, null), requestCode);
    }

    /** Picks up to maxSelect files; objectIds are the files already chosen. */
    public static void startForSelect(Fragment fragment, int editMode, int maxSelect, int folderEnable, int titleClickAble,
                                      ArrayList<String> objectIds, int requestCode) {
        // The already-chosen ids go in "objectIdList"; this starter never sets "supports".
        Intent intent = buildIntent(fragment.getContext(), editMode, maxSelect, folderEnable, titleClickAble, null);
        intent.putStringArrayListExtra("objectIdList", objectIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Picks up to maxSelect files of the supported types; hideFolder/hideNamePage 1 hide folders and the title page. */
    public static void startForResult(Fragment fragment, int editMode, int maxSelect, int hideFolder, int hideNamePage,
                                      List<String> supports, int requestCode) {
        // The hide flags are inverted into enable flags: hideFolder 1 gives folderEnable 0, while
        // 0 or any other value gives 1. The same mapping turns hideNamePage into titleClickAble.
        fragment.startActivityForResult(buildIntent(fragment.getContext(), editMode, maxSelect, hideFolder == 1 ? 0 : 1,
                hideNamePage == 1 ? 0 : 1, supports), requestCode);
    }

    /** As above; addRecord records the picked files as used. */
    public static void startForResult(Fragment fragment, int editMode, int maxSelect, int hideFolder, int hideNamePage,
                                      List<String> supports, boolean addRecord, int requestCode) {
        Intent intent = buildIntent(fragment.getContext(), editMode, maxSelect, hideFolder == 1 ? 0 : 1,
                hideNamePage == 1 ? 0 : 1, supports);
        intent.putExtra("addRec", addRecord);
        fragment.startActivityForResult(intent, requestCode);
    }
}
