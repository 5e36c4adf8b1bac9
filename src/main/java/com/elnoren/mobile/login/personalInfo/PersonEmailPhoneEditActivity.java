/*
 * Builds its form in code and sends the change one of two ways: the phone through
 * PersonInfoEditViewModel after an SMS code, anything else through a restarted DataLoader. Result
 * handling lives in separate observer, listener and runnable classes, which reach this screen's
 * private state through the static accessors and call back into showEditResult, openActionUrl and
 * onSubmitSuccess. loadingView is shown when a request starts and hidden when its result is
 * applied. optionsWindow is kept so it can later be dismissed, and the CodeHelper timer runs from
 * the first code sent until onDestroy. Every accessor assumes onCreate has already built the
 * views.
 */
package com.elnoren.mobile.login.personalInfo;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.account.verify.CountdownTimer;
import app.bottomwindow.BottomOptionsWindow;
import app.common.util.ToastUtils2;
import app.group.callbacks.AccountFieldUpdater;
import app.group.callbacks.FinishEditRunnable;
import app.group.callbacks.PersonAccountUpdater;
import app.group.callbacks.PersonEmailCallback;
import app.group.callbacks.PersonEmailPhoneFinishRunnable;
import app.group.callbacks.PersonEmailPhoneLoadListener;
import app.group.callbacks.PersonEmailPhoneObserver;
import app.group.callbacks.PhoneChoiceListener;
import app.group.callbacks.PhoneCodeCountdownListener;
import app.group.callbacks.PhoneDialogListener;
import app.group.callbacks.PhoneEditResultObserver;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the phone (editType 2) or the email of the signed-in user: the phone gets a code by SMS
 * and is then submitted; the email is sent to the url given in the "args" bundle.
 */
public class PersonEmailPhoneEditActivity extends AppCompatActivity {

    /**
     * Only this value is ever compared, so any other editType, including 0 when the bundle is
     * missing, takes the email path.
     */
    public static final int EDIT_TYPE_PHONE = 2;

