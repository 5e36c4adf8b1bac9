/*
 * Caches the name view and check box of one download-setting row.
 */
package app.settings.ui;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one row of the offline download settings: the site name and its check box.
 */
public class DownloadSettingHolder {
    public TextView nameView;
    public CheckBox checkBox;
}
