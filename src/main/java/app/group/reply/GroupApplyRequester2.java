package app.group.reply;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.JoinGroupDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;

/**
 * The dialog that applies to join a group that checks its members (the "group" argument): the
 * user writes a reason and sends it; the callback hears the start, the answer, success or
 * failure, and the end (the dialog closed).
 */
public class GroupApplyRequester2 extends DialogFragment {

    private static final int LOADER_APPLY = 1;

    private Group group;
    private ApplyResultCallback callback;
    private EditText searchInput;
    private ProgressBar loadingBar;
    private RelativeLayout positiveLayout;
    private Button positiveButton;

    public static GroupApplyRequester2 newInstance(Bundle args) {
        GroupApplyRequester2 fragment = new GroupApplyRequester2();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(ApplyResultCallback callback) {
        this.callback = callback;
    }

    /** The reason as it stood when the dialog was closed by its confirm button. */
    private String selected;
    private ConfirmListener listener;

    /** Told when the dialog was closed by its confirm button (DialogDismissClickListener). */
    public interface ConfirmListener {
        void onConfirm();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmListener getListener() {
        return listener;
    }

    /** The reason now written in the box, or the one kept last when the box is gone. */
    public String getSelected() {
        return searchInput == null ? selected : searchInput.getText().toString().trim();
    }

    public void setSelected(String reason) {
        this.selected = reason;
    }

    public static EditText getSearchInput(GroupApplyRequester2 dialog) {
        return dialog.searchInput;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        group = getArguments().getParcelable("group");
        View view = inflater.inflate(R.layout.pw_join_group_request, container, false);
        searchInput = view.findViewById(R.id.etContent);
        loadingBar = view.findViewById(R.id.pbLoading);
        positiveLayout = view.findViewById(R.id.rlPositive);
        positiveLayout.setOnClickListener(new SearchSubmitAltClickListener(this));
        positiveButton = view.findViewById(R.id.btnPositive);
        positiveButton.setOnClickListener(new SearchSubmitClickListener(this));
        view.findViewById(R.id.btnNegative).setOnClickListener(new DialogDismissClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Sends the application with the reason (none when empty). */
    public void search(String reason) {
        getLoaderManager().destroyLoader(LOADER_APPLY);
        loadingBar.setVisibility(View.VISIBLE);
        positiveLayout.setEnabled(false);
        positiveButton.setEnabled(false);
        positiveButton.setTextColor(Color.parseColor("#FF666666"));
        if (callback != null) {
            callback.onRequestStart();
        }
        final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            if (!StringUtils3.isEmpty(reason)) {
                entity.addPart("joinDesc", new StringBody(reason, Charset.forName("UTF-8")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.buildJoinCircleUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(), 1, "0"));
        getLoaderManager().initLoader(LOADER_APPLY, args, new LoaderManager.LoaderCallbacks<TData<String>>() {
            @Override
            public Loader<TData<String>> onCreateLoader(int id, Bundle bundle) {
                return new DepDataLoader<>(getActivity(), bundle, entity, String.class, false);
            }

            @Override
            public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
                getLoaderManager().destroyLoader(LOADER_APPLY);
                loadingBar.setVisibility(View.INVISIBLE);
                positiveLayout.setEnabled(true);
                positiveButton.setEnabled(true);
                positiveButton.setTextColor(Color.parseColor("#FF0099FF"));
                if (result.getResult() == 1) {
                    ToastUtils2.showToast(getActivity(), R.string.base_b_send_success);
                    if (callback != null) {
                        callback.onSuccess(group, result.getMsg());
                    }
                    dismissAllowingStateLoss();
                } else if (callback != null) {
                    callback.onError(result.getErrorMsg());
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            }

            @Override
            public void onLoaderReset(Loader<TData<String>> loader) {
            }
        });
    }

    /** The join request dialog's callback: start, answer, success, failure (onError) and end. */
    public interface ApplyResultCallback extends JoinGroupDialog.JoinCallback {
    }
}
