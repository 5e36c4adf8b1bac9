package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.notice.ui.UnreadReadersFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

/**
 * The receivers of a notice ("notice") who have not read it yet ("read" false), with the remind
 * button that opens the reminder settings for them; a sent reminder closes the screen with
 * RESULT_OK.
 */
public class NoticeUnreadActivity extends FragmentActivity implements View.OnClickListener {

    public static final int REQUEST_REMIND = 1;

    public UnreadReadersFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_unread);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_unread_list_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.putBoolean("read", false);
            listFragment = new UnreadReadersFragment();
            listFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, listFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            Intent intent = new Intent(this, NoticeUnreadRemindActivity.class);
            intent.putExtra("notice", (NoticeInfo) getIntent().getParcelableExtra("notice"));
            startActivityForResult(intent, REQUEST_REMIND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REMIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
