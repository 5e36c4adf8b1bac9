/*
 * Mirrors a verification code resource's state on the activity's progress view: visible while
 * loading, hidden on success or error. Only success passes the resource on to
 * VerifyCodeActivity.onVerifyCodeResult; an error just hides the progress.
 */
package app.course.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.misavio.aphone.ui.VerifyCodeActivity;

/**
 * Observes verify code resource state changes.
 */
public class VerifyCodeStateObserver implements Observer<Resource2<String>> {
    public final VerifyCodeActivity activity;

    public VerifyCodeStateObserver(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> stringResource) {
        // A resource in none of the three states leaves the view unchanged.
        if (stringResource.isLoading()) {
            VerifyCodeActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (stringResource.isSuccess()) {
            VerifyCodeActivity.getProgressView(activity).setVisibility(View.GONE);
            VerifyCodeActivity.onVerifyCodeResult(activity, stringResource);
        } else if (stringResource.isError()) {
            VerifyCodeActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
