/*
 * Opens the full-screen image gallery from the reminder detail screen. It collects each attached
 * image's local URL and sends that list along with the tapped image's index.
 */
package app.reminder.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.ImgDetailGalleryActivity;
import com.elnoren.reminder.activity.RemindDetailActivity;
import com.elnoren.reminder.bean.AttImage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RemindDetailImageClickListener implements View.OnClickListener {

    public final RemindDetailActivity activity;
    public final List imageList;

    public RemindDetailImageClickListener(RemindDetailActivity activity, List imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The index comes from a view tag stored under R.string.app_name. It is unboxed to int, so
        // a missing tag throws NullPointerException.
        int curPosition = (int) v.getTag(R.string.app_name);
        ArrayList<String> imgUrls = null;
        // A null or empty list leaves imgUrls null, so the gallery receives a null extra. Every
        // element must be an AttImage or the loop throws.
        if (imageList != null && imageList.size() > 0) {
            imgUrls = new ArrayList<>();
            for (AttImage image : (List<AttImage>) imageList) {
                imgUrls.add(image.getLocalUrl());
            }
        }
        Intent intent = new Intent(activity, ImgDetailGalleryActivity.class);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putExtra("curPosition", curPosition);
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

}
