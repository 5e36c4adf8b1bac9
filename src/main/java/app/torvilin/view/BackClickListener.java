/*
 * Click handler that calls the held TorviLinListActivity's onBackPressed, so clicking the bound
 * view acts like the back key.
 */
package app.torvilin.view;

import android.view.View;

import com.elnoren.mobile.torvilin.TorviLinListActivity;

public class BackClickListener implements View.OnClickListener {

    public final TorviLinListActivity activity;

    public BackClickListener(TorviLinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
