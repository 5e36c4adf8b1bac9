/*
 * Shows a full-screen popup where the user writes a request to join a group, sends it through a
 * LoaderManager loader and reports the outcome to a JoinCallback. showJoinDialog builds the popup
 * and wires its buttons to helper listeners, which reach this object through the static accessors
 * at the bottom. submitRequest disables the submit controls, builds the URL and the multipart
 * body, and starts the loader. JoinLoaderCallback creates a DepDataLoader for the configured id,
 * re-enables the controls when the result arrives, and dismisses the popup only on success.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class JoinGroupDialog {

    /**
     * sourceId defaults to "0" and is sent as the last argument of the join URL, unless
     * setSourceId replaces it before submitRequest runs.
     */
    public String tipText, sourceId = "0";
    public Activity activity;
    public Group group;
    public LoaderManager loaderManager;
    public int loaderId;

    public PopupWindow popup;
    public EditText contentEdit;
    public ProgressBar loadingBar;
    public RelativeLayout positiveLayout;
    public Button positiveButton;
    public JoinCallback callback;


    public JoinGroupDialog(Activity activity, Group group, String tipText, LoaderManager loaderManager, int loaderId) {
        this.activity = activity;
        this.group = group;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
        this.tipText = tipText;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * The callback is stored first, because the loader result handler reads it from the field.
     */
    public void showJoinDialog(View contentView, JoinCallback callback) {
        setCallback(callback);
        View view = LayoutInflater.from(activity).inflate(R.layout.pw_join_group_request, null);
        // -1 is MATCH_PARENT for both width and height, and the focusable flag lets the EditText
        // receive keyboard input.
        popup = new PopupWindow(view, -1, -1, true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup; the transparent color keeps it invisible.
        popup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        popup.setOutsideTouchable(true);
        // The popup asks for the soft keyboard and resizes for it, so the input area stays
        // reachable while typing.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popup.setOnDismissListener(new LoaderDismissListener(this, callback));

        TextView joinTip = view.findViewById(R.id.joinTip);
        if (!StringUtils3.isBlank(tipText)) {
            joinTip.setText(tipText);
        }

        contentEdit = (EditText) view.findViewById(com.fanzhou.R.id.etContent);

        Button cancle = view.findViewById(R.id.btnNegative);
        cancle.setOnClickListener(new FolderPopupClick(this, callback));

        positiveLayout = view.findViewById(R.id.rlPositive);
        positiveLayout.setOnClickListener(new SubmitTextClickListener(this));

        loadingBar = view.findViewById(R.id.pbLoading);
        positiveButton = view.findViewById(R.id.btnPositive);

        positiveButton.setOnClickListener(new SearchSubmitClickListener(this));

        popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        DialogManager.getInstance().show(popup);


    }

    public void submitRequest(String requestMsg) {
        // initLoader reuses an existing loader with the same id and redelivers its old result, so
        // destroying it first makes every submit start a fresh request.
        loaderManager.destroyLoader(loaderId);
        loadingBar.setVisibility(View.VISIBLE);
        // Disabling both the layout and the button blocks a second submit while the request is
        // running; onLoadFinished restores them.
        positiveLayout.setEnabled(false);
        positiveButton.setEnabled(false);
        positiveButton.setTextColor(Color.parseColor("#FF666666"));
        if (callback != null) {
            callback.onRequestStart();
        }
        Bundle bundle = new Bundle();
        String url = ApiUrls.buildJoinCircleUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(),
                1, sourceId);
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // An empty message adds no joinDesc part, so the body is sent without a description.
            if (!StringUtils3.isEmpty(requestMsg)) {
                multipartEntity.addPart("joinDesc", new StringBody(requestMsg, Charset.forName("UTF-8")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);

        loaderManager.initLoader(loaderId, bundle, new JoinLoaderCallback(multipartEntity));
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private class JoinLoaderCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        public MultipartEntity apps;

        public JoinLoaderCallback(MultipartEntity apps) {
            this.apps = apps;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> joinRet) {
            // Destroying the loader here stops a finished result from being delivered again later.
            loaderManager.destroyLoader(loaderId);
            loadingBar.setVisibility(View.INVISIBLE);
            positiveLayout.setEnabled(true);
            positiveButton.setEnabled(true);
            positiveButton.setTextColor(Color.parseColor("#FF0099FF"));
            // Only a result of 1 counts as success: the keyboard is hidden, the popup is closed
            // and onSuccess gets the server message. Any other result calls onError with the error
            // text and leaves the popup open.
            if (joinRet.getResult() == 1) {
                ToastUtils2.showToast(activity, R.string.send_success);
                hideKeyboard(contentEdit);
                popup.dismiss();
                if (callback != null) {
                    callback.onSuccess(group, joinRet.getMsg());
                }
            } else {
                if (callback != null) {
                    callback.onError(joinRet.getErrorMsg());
                }
            }

            // onResponse runs after onSuccess or onError in both cases, with the raw result.
            if (callback != null) {
                callback.onResponse(joinRet);
            }
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            // Any other id gets null, so this callback only serves the id given to the dialog.
            if (id == loaderId) {
                return new DepDataLoader<>(activity, args, apps, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    public void setCallback(JoinCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback for the join request; onRequestStart fires in submitRequest before the loader
     * starts.
     */
    public interface JoinCallback {
        void onComplete();

        void onSuccess(Group group, String joinRet);

        void onResponse(TData<String> joinRet);

        void onError(String joinRet);

        void onRequestStart();
    }

    // ---- accessors for the pieces taken out of this class ----

    public static EditText getContentEdit(JoinGroupDialog owner) {
        return owner.contentEdit;
    }

    public static int getLoaderId(JoinGroupDialog owner) {
        return owner.loaderId;
    }

    public static LoaderManager getLoaderManager(JoinGroupDialog owner) {
        return owner.loaderManager;
    }

    public static PopupWindow getPopup(JoinGroupDialog owner) {
        return owner.popup;
    }

    public static void hideKeyboardOf(JoinGroupDialog owner, View view) {
        owner.hideKeyboard(view);
    }
}
