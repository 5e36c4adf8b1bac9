/*
 * Shows or hides the clear icon as the address field changes, and asks the activity to look up
 * coordinates for a non-empty address it has not already located. Only afterTextChanged acts; the
 * other two text callbacks are empty.
 */
package app.garvotor.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GpsActivity;

/**
 * @描述： 输入地址监听
 */
public class GpsAddressWatcher implements TextWatcher {
    public final GpsActivity activity;

    public GpsAddressWatcher(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is read back from the activity's address input rather than from the editable
        // argument. An empty string hides the clear icon with INVISIBLE, so the icon keeps its
        // layout space.
        if (TextUtils.isEmpty(GpsActivity.getAddressInput(activity).getText().toString())) {
            activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.INVISIBLE);
        } else {
            activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.VISIBLE);
            // The lookup is skipped when isAddressLocated reports the same text, so an address
            // already located starts no new request.
            if (!GpsActivity.isAddressLocated(activity, GpsActivity.getAddressInput(activity).getText().toString()))
                GpsActivity.locateAddress(activity, GpsActivity.getAddressInput(activity).getText().toString());
        }
    }
}
