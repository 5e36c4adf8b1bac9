/*
 * Writes the outcome of a phone-change request into the LiveData returned by
 * AccountRepository.requestPhoneChange.
 */
package app.group.callbacks;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.elnoren.mobile.login.personalInfo.PhoneEditResult;
import core.util.NetworkErrorMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneChangeCallback implements Callback<PhoneEditResult> {
    public final AccountRepository repository;
    public final MutableLiveData<PhoneEditResult> data;
    public final Context context;

    public PhoneChangeCallback(AccountRepository repository, MutableLiveData<PhoneEditResult> data, Context context) {
        this.repository = repository;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onResponse(Call<PhoneEditResult> call2, Response<PhoneEditResult> response) {
        // Every HTTP response lands here, including error statuses. For those, Retrofit's body()
        // is null, so observers can receive null.
        data.setValue(response.body());
    }

    @Override
    public void onFailure(Call<PhoneEditResult> call2, Throwable throwable) {
        String error = NetworkErrorMessages.getErrorMessage(context, throwable);
        // Transport failures are wrapped in the same PhoneEditResult type with result 0 and a
        // readable message, so observers handle one type for both paths.
        PhoneEditResult ph = new PhoneEditResult();
        ph.setResult(0);
        ph.setErrorMsg(error);
        data.setValue(ph);
    }
}
