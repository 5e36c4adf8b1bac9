/*
 * Turns scanned QR text into a Group and lets the user join it. onCreate decodes the "CaptureIsbn"
 * extra with parseGroup and leaves when nothing usable comes out. Otherwise the join button passes
 * the group to GroupJoinHelper, and JoinListener locks the button and shows the progress bar while
 * the request runs. A successful join closes the screen; a failure leaves it open for another try.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import org.json.JSONObject;

import java.net.URLDecoder;

import app.common.util.EditorUpdateTask;
import app.common.util.ToastUtils2;
import app.group.listener2.GroupJoinHelper;
import app.group.util.QrCodeUtils;

/**
 * Joins the group of a scanned group QR code ("CaptureIsbn"): the code carries the group's name
 * ("c") and id ("t") encrypted, as QrCodeUtils writes them; the screen shows the name and joins on
 * the button. A code it cannot read closes the screen with a toast.
 */
public class AddGroupByQRCodeActivity extends FragmentActivity implements View.OnClickListener {

    public static final String EXTRA_CAPTURE = "CaptureIsbn";
    /** The key QrCodeUtils encrypts group codes with. */
    private static final String QR_KEY = "CHANGEME";
    /**
     * Loader id for the join request in this activity's loader manager.
     */
    private static final int LOADER_JOIN = 1;

    /**
     * Non-null whenever onCreate did not finish early; onClick relies on it.
     */
    private Group group;
    private Button joinButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_by_qrcode);
        TextView nameView = (TextView) findViewById(R.id.tvGroupName);
        joinButton = (Button) findViewById(R.id.btnJoin);
        progressBar = (ProgressBar) findViewById(R.id.pbWait);
        findViewById(R.id.btnBack).setOnClickListener(this);
        joinButton.setOnClickListener(this);
        group = parseGroup(getIntent().getStringExtra(EXTRA_CAPTURE));
        if (group == null) {
            ToastUtils2.showToast(this, R.string.add_group_qr_invalid);
            finish();
            return;
        }
        nameView.setText(group.getName());
    }

    /** The group of a "GROUP:" code, or null when the code holds none. */
    static Group parseGroup(String capture) {
        // Null text, or text that does not start with the group prefix, is not a group code.
        if (capture == null || !capture.startsWith(QrCodeUtils.GROUP_PREFIX)) {
            return null;
        }
        String data = capture.substring(QrCodeUtils.GROUP_PREFIX.length());
        // When the payload holds the share URL prefix, only the text after it is decoded. If the
        // payload reads X, then the prefix, then Y, only Y is kept; text without the prefix is
        // used whole.
        int start = data.indexOf(QrCodeUtils.SHARE_URL_PREFIX);
        if (start > -1) {
            data = data.substring(start + QrCodeUtils.SHARE_URL_PREFIX.length());
        }
        try {
            // URL-decoded before decrypting, so percent-escaped characters in the scanned text are
            // restored first.
            String json = EditorUpdateTask.decrypt(URLDecoder.decode(data, "UTF-8"), QR_KEY);
            // A null or empty decryption result counts as no group.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            String id = object.optString("t");
            // optString returns an empty string for a missing "t", so a code without an id is
            // rejected. A missing "c" only gives an empty name.
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            Group group = new Group();
            group.setId(id);
            group.setName(object.optString("c"));
            return group;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Back is matched by id because it is not kept in a field; join is matched by its
        // reference.
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        } else if (v == joinButton) {
            // A new helper is built on each click, always with the same loader id.
            GroupJoinHelper helper = GroupJoinHelper.create(this, group, getSupportLoaderManager(), LOADER_JOIN);
            helper.setCallback(new JoinListener());
            helper.join();
        }
    }

    /** Shows the request going; joined closes the screen, a failure gives its reason. */
    class JoinListener implements GroupJoinHelper.JoinCallback {

        @Override
        public void onStart() {
            // Disabled so a second tap cannot start another join while this one runs.
            joinButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(TData<String> response) {
        }

        @Override
        public void onSuccess() {
            ToastUtils2.showToast(AddGroupByQRCodeActivity.this, R.string.add_group_qr_joined);
            finish();
        }

        @Override
        public void onFailure(String msg) {
            // A null or empty msg falls back to the generic failure text.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils2.showToast(AddGroupByQRCodeActivity.this, R.string.add_group_qr_failed);
            } else {
                ToastUtils2.showToast(AddGroupByQRCodeActivity.this, msg);
            }
        }

        @Override
        public void onFinish() {
            // Re-enabled so the user can retry after a failure.
            joinButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }
}
