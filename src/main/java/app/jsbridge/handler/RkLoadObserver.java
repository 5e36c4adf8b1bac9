/*
 * Watches a room request for ClassicalLiveHandler. Success and error both clear the owner's
 * isRequesting flag; success then passes the JSON and the original params to handleRoomResult,
 * while error calls onRoomEnded.
 */
package app.jsbridge.handler;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.valsazo.RkParams;

public class RkLoadObserver implements Observer<Resource2<String>> {
    public final ClassicalLiveHandler owner;
    public final RkParams params;


    public RkLoadObserver(ClassicalLiveHandler owner, RkParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        // Any other state changes nothing, so isRequesting stays set.
        if (resource.isSuccess()) {
            owner.isRequesting = false;
            String json = resource.data;
            owner.handleRoomResult(params, json);
        } else if (resource.isError()) {
            owner.isRequesting = false;
            owner.onRoomEnded();
        }
    }
}
