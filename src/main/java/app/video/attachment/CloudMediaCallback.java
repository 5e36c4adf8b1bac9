/*
 * Retrofit callback for a cloud media request made for one attachment video and its file relation.
 * Any received response, whatever its HTTP status, is passed with both to the controller's
 * notifyGroupResponse.
 */
package app.video.attachment;

import app.net.resource.Resource2;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudMediaCallback implements Callback<Resource2<String>> {
    public final VideoPlayController owner;
    public final AttVideo video;
    public final FileRelation relation;

    public CloudMediaCallback(VideoPlayController owner, AttVideo video, FileRelation relation) {
        this.owner = owner;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void onResponse(Call<Resource2<String>> call, Response<Resource2<String>> response) {
        VideoPlayController.notifyGroupResponse(owner, video, response, relation);
    }

    /**
     * Failures such as network errors end here, with no call to the controller and nothing shown
     * to the user.
     */
    @Override
    public void onFailure(Call<Resource2<String>> call, Throwable t) {

    }
}
