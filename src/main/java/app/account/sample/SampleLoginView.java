/*
 * Reacts to account events for the sample login activity by driving its keyboard, progress view
 * and toasts. Events not overridden here fall through to the no-op base listener.
 */
package app.account.sample;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.account.NoOpAccountListener;

import com.elnoren.study.account.sample.SampleLoginActivity;

public class SampleLoginView extends NoOpAccountListener {

    public final SampleLoginActivity activity;

    public SampleLoginView(SampleLoginActivity sampleLoginActivity) {
        this.activity = sampleLoginActivity;
    }

    @Override
    public void onLoginSuccess() {
        activity.finish();
    }

    /**
     * Hides the soft keyboard using the input view's window token, then shows the progress view.
     */
    @Override
    public void onLogout() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SampleLoginActivity.getInputView(activity).getWindowToken(), 0);
        SampleLoginActivity.getProgressView(activity).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress view again before showing the error text as a short toast.
     */
    @Override
    public void onLoginError(String errorText) {
        SampleLoginActivity.getProgressView(activity).setVisibility(View.GONE);
        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
    }
}
