/*
 * Posts the reply of a queued delete-topic request into the LiveData from
 * TopicRepository.deleteTopic. Exactly one of the two methods runs per request.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteTopicCallback implements Callback<TData<String>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TData<String>> data;

    public DeleteTopicCallback(TopicRepository repository, MediatorLiveData<TData<String>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<String>> call, Response<TData<String>> response) {
        // Only a 2xx status gives a parsed TData<String>; any other status posts null. postValue
        // lets this run off the main thread.
        data.postValue(response.body());
    }

    /**
     * Failure posts null so the caller is not left waiting.
     */
    @Override
    public void onFailure(Call<TData<String>> call, Throwable t) {
        data.postValue(null);
    }
}
