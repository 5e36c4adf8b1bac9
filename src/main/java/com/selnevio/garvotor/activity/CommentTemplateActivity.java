/*
 * Shows level comment templates fetched from CommentTemplateModel as a list and lets the user mark
 * one. Tapping a row only moves the highlight. The confirm button's listener, which reaches the
 * adapter through getTemplateAdapter, is what acts on the choice, and the close button has its own
 * listener. The adapter's templates array starts empty and is replaced wholesale when
 * fetchLevelComments succeeds, which also clears the selection; a fetch error is shown as a short
 * toast.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.garvotor.listeners.CommentTemplateSelectClickListener;
import app.garvotor.listeners.TemplateCloseListener;
import app.recorder.editor.Callbacks;
import app.recorder.editor.CommentTemplateModel;

/**
 * 评语模板选择：列出等级评语模板，选中一项后保存并以 "SELECTED_TEMPLATE"（JSON）返回（请求码 3002）。
 */
public class CommentTemplateActivity extends Activity {

    /**
     * One model per screen, created with the activity and exposed through getDataSource.
     */
    private final CommentTemplateModel dataSource = new CommentTemplateModel();
    private TemplateAdapter templateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new TemplateCloseListener(this));
        bar.addView(close);
        Button select = new Button(this);
        select.setText("确定");
        select.setOnClickListener(new CommentTemplateSelectClickListener(this));
        bar.addView(select);
        root.addView(bar);

        templateAdapter = new TemplateAdapter();
        ListView listView = new ListView(this);
        listView.setAdapter(templateAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is only the row index. notifyDataSetChanged redraws every row, so
                // the previous highlight clears in the same pass.
                templateAdapter.selected = position;
                templateAdapter.notifyDataSetChanged();
            }
        });
        // A height of 0 with weight 1 lets the list take all the vertical space left under the
        // button bar.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        dataSource.fetchLevelComments(null, new Callbacks.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // onSuccess expects the result to be a JSONArray; the whole array replaces the
                // previous one.
                templateAdapter.templates = (JSONArray) result;
                // The old index would point into the previous array, so it is reset to none before
                // the list is redrawn.
                templateAdapter.selected = -1;
                templateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(CommentTemplateActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static TemplateAdapter getTemplateAdapter(CommentTemplateActivity activity) {
        return activity.templateAdapter;
    }

    public static CommentTemplateModel getDataSource(CommentTemplateActivity activity) {
        return activity.dataSource;
    }

    /** The templates, one row each (name and preview); the tapped one is the selection. */
    public class TemplateAdapter extends BaseAdapter {
        /**
         * Starts empty, so the list shows no rows and getSelected returns null until the fetch
         * succeeds.
         */
        JSONArray templates = new JSONArray();
        /**
         * -1 means no row is chosen. Any value outside 0..size-1 is treated the same by
         * getSelected.
         */
        int selected = -1;

        public JSONObject getSelected() {
            // Bounds are checked against the current array. For example, selected 3 with two
            // templates gives null rather than throwing.
            return selected >= 0 && selected < templates.size() ? templates.getJSONObject(selected) : null;
        }

        @Override
        public int getCount() {
            return templates.size();
        }

        @Override
        public Object getItem(int position) {
            return templates.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when the array is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView; anything else gets a fresh
            // TextView.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(CommentTemplateActivity.this);
            JSONObject template = templates.getJSONObject(position);
            String name = template.getString("key_info");
            // When key_info is present it is shown bold on its own line above the template's html.
            // Without key_info, only the html is rendered.
            String html = (name != null ? "<b>" + name + "</b><br/>" : "") + template.getString("html");
            view.setText(Html.fromHtml(html));
            view.setPadding(24, 16, 24, 16);
            // Only the selected row gets the colored background; every other row is set to fully
            // transparent, so recycled views do not keep an old highlight.
            view.setBackgroundColor(position == selected ? 0xFFDDEEFF : 0x00000000);
            return view;
        }
    }
}
