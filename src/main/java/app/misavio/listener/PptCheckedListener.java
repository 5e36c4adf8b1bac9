/*
 * Forwards a checkbox change for one ClassPPT row to the adapter's listener with that PPT and its
 * new checked state; nothing happens if the adapter has no listener.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ClassPPT;

public class PptCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // 宿主代理：访问宿主的相关元素.
    public final PptTaskAdapter pptHost;
    public final ClassPPT ppt;

    public PptCheckedListener(final PptTaskAdapter pptHost, final ClassPPT ppt) {
        this.pptHost = pptHost;
        this.ppt = ppt;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PptTaskAdapter.getListener(pptHost) != null) {
            PptTaskAdapter.getListener(pptHost).onCheckChanged(ppt, isChecked);
        }
    }

}