    private int editType;
    private Account userInfo;
    private String url;
    private EditText inputView;
    private EditText codeView;
    private Button getCodeButton;
    private Button submitButton;
    private ProgressBar loadingView;
    private PersonInfoEditViewModel viewModel;
    private CodeHelper codeHelper;
    private PhoneEditResult editResult;
    private BottomOptionsWindow optionsWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the bundle, editType stays 0 and url stays null, so the screen edits the email
        // and its loader gets a null url.
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            editType = args.getInt("editType");
            userInfo = args.getParcelable("userInfo");
            url = args.getString("url");
        }
        // Falls back to the signed-in account; that too may be null, which is why the prefill
        // below checks for it.
        if (userInfo == null) {
            userInfo = AccountManager.getInstance().getAccount();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        inputView = new EditText(this);
        root.addView(inputView);
        // The code field and button are always created but only added to the layout in phone mode,
        // so the accessors that use them never see null in email mode.
        codeView = new EditText(this);
        getCodeButton = new Button(this);
        getCodeButton.setText("获取验证码");
        if (editType == EDIT_TYPE_PHONE) {
            inputView.setText(userInfo == null ? "" : userInfo.getPhone());
            root.addView(codeView);
            root.addView(getCodeButton);
        } else {
            inputView.setText(userInfo == null ? "" : userInfo.getEmail());
        }
        submitButton = new Button(this);
        submitButton.setText("确定");
        root.addView(submitButton);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        setContentView(root);

        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes while the views are rebuilt.
        viewModel = ViewModelProviders.of(this).get(PersonInfoEditViewModel.class);
        // Created before the listeners are wired; onDestroy relies on it being non-null to stop
        // the timer.
        codeHelper = new CodeHelper(this);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed input with editType as text (for example "2" for a phone);
                // PersonEmailCallback receives the reply.
                AccountManager.getInstance().refresh(PersonEmailPhoneEditActivity.this, getInputValue(PersonEmailPhoneEditActivity.this),
                        String.valueOf(editType), new PersonEmailCallback(PersonEmailPhoneEditActivity.this));
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Empty or whitespace-only input is ignored without a message, and no loading is shown.
        String value = getInputValue(this);
        if (value.length() == 0) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (editType == EDIT_TYPE_PHONE) {
            // The code is trimmed like the phone; PhoneEditResultObserver takes the returned
            // LiveData result, bound to this activity's lifecycle.
            viewModel.requestPhoneChange(this, value, codeView.getText().toString().trim(), "")
                    .observe(this, new PhoneEditResultObserver(this));
        } else {
            Bundle loaderArgs = new Bundle();
            loaderArgs.putString("url", url);
            // editType is the loader id, and restartLoader replaces any loader already under that
            // id, so repeated taps do not pile up requests. The value is captured now, at submit
            // time.
            getSupportLoaderManager().restartLoader(editType, loaderArgs, new EditCallback(this, value));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer reach a destroyed screen.
        codeHelper.timer.stop();
        super.onDestroy();
    }

    /**
     * These static accessors let the callback classes read and change this screen's private views
     * and state; all of them need onCreate to have run.
     */
    public static Activity getHostActivity(PersonEmailPhoneEditActivity activity) {
        return activity;
    }

    public static Context getActivityContext(PersonEmailPhoneEditActivity activity) {
        return activity;
    }

    public static int getEditType(PersonEmailPhoneEditActivity activity) {
        return activity.editType;
    }

    /**
     * Same field as getUserInfo; both names exist for different callers.
     */
    public static Account getAccountInfo(PersonEmailPhoneEditActivity activity) {
        return activity.userInfo;
    }

    public static Account getUserInfo(PersonEmailPhoneEditActivity activity) {
        return activity.userInfo;
    }

    public static String getInputValue(PersonEmailPhoneEditActivity activity) {
        return activity.inputView.getText().toString().trim();
    }

    public static View getLoadingView(PersonEmailPhoneEditActivity activity) {
        return activity.loadingView;
    }

    public static void setGetCodeEnabled(PersonEmailPhoneEditActivity activity, boolean enabled) {
        activity.getCodeButton.setEnabled(enabled);
    }

    /**
     * Toggles the same button as setGetCodeEnabled, because the get-code button also serves as the
     * resend button.
     */
    public static void setResendEnabled(PersonEmailPhoneEditActivity activity, boolean enabled) {
        activity.getCodeButton.setEnabled(enabled);
    }

    public static Button getResendButton(PersonEmailPhoneEditActivity activity) {
        return activity.getCodeButton;
    }

    public static CodeHelper getCodeHelper(PersonEmailPhoneEditActivity activity) {
        return activity.codeHelper;
    }

    /**
     * Only stores the result and hides the loading view; showEditResult is what reacts to it.
     */
    public static void applyEditResult(PersonEmailPhoneEditActivity activity, PhoneEditResult result) {
        activity.editResult = result;
        activity.loadingView.setVisibility(View.GONE);
    }

    /**
     * A changed phone is saved and the screen closes; a phone already used elsewhere offers the
     * change, login and merge choices.
     */
    public static void showEditResult(PersonEmailPhoneEditActivity activity, PhoneEditResult result) {
        if (result == null) {
            return;
        }
        // A result of 1 means the change went through, so the account is updated and the screen
        // closes.
        if (result.getResult() == 1) {
            onSubmitSuccess(activity);
            return;
        }
        // Options are added in a fixed order (change, login, merge), so a choice's position
        // depends on which urls are non-empty. For example, with only login and merge urls
        // present, login is at position 0.
        List<String> options = new ArrayList<>();
        if (result.getChangeUrl() != null && result.getChangeUrl().length() > 0) {
            options.add(activity.getString(R.string.update_this_phone));
        }
        if (result.getLoginUrl() != null && result.getLoginUrl().length() > 0) {
            options.add(activity.getString(R.string.login_by_this_phone));
        }
        if (result.getMergeUrl() != null && result.getMergeUrl().length() > 0) {
            options.add(activity.getString(R.string.bind_this_phone));
        }
        // With no url to offer, the attempt ends with the server's message, if it sent one.
        if (options.isEmpty()) {
            if (result.getErrorMsg() != null) {
                ToastUtils2.showText(activity, result.getErrorMsg());
            }
            return;
        }
        // A new window is built for each result; the field keeps the latest one so
        // handleOptionLongClick can dismiss it.
        activity.optionsWindow = new BottomOptionsWindow();
        activity.optionsWindow.setOnSelectListener(new PhoneChoiceListener(activity, result));
        activity.optionsWindow.setOnActionListener(new PhoneDialogListener(activity));
        activity.optionsWindow.showStrings(activity, options);
        activity.optionsWindow.showAtBottom(activity.submitButton);
    }

    public static void openActionUrl(PersonEmailPhoneEditActivity activity, String url, int xTag) {
        activity.loadingView.setVisibility(View.VISIBLE);
        // Shows loading and requests the chosen url; xTag is passed unchanged to
        // PersonEmailPhoneObserver so it can tell which option was taken.
        activity.viewModel.requestPhoneCode(activity, url).observe(activity, new PersonEmailPhoneObserver(activity, xTag));
    }

    public static void onVerifySuccess(PersonEmailPhoneEditActivity activity) {
        onSubmitSuccess(activity);
    }

    public static void onSubmitSuccess(PersonEmailPhoneEditActivity activity) {
        // The value is read from the field at this moment, not from the submitted one, so the
        // field must still hold the entered phone when this runs.
        AccountManager.getInstance().requestAccountUpdate(new PersonAccountUpdater(activity, getInputValue(activity)));
        // runOnUiThread runs the finish at once when already on the UI thread and posts it
        // otherwise, so this may be called from any thread.
        activity.runOnUiThread(new FinishEditRunnable(activity));
    }

    public static void handleOptionLongClick(PersonEmailPhoneEditActivity activity) {
        // Nothing happens if no options window was ever shown.
        if (activity.optionsWindow != null) {
            activity.optionsWindow.dismiss();
        }
    }

    /**
     * Starts the resend countdown once a code went to the given phone.
     */
    public static class CodeHelper {
        /**
         * One timer per screen; the listener set in the constructor receives its ticks, and
         * onDestroy stops it.
         */
        public final CountdownTimer timer = new CountdownTimer();
        public String sentTo;

        public CodeHelper(PersonEmailPhoneEditActivity activity) {
            timer.setCallback(new PhoneCodeCountdownListener(activity));
        }

        public void onCodeSent(String value, int intervalSeconds) {
            // sentTo keeps the number the code went to; the timer is started with 60 and the
            // caller's interval.
            sentTo = value;
            timer.start(60, intervalSeconds);
        }
    }

    /**
     * Loads the email change; on success the account takes the new email and the screen closes.
     */
    public static class EditCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final PersonEmailPhoneEditActivity activity;
        /**
         * The email as typed when submit ran; later edits to the field do not change what is saved
         * on success.
         */
        public final String value;

        public EditCallback(PersonEmailPhoneEditActivity activity, String value) {
            this.activity = activity;
            this.value = value;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The args bundle holds the url put there by submit; PersonEmailPhoneLoadListener is
            // told when loading completes.
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new PersonEmailPhoneLoadListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the finished loader stops LoaderManager from delivering the same result
            // again, for example after a restart, which would repeat the success steps.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.loadingView.setVisibility(View.GONE);
            // Status 1 is success; on failure the screen stays open and shows a toast only if the
            // server sent a message.
            if (result.getStatus() == 1) {
                AccountManager.getInstance().requestAccountUpdate(new AccountFieldUpdater(this, value));
                activity.runOnUiThread(new PersonEmailPhoneFinishRunnable(this));
            } else if (result.getMessage() != null) {
                ToastUtils2.showText(activity, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
