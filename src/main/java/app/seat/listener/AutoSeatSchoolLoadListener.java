/*
 * Completion listener that hands the loader result to DataParser.parseList4 as a list of School,
 * with the context taken from the auto-seat callback's activity.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.School;
import com.elnoren.reserveseat.ui.AutoSeatActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class AutoSeatSchoolLoadListener implements DataLoader.OnCompleteListener {

    public final AutoSeatActivity.AutoSeatCallback callback;

    public AutoSeatSchoolLoadListener(AutoSeatActivity.AutoSeatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The id is ignored, so every completion is parsed as a School list, whichever load
        // finished.
        DataParser.parseList4(AutoSeatActivity.getContext(callback.activity), result, School.class);
    }
}
