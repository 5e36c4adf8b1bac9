/*
 * Completion listener for a DataLoader request from the phone/email edit screen. When the load
 * finishes in the background, it hands the Result and the host activity to
 * DataParser.parseResultStatus.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class PersonEmailPhoneLoadListener implements DataLoader.OnCompleteListener {
    public final PersonEmailPhoneEditActivity.EditCallback listener;

    public PersonEmailPhoneLoadListener(PersonEmailPhoneEditActivity.EditCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The host activity is looked up through the callback's activity at call time, not stored
        // here.
        DataParser.parseResultStatus(PersonEmailPhoneEditActivity.getHostActivity(this.listener.activity), result);
    }
}
