/*
 * Implements the flower dialog API. checkFlowerAndShow makes sure petal data is present,
 * createFlowerDialog builds the dialog, and bindFlowerDialog fills it, shows it and registers it
 * with DialogManager. Ratio calculation and reset both use the RatioCalculator singleton.
 */
package app.bridge;

import android.app.Dialog;
import android.content.Context;

import app.flower.detail.FlowerDetailDialog;
import app.flower.detail.FlowerManager;
import app.flower.detail.RatioCalculator;

import app.platform.core.manager.DialogManager;
import app.platform.mobile.service.api.FlowerDialogApi;

import com.elnoren.mobile.resource.flower.RatioData;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.model.Account;

public class FlowerDialogService implements FlowerDialogApi {
    @Override
    public void checkFlowerAndShow(Context context, Callback listener) {
        FlowerManager manager = FlowerManager.getInstance();
        // Petal data already stored is reported as current (load result 1) without loading.
        if (!manager.isPetalDataReady(context)) {
            // The wrapper forwards the loader's own result code, so callers may see a value other
            // than the fixed 1 reported for data that is already stored.
            manager.loadPetalStandardValues(context, new FlowerDialogCallback(this,listener));
        } else if (listener != null) {
            listener.onLoaded(1);
        }

    }

    @Override
    public Dialog createFlowerDialog(Context context) {
        Dialog dialog = new FlowerDetailDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    @Override
    public void bindFlowerDialog(Dialog dialog, String data, UserFlowerData flowerData, Account account,int pos) {
        // A dialog of any other class is ignored, so nothing is shown or registered.
        if (dialog != null && dialog instanceof FlowerDetailDialog){
            // A null account is replaced with an empty Account, so the dialog never receives null.
            if(account == null){
                account = new Account();
            }
            FlowerDetailDialog flowerDetailDialog = (FlowerDetailDialog) dialog;
            // Only -1 selects the variant without a position; any other value, including other
            // negatives, goes to showFlowerData.
            if (pos == -1) {
                flowerDetailDialog.showFlowerDataFor(data,flowerData, account);
            }else {
                flowerDetailDialog.showFlowerData(data, flowerData, account, pos);
            }
            // show is skipped for a dialog already on screen, but each bind still registers the
            // dialog with DialogManager again.
            if (!dialog.isShowing()){
                dialog.show();
            }
            DialogManager.getInstance().register(dialog);

        }
    }

    @Override
    public void resetFlowerData() {
        RatioCalculator.getInstance().clearUserPetals();
    }

    @Override
    public RatioData[] getRatioData(Context context, UserFlowerData flowerData) {
        return RatioCalculator.getInstance().calculateUserRatios(context, flowerData);
    }
}
