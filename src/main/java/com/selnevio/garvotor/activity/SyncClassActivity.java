/*
 * Hosts the synchronized classroom in a three-page ViewPager with a row of tab buttons above it,
 * and the launch extras userType and isSyning are passed only to the room page. The three
 * fragments report back through the listener interfaces this activity implements. Every report is
 * merged into one result Intent, and setResult is called each time, so the result returned on
 * finish holds everything received so far. Later keys overwrite earlier ones with the same name.
 */
package com.selnevio.garvotor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.List;

import app.garvotor.sync.ClassPagerAdapter;
import app.garvotor.sync.FlowDataFragment;
import app.garvotor.sync.QuestionFragment;
import app.garvotor.sync.SyncRoomFragment;

/**
 * 同步课堂：三页——开启或加入课堂（SyncRoomFragment）、课堂消息（FlowDataFragment）、提问（QuestionFragment）。
 * 打开时带 userType、isSyning、noteId；课堂暗号、身份、选中的消息和提问结果都放进返回的 Intent。
 */
public class SyncClassActivity extends FragmentActivity implements SyncRoomFragment.SyncListener,
        FlowDataFragment.FlowListener, QuestionFragment.SuccessCallback {

    public ViewPager viewPager;
    public String syncCode;
    public String noteId;
    /**
     * One Intent is kept and reused, so extras from separate callbacks add up instead of replacing
     * each other.
     */
    private final Intent resultData = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteId = getIntent().getStringExtra("noteId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        String[] titles = {"同步课堂", "课堂消息", "提问"};
        for (int i = 0; i < titles.length; i++) {
            Button tab = new Button(this);
            tab.setText(titles[i]);
            // Each button captures its own index in a final local, so the first button goes to
            // page 0, the second to page 1 and the third to page 2.
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);

        viewPager = new ViewPager(this);
        // The pager needs a view id because fragment pager adapters attach their pages through it.
        viewPager.setId(View.generateViewId());
        Bundle args = new Bundle();
        // Defaults are 0 and false when the caller leaves out these extras.
        args.putInt("userType", getIntent().getIntExtra("userType", 0));
        args.putBoolean("isSyning", getIntent().getBooleanExtra("isSyning", false));
        SyncRoomFragment roomFragment = new SyncRoomFragment();
        roomFragment.setArguments(args);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(roomFragment);
        fragments.add(new FlowDataFragment());
        fragments.add(new QuestionFragment());
        viewPager.setAdapter(new ClassPagerAdapter(getSupportFragmentManager(), fragments));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The code of the class joined or opened here; null before that. */
    public static String getSyncCode(FragmentActivity activity) {
        // Returns null when the activity is not a SyncClassActivity, or before onSyncInfo has run.
        return activity instanceof SyncClassActivity ? ((SyncClassActivity) activity).syncCode : null;
    }

    private void putResult(Bundle bundle) {
        // putExtras merges the bundle into the kept Intent, and setResult is called again so the
        // newest data is what finishing returns.
        resultData.putExtras(bundle);
        setResult(RESULT_OK, resultData);
    }

    @Override
    public void onSyncInfo(Bundle bundle) {
        // codeStr takes priority; helperPass is used only when codeStr is absent, and syncCode
        // stays null if both are missing.
        syncCode = bundle.getString("codeStr");
        if (syncCode == null) {
            syncCode = bundle.getString("helperPass");
        }
        putResult(bundle);
    }

    @Override
    public void onDataLoaded(Bundle bundle) {
        putResult(bundle);
    }

    @Override
    public void onSelected(List<VoiceNoteItem> items) {
        // The items are copied into an ArrayList because putParcelableArrayListExtra takes only an
        // ArrayList; a later selection replaces the earlier list under the same key.
        resultData.putParcelableArrayListExtra("selectedItems", new ArrayList<>(items));
        setResult(RESULT_OK, resultData);
    }

    @Override
    public void onPublished(Bundle bundle) {
        putResult(bundle);
    }
}
