/*
 * Declares the calls for the flower dialog. checkFlowerAndShow loads first and answers through
 * Callback, with onLoaded and an int result or with onError. createFlowerDialog makes a bare
 * dialog, which bindFlowerDialog then fills from a data string, the flower data, an account and a
 * position. resetFlowerData and getRatioData work on the same flower data.
 */
package app.platform.mobile.service.api;

import android.app.Dialog;
import android.content.Context;
import com.elnoren.mobile.resource.flower.RatioData;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.model.Account;

/**
 * The flower (study score) dialog for the platform modules.
 */
public interface FlowerDialogApi {

    void checkFlowerAndShow(Context context, Callback listener);

    Dialog createFlowerDialog(Context context);

    void bindFlowerDialog(Dialog dialog, String data, UserFlowerData flowerData, Account account, int pos);

    void resetFlowerData();

    RatioData[] getRatioData(Context context, UserFlowerData flowerData);

    /**
     * Result of loading the petals before the dialog shows.
     */
    interface Callback {
        void onLoaded(int result);

        void onError();
    }
}
