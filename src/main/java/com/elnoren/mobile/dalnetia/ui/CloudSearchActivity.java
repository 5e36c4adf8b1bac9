/*
 * Builds a search screen in code: a single-line search box above a CloudSelectFragment, with a
 * button below it. The fragment gets a copy of the intent extras with comeFrom set to the search
 * value. Typing a keyword or pressing the search key sends the trimmed text to the fragment. When
 * selection is done, picked folders are shared first if the caller's comeFrom is 1. The picked
 * list then goes back to the caller under two keys.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.listener.CloudSelectFragment;
import app.dalnetia.listener.SearchButtonListener;
import app.dalnetia.listener.SearchShareObserver;
import app.dalnetia.listener.SearchShareParser;
import app.net.resource.ClientBuilderFactory;
import com.elnoren.study.account.AccountManager;
import okhttp3.Interceptor;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

/**
 * 云盘搜索：顶部搜索框，下方为 comeFrom=搜索 的 CloudFragment，按关键字分页搜索。
 */
public class CloudSearchActivity extends FragmentActivity {

    private EditText searchEdit;
    private Button searchButton;
    private CloudSelectFragment selectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchEdit = new EditText(this);
        searchEdit.setSingleLine(true);
        searchEdit.setHint(R.string.cloud_search_hint);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action runs a search, and returning true consumes it.
                performSearch();
                return true;
            }
        });
        root.addView(searchEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchButton = new Button(this);
        searchButton.setText(R.string.cloud_search_done);
        searchButton.setOnClickListener(new SearchButtonListener(this));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.cloud_search_container);
        // Height 0 with weight 1 makes the fragment area fill the space left between the search
        // box and the button.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(searchButton);
        setContentView(root);

        // The extras are copied, so setting comeFrom for the fragment leaves the intent alone and
        // getComeFrom still sees the caller's own value.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        args.putInt("comeFrom", CloudFragment.COME_FROM_SEARCH);
        selectFragment = CloudSelectFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.cloud_search_container, selectFragment).commit();
    }

    public static View getSearchButton(CloudSearchActivity activity) {
        return activity.searchButton;
    }

    public static CloudSelectFragment getSelectFragment(CloudSearchActivity activity) {
        return activity.selectFragment;
    }

    /** Where the search was opened from ("comeFrom"); 1 picks folders. */
    public static int getComeFrom(CloudSearchActivity activity) {
        return activity.getIntent().getIntExtra("comeFrom", 0);
    }

    /** Picked folders are shared first (comeFrom 1), so they go back with their share. */
    public static void applySelection(CloudSearchActivity activity, List<DalneTiaFile1> files) {
        // Collects the resids of folders only (items whose isIsfile is false), joined by commas;
        // folders "11" and "12" with a file between them give "11,12".
        StringBuilder resids = new StringBuilder();
        for (DalneTiaFile1 file : files) {
            if (!file.isIsfile()) {
                if (resids.length() > 0) {
                    resids.append(',');
                }
                resids.append(file.getResid());
            }
        }
        // The list goes back directly unless the caller's comeFrom is 1 and at least one folder
        // was picked; a selection of only files never triggers a share request.
        if (getComeFrom(activity) != 1 || resids.length() == 0) {
            // The list is copied into an ArrayList because the result extras take only that type.
            finishWithSelection(activity, new ArrayList<>(files));
            return;
        }
        // One share request covers all the picked folders, made with fixed share options;
        // SearchShareObserver receives its result.
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new SearchShareParser(activity))
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .createShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        resids.toString(), "SHARE_APP", "VT_FOREVER", "USER_PAN")
                .observe(activity, new SearchShareObserver(activity));
    }

    /** Returns the picked files to the caller as "selectList" and, as the cloud list does, in "data". */
    public static void finishWithSelection(CloudSearchActivity activity, ArrayList<DalneTiaFile1> files) {
        Intent data = new Intent();
        // The same list is put in both places, so callers that read "selectList" and callers that
        // read the bundle get the same files.
        data.putParcelableArrayListExtra("selectList", files);
        // 云盘列表把结果原样交回选文件的页面，它们读 "data" 里的 "selectedCloudList"
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectedCloudList", files);
        data.putExtra("data", bundle);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /**
     * 以输入框中的关键字搜索。
     */
    public void performSearch() {
        // The keyword is trimmed before it is passed to the fragment, so a box holding only spaces
        // sends an empty string.
        selectFragment.search(searchEdit.getText().toString().trim());
    }
}
