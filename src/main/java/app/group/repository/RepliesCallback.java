/*
 * Completes a getReplys request queued by TopicRepository.loadReplies, posting the reply list or
 * null into the LiveData that method returned. Exactly one of the two methods runs per call.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepliesCallback implements Callback<TDataList<TopicReply>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TDataList<TopicReply>> data;

    public RepliesCallback(TopicRepository repository, MediatorLiveData<TDataList<TopicReply>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TDataList<TopicReply>> call, Response<TDataList<TopicReply>> response) {
        // Only a 2xx status gives a parsed TDataList; other statuses post null. postValue queues
        // delivery to observers on the main thread.
        data.postValue(response.body());
    }

    /**
     * On failure null is posted, as for a response without a body.
     */
    @Override
    public void onFailure(Call<TDataList<TopicReply>> call, Throwable t) {
        data.postValue(null);
    }
}
