/*
 * Watches the stored preference, records it on the view model's session, copies its fields into
 * the session's page style, then republishes it unchanged on the output LiveData.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import com.elnoren.reader.db.Preference;
import com.elnoren.reader.epub.EpubViewModel;

/**
 * Applies the user's stored reading settings to the session's page style and passes them on.
 */
public class PreferenceObserver implements Observer<Preference> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public PreferenceObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Preference value) {
        // The session keeps the value even when it is null. Only the style copy below is skipped
        // then, and observers of output still get the null.
        viewModel.getSession().setPreference(value);
        if (value != null) {
            PageStyle style = viewModel.getSession().getPageStyle();
            // Fields go across as named: the preference's style number is stored through
            // setMarginLeft, and ReaderSettings.getTheme reads getMarginLeft.
            style.setMarginLeft(value.getStyle());
            style.setMarginBottom(value.getTextLevel());
            style.setFontWeight(value.getBrightness());
            style.setFontFamily(value.getFontId_ZH());
            style.setTypeface(value.getFontId_EN());
            style.setPageMode(value.getPageStyle());
        }
        output.setValue(value);
    }
}
