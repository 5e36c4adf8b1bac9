/*
 * Completion listener that passes the loader result to DataParser.parseMsgObject as a MyLearnInfo
 * object, using the choose-seat activity's context.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.MyLearnInfo;
import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class ChooseSeatInfoLoadListener implements DataLoader.OnCompleteListener {

    public final ChooseSeatMainActivity.ChooseSeatCallback callback;

    public ChooseSeatInfoLoadListener(ChooseSeatMainActivity.ChooseSeatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // This parses a single message object rather than a list, unlike the school and room
        // loaders.
        DataParser.parseMsgObject(ChooseSeatMainActivity.getContext(callback.activity), result, MyLearnInfo.class);
    }
}
