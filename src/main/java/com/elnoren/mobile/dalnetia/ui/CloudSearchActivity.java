package com.elnoren.mobile.dalnetia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

/**
 * 云盘搜索：顶部搜索框，下方为 comeFrom=搜索 的 CloudFragment，按关键字分页搜索。
 */
public class CloudSearchActivity extends FragmentActivity {

    private EditText searchEdit;
    private CloudFragment fragment;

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
                performSearch();
                return true;
            }
        });
        root.addView(searchEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.cloud_search_container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        args.putInt("comeFrom", CloudFragment.COME_FROM_SEARCH);
        fragment = CloudFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.cloud_search_container, fragment).commit();
    }

    /**
     * 以输入框中的关键字搜索。
     */
    public void performSearch() {
        fragment.search(searchEdit.getText().toString().trim());
    }
}
