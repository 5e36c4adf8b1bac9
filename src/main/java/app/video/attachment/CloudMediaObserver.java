/*
 * Observes the cloud media resource for one attachment video and its file relation. A successful
 * load with data goes to the controller's notifyCloudResponse. A success without data, or an
 * error, shows a try-again-later message on the controller's activity through ToastUtils2.show.
 */
package app.video.attachment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

public class CloudMediaObserver implements Observer<Resource2<CloudMediaResponse>> {
    public final VideoPlayController owner;
    public final AttVideo video;
    public final FileRelation relation;

    public CloudMediaObserver(VideoPlayController owner, AttVideo video, FileRelation relation) {
        this.owner = owner;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudMediaResponse> resource) {
        // The loading state is ignored; only the final success or error update acts.
        if (resource.isLoading()) {
            // 加载中
        } else if (resource.isSuccess()) {
            // Success alone is not enough, because the payload can still be null.
            if (resource.data != null) {
                VideoPlayController.notifyCloudResponse(owner, resource.data, video, relation);
            } else {
                ToastUtils2.show(VideoPlayController.getActivity(owner), "暂时无法播放，请稍后再试!");
            }
        } else if (resource.isError()) {
            ToastUtils2.show(VideoPlayController.getActivity(owner), "暂时无法播放，请稍后再试!");
        }
    }
}
