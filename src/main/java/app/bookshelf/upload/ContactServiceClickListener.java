/*
 * Opens a new WebAppActivity titled with the contact_customer_service string each time the
 * attached view is clicked. Which of two fixed service pages it loads depends on
 * AppFlags.isAnalyticsEnabled.
 */
package app.bookshelf.upload;

import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.aphone.ui.webapp.WebAppActivity;
import com.elnoren.mobile.R;

import app.config.AppFlags;

public class ContactServiceClickListener implements View.OnClickListener {
    public final WebAppActivity activity;

    public ContactServiceClickListener(WebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, WebAppActivity.class);
        intent.putExtra("title", activity.getString(R.string.contact_customer_service));
        // The flag is read at each click, so a change applies from the next click on.
        intent.putExtra("url", AppFlags.isAnalyticsEnabled ? "http://www2.53kf.com/webCompany.php?arg=YOUR_53KF_ID&style=1" : "http://www15.53kf.com/webCompany.php?arg=YOUR_53KF_ID_ALT");
        activity.startActivity(intent);
    }
}
