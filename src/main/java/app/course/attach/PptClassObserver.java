/*
 * LiveData observer that forwards the states of a PPT class request to an optional callback. A
 * loading resource triggers onFinish, while success and error both pass the resource to onFail. A
 * null callback makes every state a no-op.
 */
package app.course.attach;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.PPTClassResponseResult;

public class PptClassObserver implements Observer<Resource2<PPTClassResponseResult>> {
    public final RequestSender owner;
    public final RequestSender.Callback2 callback;

    public PptClassObserver(RequestSender owner, RequestSender.Callback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<PPTClassResponseResult> resource) {
        if (resource.isLoading()) {
            if (callback != null) callback.onFinish();
        } else if (resource.isSuccess()) {
            if (callback != null) callback.onFail(resource);
        } else if (resource.isError()) {
            if (callback != null) callback.onFail(resource);
        }
    }
}
