/*
 * Writes the outcome of a verification-code request into the LiveData returned by
 * AccountRepository.requestPhoneCode.
 */
package app.group.callbacks;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.elnoren.mobile.login.personalInfo.ReponseResult;
import core.util.NetworkErrorMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeRequestCallback implements Callback<ReponseResult> {
    public final AccountRepository repository;
    public final MutableLiveData<ReponseResult> data;
    public final Context context;

    public CodeRequestCallback(AccountRepository repository, MutableLiveData<ReponseResult> data, Context context) {
        this.repository = repository;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ReponseResult> call2, Response<ReponseResult> response) {
        // Every HTTP response lands here, including error statuses. For those, Retrofit's body()
        // is null, so observers can receive null.
        data.setValue(response.body());
    }

    @Override
    public void onFailure(Call<ReponseResult> call2, Throwable throwable) {
        String error = NetworkErrorMessages.getErrorMessage(context, throwable);
        // Transport failures are wrapped in the same ReponseResult type with result 0 and a
        // readable message, so observers handle one type for both paths.
        ReponseResult ph = new ReponseResult();
        ph.setResult(0);
        ph.setErrorMsg(error);
        data.setValue(ph);
    }
}
