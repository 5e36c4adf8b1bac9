/*
 * Carries the result of a queued add-topic request into the LiveData that TopicRepository.addTopic
 * handed out. Retrofit calls either onResponse or onFailure once, so exactly one value reaches
 * observers.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.TopicEditResult;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTopicCallback implements Callback<TData<TopicEditResult>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TData<TopicEditResult>> data;

    public AddTopicCallback(TopicRepository repository, MediatorLiveData<TData<TopicEditResult>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<TopicEditResult>> call, Response<TData<TopicEditResult>> response) {
        // A non-2xx status yields a null body, which observers cannot tell apart from the null
        // posted on failure. postValue hands the value to the main thread later.
        data.postValue(response.body());
    }

    /**
     * Failure posts null to the LiveData.
     */
    @Override
    public void onFailure(Call<TData<TopicEditResult>> call, Throwable t) {
        data.postValue(null);
    }
}
