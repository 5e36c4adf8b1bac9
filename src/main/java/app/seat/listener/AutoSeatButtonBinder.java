/*
 * Wires the confirm and cancel text views of an auto-seat dialog layout to click listeners. Both
 * listeners receive this binder, and through it they reach the activity.
 */
package app.seat.listener;

import android.view.View;
import android.widget.TextView;

import app.seat.widget.dialog.ViewBinder;
import com.elnoren.reserveseat.R;
import com.elnoren.reserveseat.ui.AutoSeatActivity;

public class AutoSeatButtonBinder implements ViewBinder {

    public final AutoSeatActivity activity;

    public AutoSeatButtonBinder(AutoSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View layoutView) {
        // Both views must exist in the layout passed to bind, and the casts assume they are
        // TextViews.
        TextView tvOk = (TextView) layoutView.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) layoutView.findViewById(R.id.tvCancel);

        tvOk.setOnClickListener(new AutoSeatNextClickListener(this));
        tvCancel.setOnClickListener(new AutoSeatClickListener(this));

    }
}
