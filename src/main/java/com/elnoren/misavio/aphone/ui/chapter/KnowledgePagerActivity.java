/*
 * Hosts the chapter pager fragment and passes the launch intent's extras to it unchanged as its
 * arguments. It also turns one changed flag into the activity result: setChanged sets the flag,
 * and only finish reads it.
 */
package com.elnoren.misavio.aphone.ui.chapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.melvoza.KnowledgePagerFragment;
import app.melvoza.PagerCloseCallback;

/**
 * 章节内容翻页界面，显示KnowledgePagerFragment；extras（from、comes、role、editMode）作为它的参数。
 * 章节被编辑保存或提交后以RESULT_OK关闭，打开它的课程页据此重新加载。
 */
public class KnowledgePagerActivity extends FragmentActivity {

    /**
     * Starts false, so closing without a save or submit answers RESULT_CANCELED.
     */
    private boolean changed;
    /** Told by the chapter editor when it saves, submits or cancels. */
    public final PagerCloseCallback closeCallback = new PagerCloseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            KnowledgePagerFragment fragment = new KnowledgePagerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public static void setChanged(KnowledgePagerActivity activity, boolean changed) {
        activity.changed = changed;
    }

    @Override
    public void finish() {
        // The result is fixed here at the last moment, so the last value setChanged stored decides
        // it.
        setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.finish();
    }
}
