/*
 * Builds two panels in code. The teacher's panel opens a class, shows its code and helper
 * password, and closes it. The join panel has a code field and shows the joined state. Opening and
 * joining show a progress dialog and pass a SyncOpenCallback or SyncJoinCallback to
 * NoteDataManager. Those callbacks read and change the fragment's state and views through the
 * getters and setters, and can reach the progress dialog through getLoadingDialog. closeClass
 * resets the state here and reports it to the host when the host implements SyncListener.
 */
package app.garvotor.sync;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.courses.net.callbacks.NoteDataManager;

/**
 * 同步课堂的开启与加入：老师开启课堂得到课堂暗号和助教密码（SyncOpenCallback），学生或助教输入暗号或密码加入
 * （SyncJoinCallback）；课堂信息交给持有它的页面（SyncListener）。userType：0 开课的老师，1 学生，2 助教。
 */
public class SyncRoomFragment extends Fragment {

    /** Hears the class's state: isSyncing, userType, codeStr, helperPass. */
    public interface SyncListener {
        void onSyncInfo(Bundle bundle);
    }

    /**
     * Read from the arguments, 0 when absent, and can be changed through setUserType.
     */
    private int userType;
    private boolean syncing;
    private String syncCode;
    private String helperPassword;
    private ProgressDialog loadingDialog;
    private NoteDataManager dataManager;

    private LinearLayout startLayout;
    private LinearLayout openLayout;
    private LinearLayout syncInfoLayout;
    private TextView codeText;
    private TextView helperText;
    private LinearLayout stopLayout;
    private LinearLayout closeLayout;
    private LinearLayout joinLayout;
    private EditText codeInput;
    private LinearLayout syncLayout;
    private TextView codeDisplay;
    private LinearLayout submitLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataManager = new NoteDataManager(getActivity());
        // Without arguments, userType stays 0 and syncing stays false.
        if (getArguments() != null) {
            userType = getArguments().getInt("userType", 0);
            // Read under the key "isSyning" as spelled, while the bundle sent from closeClass uses
            // "isSyncing".
            syncing = getArguments().getBoolean("isSyning", false);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        // startLayout holds the teacher's rows in this order: open button, class info, close
        // button, closed text.
        startLayout = column(root);
        openLayout = column(startLayout);
        button(openLayout, "开启同步课堂", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                dataManager.makeClassSyncCode(new SyncOpenCallback(SyncRoomFragment.this));
            }
        });
        syncInfoLayout = column(startLayout);
        codeText = new TextView(getActivity());
        syncInfoLayout.addView(codeText);
        helperText = new TextView(getActivity());
        syncInfoLayout.addView(helperText);
        // The info and close rows start hidden while the open button and the closed text show, the
        // same state closeClass restores.
        syncInfoLayout.setVisibility(View.GONE);
        stopLayout = column(startLayout);
        button(stopLayout, "关闭同步课堂", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClass();
            }
        });
        stopLayout.setVisibility(View.GONE);
        closeLayout = column(startLayout);
        TextView closedText = new TextView(getActivity());
        closedText.setText("同步课堂未开启");
        closeLayout.addView(closedText);

        joinLayout = column(root);
        codeInput = new EditText(getActivity());
        codeInput.setHint("输入课堂暗号或助教密码");
        codeInput.setSingleLine(true);
        // The field is added to root after joinLayout, so it appears below the join button that
        // joinLayout holds.
        root.addView(codeInput);
        button(joinLayout, "加入同步课堂", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinClass();
            }
        });

        syncLayout = column(root);
        codeDisplay = new TextView(getActivity());
        syncLayout.addView(codeDisplay);
        syncLayout.setVisibility(View.GONE);
        submitLayout = column(root);
        TextView joinedText = new TextView(getActivity());
        joinedText.setText("已加入同步课堂");
        submitLayout.addView(joinedText);
        submitLayout.setVisibility(View.GONE);
        return root;
    }

    /**
     * Appends a new vertical layout to parent and returns it, so rows appear in the order of the
     * calls.
     */
    private LinearLayout column(LinearLayout parent) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        parent.addView(layout);
        return layout;
    }

    private void button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    private void showLoading() {
        // Kept in a field so the callbacks can reach it through getLoadingDialog. A second call
        // replaces the reference to the first dialog.
        loadingDialog = ProgressDialog.show(getActivity(), null, "请稍候...");
    }

    /** Joins with the code typed: a class code makes a student, a helper password a helper. */
    public void joinClass() {
        String code = codeInput.getText().toString().trim();
        // An empty or all-space entry shows a toast and sends nothing.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请输入课堂暗号或助教密码", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        dataManager.checkSyncCodeExists(code, new SyncJoinCallback(this));
    }

    /** Closes the class this teacher opened. */
    public void closeClass() {
        // Without a code, no close request is sent and only the local state and views are reset.
        if (syncCode != null) {
            dataManager.closeSyncClass(syncCode);
        }
        // Cleared before the listener is told, so the getters already report that no class is
        // open.
        syncing = false;
        syncCode = null;
        helperPassword = null;
        syncInfoLayout.setVisibility(View.GONE);
        stopLayout.setVisibility(View.GONE);
        openLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.VISIBLE);
        if (getSyncListener() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSyncing", false);
            // userType is reported unchanged, so the host learns which role left the class.
            bundle.putInt("userType", userType);
            getSyncListener().onSyncInfo(bundle);
        }
    }

    public SyncListener getSyncListener() {
        // Returns null when the host activity does not implement SyncListener.
        return getActivity() instanceof SyncListener ? (SyncListener) getActivity() : null;
    }

    public ProgressDialog getLoadingDialog() {
        return loadingDialog;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public String getSyncCode() {
        return syncCode;
    }

    public void setSyncCode(String syncCode) {
        this.syncCode = syncCode;
    }

    public String getHelperPassword() {
        return helperPassword;
    }

    public void setHelperPassword(String helperPassword) {
        this.helperPassword = helperPassword;
    }

    public LinearLayout getStartLayout() {
        return startLayout;
    }

    public LinearLayout getOpenLayout() {
        return openLayout;
    }

    public LinearLayout getSyncInfoLayout() {
        return syncInfoLayout;
    }

    public TextView getCodeText() {
        return codeText;
    }

    public TextView getHelperText() {
        return helperText;
    }

    public LinearLayout getStopLayout() {
        return stopLayout;
    }

    public LinearLayout getCloseLayout() {
        return closeLayout;
    }

    public LinearLayout getJoinLayout() {
        return joinLayout;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public LinearLayout getSyncLayout() {
        return syncLayout;
    }

    public TextView getCodeDisplay() {
        return codeDisplay;
    }

    public LinearLayout getSubmitLayout() {
        return submitLayout;
    }
}
