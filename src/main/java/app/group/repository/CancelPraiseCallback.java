/*
 * Feeds the reply of a queued cancel-praise request into the LiveData returned by
 * TopicRepository.cancelPraise. Each request gets its own instance, and Retrofit calls exactly one
 * of the two methods on it.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.PraiseResult;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelPraiseCallback implements Callback<TData<PraiseResult>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TData<PraiseResult>> data;

    public CancelPraiseCallback(TopicRepository repository, MediatorLiveData<TData<PraiseResult>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<PraiseResult>> call, Response<TData<PraiseResult>> response) {
        // For a 2xx status this posts the parsed TData<PraiseResult>; any other status gives a
        // null body. postValue allows the call from whichever thread the client delivers on.
        data.postValue(response.body());
    }

    /**
     * On failure a null body is posted, as for a response without a body.
     */
    @Override
    public void onFailure(Call<TData<PraiseResult>> call, Throwable t) {
        data.postValue(null);
    }
}
