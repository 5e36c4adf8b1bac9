package com.elnoren.mobile.contentcenter.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.common.util.NetworkUtils2;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceParser;
import app.resource.ui.ResourceUtils2;

/**
 * 内容中心的资源列表（应用市场、图书馆市场等）："url"为列表地址，"title"为标题；
 * 点击一项按资源打开。
 */
public class ContentCenterResourceActivity extends FragmentActivity {

    private final List<Resource> resources = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View loadingView;
    private TextView emptyView;
    private final FolderHelper folderHelper = new FolderHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.pbLoading);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderHelper.openResource(ContentCenterResourceActivity.this, ContentCenterResourceActivity.this,
                        resources.get(position));
            }
        });
        folderHelper.init(this);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            new LoadTask().execute(url);
        }
    }

    private static String titleOf(Resource resource) {
        AppInfo app = ResourceUtils2.toAppInfo(resource);
        return app != null && app.getName() != null ? app.getName() : resource.getKey();
    }

    private class LoadTask extends AsyncTask<String, Void, List<Resource>> {

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected List<Resource> doInBackground(String... params) {
            List<Resource> list = new ArrayList<>();
            String json = NetworkUtils2.httpGet(params[0], true);
            return ResourceParser.parseFolderListWithControls(json, list, null) == 1 ? list : null;
        }

        @Override
        protected void onPostExecute(List<Resource> list) {
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (list == null) {
                emptyView.setText(R.string.exception_data_get_error);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            resources.clear();
            resources.addAll(list);
            adapter.clear();
            for (Resource resource : list) {
                adapter.add(titleOf(resource));
            }
            if (list.isEmpty()) {
                emptyView.setText(R.string.message_no_data);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
