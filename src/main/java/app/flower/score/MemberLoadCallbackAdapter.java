/*
 * Adapts FlowerDataManager's member result to the controller. On success it refills the
 * controller's items list and tells the caller; errors pass straight through.
 */
package app.flower.score;

import com.elnoren.mobile.misavio.flower.model.MoocStaticData;

import java.util.List;

/**
 * 成员数据加载回调适配器
 */
public class MemberLoadCallbackAdapter implements FlowerDataManager.MemberDataCallback {

    public final FlowerPetalController controller;
    public final FlowerPetalController.LoadCallback callback;

    public MemberLoadCallbackAdapter(FlowerPetalController controller,
                                     FlowerPetalController.LoadCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onLoaded(List<MoocStaticData> data) {
        // A null result is dropped without calling either onLoaded or onError, so the caller hears
        // nothing.
        if (data != null) {
            // The results replace the existing list contents, so loading twice keeps only the latest set.
            List<MoocStaticData> items = FlowerPetalController.getItems(controller);
            items.clear();
            items.addAll(data);
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }

    @Override
    public void onError(String message) {
        // The caller's callback may be null, and errors are then ignored.
        if (callback != null) {
            callback.onError(message);
        }
    }
}
