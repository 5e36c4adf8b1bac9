/*
 * Maps a school id and a list of scanned networks to the repository's upload call and returns its
 * LiveData result. The array must hold a String at index 0 and a List at index 1; other types fail
 * with ClassCastException.
 */
package wifi.punch.query;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;
import com.elnoren.mobile.wifi.viewmodel.AddNearWiFiViewModel;

import java.util.List;

public class AddNearWiFiListFunction implements Function<Object[], LiveData<Resource2<WiFiListBeanResponse>>> {

    public final AddNearWiFiViewModel viewModel;

    public AddNearWiFiListFunction(AddNearWiFiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource2<WiFiListBeanResponse>> apply(Object[] o) {
        String schoolId = (String) o[0];
        List wiFiInfos = (List) o[1];
        return AddNearWiFiViewModel
                .getRepository(viewModel)
                .uploadWifiList(viewModel.getApplication().getApplicationContext(), schoolId, wiFiInfos);
    }
}
