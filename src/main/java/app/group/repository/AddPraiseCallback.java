/*
 * Carries the outcome of an asynchronous add-praise request into the MediatorLiveData that
 * TopicRepository.addPraise returned. Retrofit invokes exactly one of the two methods per queued
 * call, so each request posts one value.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.PraiseResult;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPraiseCallback implements Callback<TData<PraiseResult>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TData<PraiseResult>> data;

    public AddPraiseCallback(TopicRepository repository, MediatorLiveData<TData<PraiseResult>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<PraiseResult>> call, Response<TData<PraiseResult>> response) {
        // body() holds the parsed TData only for a 2xx status and is null otherwise, so observers
        // see null for server errors too. postValue is usable from any thread.
        data.postValue(response.body());
    }

    /**
     * Failure posts null, as an error response without a body does.
     */
    @Override
    public void onFailure(Call<TData<PraiseResult>> call, Throwable t) {
        data.postValue(null);
    }
}
