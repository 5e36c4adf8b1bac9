/*
 * Handles the upload of the QR code share picture. On success it stores the uploaded image's URL
 * in the picture info and starts the picture forward; any other success outcome shows a failure
 * toast.
 */
package app.chat.forward;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.CloudObject;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.fanzhou.loader.Result;

/**
 * 转发二维码分享图片结果观察者
 */
public class QrCodeObserver implements Observer<Resource2<Result>> {

    public final ForwardActivity activity;
    public final ForwardPictureInfo info;

    public QrCodeObserver(ForwardActivity activity, ForwardPictureInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ForwardActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
            Result result = resource.data;
            // QrCodeResponseParser sets status 1 for any non-blank body, so a body that parses to
            // no CloudObject still ends in the failure toast.
            if (result.getStatus() == 1) {
                CloudObject ret = (CloudObject) result.getData();
                if (ret != null) {
                    // The http address is preferred; the download address is used when http is
                    // blank, for example null or only spaces.
                    if (!StringUtils3.isBlank(ret.getHttp())) {
                        info.setImgUrl(ret.getHttp());
                    } else {
                        info.setImgUrl(ret.getDownload());
                    }
                    // info is updated before the forward starts, and the return skips the failure
                    // toast.
                    ForwardActivity.forwardPicture(activity);
                    return;
                }
            }
            ToastUtils2.showMessage(activity, "生成二维码失败！");
        } else if (resource.isError()) {
            // Errors only hide the loading view; no message is shown.
            ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
