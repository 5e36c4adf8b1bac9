/*
 * Lists the signed-in user's quick phrases and deletes the ones picked. onCreate builds the layout
 * and sends a GET for the phrases. WordManageLoadCallback and the click listeners receive the
 * activity and work on the shared list, adapter and hidden views through the static getters. The
 * delete button's listener holds the user id. deletePhrases posts the chosen ids with that id and
 * hands the reply to WordManageDeleteCallback.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.garvotor.entity.PhraseBean;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.garvotor.listeners.WordManageCloseListener;
import app.garvotor.listeners.WordManageDeleteCallback;
import app.garvotor.listeners.WordManageDeleteSelectedClickListener;
import app.garvotor.listeners.WordManageItemClickListener;
import app.garvotor.listeners.WordManageLoadCallback;
import note.editor.adapter.PhraseTagAdapter;

/**
 * 常用短语管理：列出当前用户的快捷短语，点选后可删除；有删除时以 RESULT_OK 返回（请求码 3001）。
 */
public class WordManageActivity extends Activity {

    /**
     * This same list instance is given to the adapter. Code that changes it through getPhrases
     * must then notify the adapter, or the rows will not update.
     */
    private final List<PhraseBean> phrases = new ArrayList<>();
    private PhraseTagAdapter adapter;
    private View bottomBar;
    private View deleteBar;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored id the empty string is used, and both the load and any delete still go
        // out with it.
        String userId = getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE)
                .getString("login_user_id", "");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new WordManageCloseListener(this));
        root.addView(close);

        TextView empty = new TextView(this);
        empty.setText("暂无常用短语");
        // Starts hidden. Only code holding getEmptyView can show it; nothing here ties it to the
        // list's size.
        empty.setVisibility(View.GONE);
        emptyView = empty;
        root.addView(empty);

        adapter = new PhraseTagAdapter(this, phrases, true, new WordManageItemClickListener(this));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(this);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new WordManageDeleteSelectedClickListener(this, userId));
        bottom.addView(delete);
        // deleteBar is the button itself, while bottomBar is the row that contains it. Both start
        // hidden because the row is hidden.
        deleteBar = delete;
        bottomBar = bottom;
        bottom.setVisibility(View.GONE);
        root.addView(bottom);
        setContentView(root);

        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/selectquickphrase");
        request.addParam("userid", userId);
        // The load is a GET, while deletePhrases uses a POST.
        DbFactory.getHttpClient().get(request, new WordManageLoadCallback(this));
    }

    /** Deletes the phrases with the given ids from the user's quick phrases. */
    public static void deletePhrases(WordManageActivity activity, String userId, List<String> phraseIds) {
        // An empty selection sends nothing, so WordManageDeleteCallback is never called for it.
        if (phraseIds.isEmpty()) {
            return;
        }
        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/delquickphrase");
        request.addParam("userid", userId);
        // The ids go as one comma-separated parameter, so ["a1","b2"] is sent as "a1,b2".
        request.addParam("phraseids", TextUtils.join(",", phraseIds));
        DbFactory.getHttpClient().post(request, new WordManageDeleteCallback(activity));
    }

    public static List<PhraseBean> getPhrases(WordManageActivity activity) {
        return activity.phrases;
    }

    public static PhraseTagAdapter getAdapter(WordManageActivity activity) {
        return activity.adapter;
    }

    public static View getBottomBar(WordManageActivity activity) {
        return activity.bottomBar;
    }

    public static View getDeleteBar(WordManageActivity activity) {
        return activity.deleteBar;
    }

    public static View getEmptyView(WordManageActivity activity) {
        return activity.emptyView;
    }
}
