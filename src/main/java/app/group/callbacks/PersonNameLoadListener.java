/*
 * Load-complete listener for the name-edit loader callback. When a load finishes, it passes the
 * result to DataParser.parseResultStatus along with the host resolved from the callback's
 * activity.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class PersonNameLoadListener implements DataLoader.OnCompleteListener {

    public final PersonNameEditActivity.PersonNameLoaderCallback listener;

    public PersonNameLoadListener(PersonNameEditActivity.PersonNameLoaderCallback l) {
        listener = l;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        DataParser.parseResultStatus(PersonNameEditActivity.getHost(listener.activity), result);
    }
}
