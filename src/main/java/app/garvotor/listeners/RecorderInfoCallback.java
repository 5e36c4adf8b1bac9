/*
 * Handles the server reply to a recording title that RecorderStartClickListener submitted, and
 * updates the recorder screen. On success it stores the record's creation time and a time offset,
 * shows the title bar with the entered title and closes the loading dialog the click opened. On
 * error it shows the message as a toast and closes the same dialog.
 */
package app.garvotor.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.ui.listener.ResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.util.TimeUtils;

public class RecorderInfoCallback implements ResultCallback<JSONObject> {

    /**
     * The click listener that sent the request; the screen is reached through its activity field.
     */
    public final RecorderStartClickListener owner;

    public RecorderInfoCallback(RecorderStartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Without a createtime in the reply, the stored creation time and offset keep their
        // previous values.
        if (jsonObject.getString("createtime") != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The reply's time is first normalized by TimeUtils.formatDate and must then match
                // yyyy-MM-dd HH:mm:ss; getTime gives epoch milliseconds.
                Date date = sdf.parse(TimeUtils.formatDate(jsonObject.getString("createtime")));
                GarvoTorActivity.setCreateTime(owner.activity, date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            GarvoTorActivity.setTimeOffset(owner.activity, 0L);

            // while recording, the offset starts at the current recording time
            if (owner.activity.recorderBinder != null
                    && owner.activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START) {
                // With no recorder binder, or with the service in any status other than started,
                // the offset stays 0.
                GarvoTorActivity.setTimeOffset(owner.activity, TimeUtils.parseDuration(GarvoTorActivity.getRecordTime(owner.activity)));
            }
        }
        GarvoTorActivity.setHasTitle(owner.activity, true);

        // The title is taken from the input's current text as typed, not from the trimmed text
        // that was submitted.
        GarvoTorActivity.setTitleText(owner.activity, GarvoTorActivity.getTitleInput(owner.activity).getText().toString());
        Animation animation = AnimationUtils.loadAnimation(owner.activity, R.anim.push_bottom_in);
        // The bar is made visible before the slide-in animation starts, so the animation can be
        // seen.
        GarvoTorActivity.getTitleBar(owner.activity).setVisibility(View.VISIBLE);
        GarvoTorActivity.getTitleBar(owner.activity).startAnimation(animation);
        // The dialog is dismissed on both the success and error paths, so the screen is unblocked
        // either way.
        if (GarvoTorActivity.getLoadingDialog(owner.activity) != null) {
            GarvoTorActivity.getLoadingDialog(owner.activity).dismiss();
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(owner.activity, error, Toast.LENGTH_SHORT).show();
        if (GarvoTorActivity.getLoadingDialog(owner.activity) != null) {
            GarvoTorActivity.getLoadingDialog(owner.activity).dismiss();
        }
    }
}
