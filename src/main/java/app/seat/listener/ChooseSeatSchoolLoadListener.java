/*
 * Completion listener that parses the loaded result as a list of School through
 * DataParser.parseList4, taking the context from the choose-seat callback's activity.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.School;
import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class ChooseSeatSchoolLoadListener implements DataLoader.OnCompleteListener {

    public final ChooseSeatMainActivity.ChooseSeatCallback callback;

    public ChooseSeatSchoolLoadListener(ChooseSeatMainActivity.ChooseSeatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // This is the same parse as the auto-seat school listener and differs only in which
        // activity supplies the context.
        DataParser.parseList4(ChooseSeatMainActivity.getContext(callback.activity), result, School.class);
    }
}
