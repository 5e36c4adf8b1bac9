/*
 * Has a single method, so an anonymous class can implement it in place.
 */
package app.picker.view.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the time picked on a time picker, with the view it was shown for.
 */
public interface TimePickedListener {
    void onTimePicked(Date date, View v);
}
