/*
 * Turns a request tuple into the repository call that asks for a nearby Wi-Fi network to be
 * supported, and returns its LiveData result. The array holds the school id, the BSSID and the
 * network name, in that order, and each must be a String.
 */
package wifi.punch.query;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;
import com.elnoren.mobile.wifi.viewmodel.AddNearWiFiViewModel;

public class AddNearWiFiFunction implements Function<Object[], LiveData<Resource2<WiFiBaseResponse>>> {

    public final AddNearWiFiViewModel viewModel;

    public AddNearWiFiFunction(AddNearWiFiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource2<WiFiBaseResponse>> apply(Object[] o) {
        String schoolId = (String) o[0];
        String bssid = (String) o[1];
        String wifiName = (String) o[2];
        // The repository takes the values in a different order from the array, with the BSSID and
        // name before the school id.
        return AddNearWiFiViewModel.getRepository(viewModel).requestSupport(bssid, wifiName, schoolId);
    }
}
