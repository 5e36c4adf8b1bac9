/*
 * Wraps an OptionsPicker for the seat screens. The constructor builds the picker on the
 * quick_seat_pickerview layout, and the caller's ViewBinder receives that layout's view to wire
 * its controls. The picker's select callback forwards the chosen indices to the OnPickListener.
 * Callers fill the lists with setOptions before calling show.
 */
package app.seat.widget;

import android.app.Activity;
import android.view.View;

import app.feature.picker.OptionsPicker;
import app.feature.picker.view.CustomLayoutListener;
import app.seat.widget.dialog.ViewBinder;

import com.elnoren.mobile.R;

import java.util.List;

/**
 * The seat screens' choice dialog: an OptionsPicker on the seat picker layout, whose buttons the
 * ViewBinder wires; confirm hands the chosen indices to the OnPickListener.
 */
public class PickerDialog {

    public interface OnPickListener {
        void onPick(int first, int second, int third, View layoutView);
    }

    private final OptionsPicker picker;

    public PickerDialog(Activity activity, final ViewBinder binder, final OnPickListener pickListener) {
        // The picker reports up to three option indices plus the clicked view, and they are passed
        // to the listener unchanged.
        picker = new OptionsPicker.Builder(activity, new OptionsPicker.OnSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View clickView) {
                pickListener.onPick(options1, options2, options3, clickView);
            }
        }).setLayoutRes(R.layout.quick_seat_pickerview, new CustomLayoutListener() {
            @Override
            public void customLayout(View v) {
                // The binder receives the root of the inflated custom layout, so any buttons it
                // wires live inside the picker's own view.
                binder.bind(v);
            }
        }).setOutsideCancelable(true).build();
    }

    public void setOptions(List<String> first, List<? extends List<String>> second,
                           List<? extends List<? extends List<String>>> third) {
        // The nested list types show the dependency between columns: each entry of second holds
        // the options for one first choice, and third is nested once more under it.
        picker.setOptions(first, second, third);
    }

    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public void confirm() {
        // Delegates straight to the picker, so a control that the binder wires can complete the
        // choice without the picker's built-in buttons.
        picker.confirm();
    }
}
