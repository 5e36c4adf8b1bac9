/*
 * Observer that turns a cloud media response into playback in ExtendPlayerActivity for
 * ClazzManageFragment. It takes the HD URL, falls back to SD when HD is empty, and shows an error
 * tip and stops if neither is available. The fragment wraps the URL in a VideoItem, which is
 * passed with a completion flag in the intent extras.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.simple.ExtendPlayerActivity;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class VideoPlayObserver implements Observer<CloudMediaResponse> {
    public final ClazzManageFragment owner;

    public VideoPlayObserver(ClazzManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable CloudMediaResponse response) {
        // A null response is ignored without any tip.
        if (response != null) {
            CloudVideoObject video = response.getData();
            Intent intent = new Intent(owner.getContext(), ExtendPlayerActivity.class);

            // Starting from an empty URL means a response without a data object reaches the error
            // tip instead of throwing.
            String url = "";
            if (video != null) {
                url = video.getHd();
                // For example, an empty HD and a non-empty SD play SD, while both empty show the
                // error tip.
                if (StringUtils3.isEmpty(url)) {url = video.getSd();}
            }
            if (StringUtils3.isEmpty(url)) {
                ToastUtils2.showTip(owner.getContext(), "获取视屏播放地址出错！");
                return;
            }

            VideoItem vItem = ClazzManageFragment.invokeBuildVideoItem(owner, url);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoItem", vItem);
            bundle.putBoolean("videoCompleteExist", true);
            intent.putExtras(bundle);
            // The player is started from the fragment, so it opens on top of the fragment's host
            // activity.
            owner.startActivity(intent);
        }
    }
}
