/*
 * Delivers the result of a queued update-topic request into the LiveData that
 * TopicRepository.updateTopic returned. Retrofit invokes exactly one of the two methods per
 * request, so observers get a single value.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.TopicEditResult;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateTopicCallback implements Callback<TData<TopicEditResult>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TData<TopicEditResult>> data;

    public UpdateTopicCallback(TopicRepository repository, MediatorLiveData<TData<TopicEditResult>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<TopicEditResult>> call, Response<TData<TopicEditResult>> response) {
        // The parsed TData<TopicEditResult> comes only with a 2xx status; other statuses post
        // null. postValue lets the call come from any thread.
        data.postValue(response.body());
    }

    /**
     * Failure posts null, as an unsuccessful response with no body does.
     */
    @Override
    public void onFailure(Call<TData<TopicEditResult>> call, Throwable t) {
        data.postValue(null);
    }
}
