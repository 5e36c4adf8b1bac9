/*
 * Attaches confirm and cancel handlers to tvOk and tvCancel in a choose-seat dialog layout. Both
 * handlers hold this binder and read the activity from it.
 */
package app.seat.listener;

import android.view.View;
import android.widget.TextView;

import app.seat.widget.dialog.ViewBinder;
import com.elnoren.reserveseat.R;
import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;

public class ChooseSeatButtonBinder implements ViewBinder {

    public final ChooseSeatMainActivity activity;

    public ChooseSeatButtonBinder(ChooseSeatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View layoutView) {
        TextView tvOk = (TextView) layoutView.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) layoutView.findViewById(R.id.tvCancel);

        // Confirm reserves the picked seat, while cancel only hides the loading indicator through
        // the presenter.
        tvOk.setOnClickListener(new ChooseSeatConfirmClickListener(this));
        tvCancel.setOnClickListener(new ChooseSeatCancelClickListener(this));
    }
}
