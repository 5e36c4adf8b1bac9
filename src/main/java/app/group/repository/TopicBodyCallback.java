/*
 * Finishes a getTopic request queued by TopicRepository.loadTopic by posting the parsed
 * TData<TopicBody>, or null, into its LiveData. Retrofit calls exactly one of the two methods per
 * request.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.TopicBody;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicBodyCallback implements Callback<TData<TopicBody>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TData<TopicBody>> data;

    public TopicBodyCallback(TopicRepository repository, MediatorLiveData<TData<TopicBody>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<TopicBody>> call, Response<TData<TopicBody>> response) {
        // A non-2xx status leaves body() null, so null reaches observers for both server errors
        // and failures. postValue may be called from any thread.
        data.postValue(response.body());
    }

    /**
     * Failures are reported as a null value, the same as a response without a body.
     */
    @Override
    public void onFailure(Call<TData<TopicBody>> call, Throwable t) {
        data.postValue(null);
    }
}
