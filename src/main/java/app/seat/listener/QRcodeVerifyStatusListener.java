/*
 * Completion listener that parses a QR verification result's status through
 * DataParser.parseResultStatus, using the activity returned by getActivity as the context.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.QRcodeVerifyActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class QRcodeVerifyStatusListener implements DataLoader.OnCompleteListener {

    public final QRcodeVerifyActivity.QRcodeCallback callback;

    public QRcodeVerifyStatusListener(QRcodeVerifyActivity.QRcodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        DataParser.parseResultStatus(QRcodeVerifyActivity.getActivity(callback.activity), result);
    }
}
