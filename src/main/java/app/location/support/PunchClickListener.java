/*
 * Opens WiFiPunchMainActivity when the view is clicked; FLAG_ACTIVITY_NEW_TASK lets the launch
 * work from a context that is not an Activity.
 */
package app.location.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.wifi.WiFiPunchMainActivity;

public final class PunchClickListener implements View.OnClickListener {

    public final Context context;

    public PunchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, WiFiPunchMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
