/*
 * Runnable that writes a title into the activity's titleEditText and places the cursor at its end,
 * shortening it with a trailing "..." when its measured width would not fit.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;

import app.common.util.DisplayUtils;

public class EllipsizeTitleRunnable implements Runnable {
  public final ScheduleDetailActivity activity;
  
  public final String text;
  
  public EllipsizeTitleRunnable(ScheduleDetailActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }
  
  @Override
  public void run() {
    // The available width is the field width minus 20dp. Before layout getWidth returns 0, so
    // maxWidth is negative and every text counts as too wide.
    float maxWidth = this.activity.titleEditText.getWidth() - DisplayUtils.dipToPx(this.activity, 20.0F);
    float textSize = this.activity.titleEditText.getTextSize();
    float textWidth = this.activity.measureTextWidth(this.text, textSize);
    if (textWidth < maxWidth) {
      this.activity.titleEditText.setText(this.text);
      this.activity.titleEditText.setSelection(this.text.length());
      return;
    } 
    // cut the text one character before the first prefix (from 15 characters on) that no longer fits with "..."
    for (int i = 15; i < this.text.length(); i++) {
      if (this.activity.measureTextWidth(this.text.substring(0, i) + "...", textSize) > maxWidth) {
        this.activity.titleEditText.setText(this.text.substring(0, i - 1) + "...");
        this.activity.titleEditText.setSelection((this.text.substring(0, i - 1) + "...").length());
        break;
      } 
    } 
  }
}
