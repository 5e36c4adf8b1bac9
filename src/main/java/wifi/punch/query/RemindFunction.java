/*
 * Fetches reminders for the given string input through the model's repository, also passing the
 * model's Application, and returns the LiveData result.
 */
package wifi.punch.query;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;
import com.elnoren.mobile.wifi.viewmodel.RemindModel;

public class RemindFunction implements Function<String, LiveData<Resource2<WiFiReminder>>> {

    public final RemindModel viewModel;

    public RemindFunction(RemindModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource2<WiFiReminder>> apply(String input) {
        return RemindModel.getRepository(viewModel)
                .getReminders(viewModel.getApplication(), input);
    }

}
