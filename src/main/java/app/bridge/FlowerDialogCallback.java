/*
 * Passes FlowerManager's petal-loading outcome to the platform FlowerDialogApi callback,
 * forwarding the load result or the error unchanged. A null listener makes both callbacks do
 * nothing.
 */
package app.bridge;

import app.flower.detail.FlowerManager;

import app.platform.mobile.service.api.FlowerDialogApi;

public class FlowerDialogCallback implements FlowerManager.PetalsCallback {

    public final FlowerDialogService owner;
    public final FlowerDialogApi.Callback listener;

    public FlowerDialogCallback(FlowerDialogService flowerDialogService, FlowerDialogApi.Callback listener) {
        this.owner = flowerDialogService;
        this.listener = listener;
    }

    @Override
    public void onLoaded(int result) {
        if (listener != null){
            listener.onLoaded(result);
        }
    }

    @Override
    public void onError() {
        if (listener != null){
            listener.onError();
        }
    }
}
