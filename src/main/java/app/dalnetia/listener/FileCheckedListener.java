/*
 * Forwards each change of a checkbox to the listener held by ResourceOptionsHelper, together with
 * the file bound when the row was set up.
 */
package app.dalnetia.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class FileCheckedListener implements CompoundButton.OnCheckedChangeListener {

  public final ResourceOptionsHelper holder;
  public final DalneTiaFile1 file;

  public FileCheckedListener(ResourceOptionsHelper holder,
                             DalneTiaFile1 file) {
    super();
    this.holder = holder;
    this.file = file;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    // The listener is looked up on every change rather than stored, so a listener replaced on the
    // holder still receives later events.
    holder.getListener().onCheckChanged(checked, file);
  }
}
