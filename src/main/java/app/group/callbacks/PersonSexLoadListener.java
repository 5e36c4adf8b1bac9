/*
 * Load-complete listener for the sex-edit loader callback. When a load finishes, it passes the
 * result to DataParser.parseResultStatus along with the host resolved from the callback's
 * activity.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonSexEditActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class PersonSexLoadListener implements DataLoader.OnCompleteListener {

    public final PersonSexEditActivity.PersonSexLoaderCallback listener;

    public PersonSexLoadListener(PersonSexEditActivity.PersonSexLoaderCallback l) {
        listener = l;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        DataParser.parseResultStatus(PersonSexEditActivity.getHost(listener.activity), result);
    }
}
