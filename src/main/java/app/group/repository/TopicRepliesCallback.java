/*
 * Finishes a getTopicReplys request queued by TopicRepository.loadTopicReplies, posting the parsed
 * reply list into that method's LiveData. Exactly one of the two methods is called per request.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicRepliesCallback implements Callback<TDataList<TopicReply>> {
    public final TopicRepository repository;
    public final MediatorLiveData<TDataList<TopicReply>> data;

    public TopicRepliesCallback(TopicRepository repository, MediatorLiveData<TDataList<TopicReply>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TDataList<TopicReply>> call, Response<TDataList<TopicReply>> response) {
        // The list is parsed only for a 2xx status; other statuses post a null body. postValue
        // hands the value to observers on the main thread later.
        data.postValue(response.body());
    }

    /**
     * On failure observers get null.
     */
    @Override
    public void onFailure(Call<TDataList<TopicReply>> call, Throwable t) {
        data.postValue(null);
    }
}
