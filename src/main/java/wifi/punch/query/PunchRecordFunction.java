/*
 * Passes the string input unchanged to the view model repository's punch-record query and returns
 * the LiveData that query produces, the shape Transformations.switchMap expects.
 */
package wifi.punch.query;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;
import com.elnoren.mobile.wifi.viewmodel.PunchRecordViewModel;

public class PunchRecordFunction implements Function<String, LiveData<Resource2<PunchRecordResponse>>> {

    public final PunchRecordViewModel viewModel;

    public PunchRecordFunction(PunchRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource2<PunchRecordResponse>> apply(String input) {
        return PunchRecordViewModel.getRepository(viewModel).getPunchRecords(input);
    }
}
