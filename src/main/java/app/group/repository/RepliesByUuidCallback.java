/*
 * Completes a getReplys2 request queued by TopicRepository.loadRepliesByUuid, posting the parsed
 * reply list or null into that method's LiveData. Retrofit runs exactly one of the two methods per
 * call.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepliesByUuidCallback implements Callback<TDataList<TopicReply>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TDataList<TopicReply>> data;

    public RepliesByUuidCallback(TopicRepository repository, MediatorLiveData<TDataList<TopicReply>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TDataList<TopicReply>> call, Response<TDataList<TopicReply>> response) {
        // For a 2xx status this posts the parsed TDataList<TopicReply>; otherwise body() is null,
        // so observers see null just as on failure. postValue works from any thread.
        data.postValue(response.body());
    }

    /**
     * On failure a null value is posted, as for a response without a body.
     */
    @Override
    public void onFailure(Call<TDataList<TopicReply>> call, Throwable t) {
        data.postValue(null);
    }
}
