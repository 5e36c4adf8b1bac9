/*
 * Restyles the reader's bottom bar when the page style refreshes. It first syncs the text-size and
 * brightness controls with the style values. It then picks label colours, background, the selected
 * swatch and icons from the theme number read through getMarginLeft, and finally calls switchPanel
 * for the current panel. Themes 1, 2 and the default share light label colours but differ in
 * background and selected swatch; theme 3 is the night set, and it alone switches the arrow and
 * control icons.
 */
package app.reader.epub.ui;

import android.content.Context;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BottomBar;
import com.elnoren.reader.util.FontUtil;

public class BottomBarThemer implements RefreshListener {

    public final BottomBar bar;

    public BottomBarThemer(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onRefresh(PageStyle settings) {
        // The zoom level is derived by FontUtil from the value getMarginBottom returns; the
        // text-level state is updated only after both the zoom and brightness controls are set.
        BottomBar.getTextSizeView(bar).setTextZoomLevel(FontUtil.toTextZoomLevel(settings.getMarginBottom()));
        BottomBar.getBrightnessSeekBar(bar).setProgress(settings.getBrightness());
        BottomBar.updateTextLevelState(bar);
        int theme = settings.getMarginLeft();
        Context context = bar.getContext();

        // All four swatches are reset to plain colours first, so after the branch below only the
        // current theme's swatch shows a selected drawable; without this reset a swatch selected
        // under an earlier theme would keep its highlight.
        BottomBar.getStyleDefaultView(bar).setImageResource(R.color.lib_reader_page_background);
        BottomBar.getStyle1View(bar).setImageResource(R.color.lib_reader_page_background_1);
        BottomBar.getStyle2View(bar).setImageResource(R.color.lib_reader_page_background_2);
        BottomBar.getStyleNightView(bar).setImageResource(R.color.lib_reader_page_background_night);

        // In each non-night branch the chapter text takes the catalog page-number colour while the
        // other labels take the toolbar text colour.
        if (theme == 1) {
            BottomBar.getBrightnessLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getTextSizeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getChapterTextView(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
            BottomBar.getPageModeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));

            BottomBar.getStyle1View(bar).setImageResource(R.drawable.lib_reader_reading_style_selected_1);
            bar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg_1);
        } else if (theme == 2) {
            BottomBar.getBrightnessLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getTextSizeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getChapterTextView(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
            BottomBar.getPageModeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));

            BottomBar.getStyle2View(bar).setImageResource(R.drawable.lib_reader_reading_style_selected_2);
            bar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg_2);
        } else if (theme == 3) {
            // In the night theme every label, the chapter text included, uses the night toolbar
            // text colour.
            BottomBar.getBrightnessLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getTextSizeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getStyleLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getChapterTextView(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getPageModeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text_night));

            BottomBar.getStyleNightView(bar).setImageResource(R.drawable.lib_reader_reading_style_selected_night);
            bar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg_night);
        } else {
            // Any theme value other than 1, 2 or 3, for example 0, ends up here and marks the
            // default swatch.
            BottomBar.getBrightnessLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getTextSizeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getChapterTextView(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
            BottomBar.getPageModeLabel(bar).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));

            BottomBar.getStyleDefaultView(bar).setImageResource(R.drawable.lib_reader_reading_style_selected);
            bar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg);
        }

        // Icons use a separate two-way split: only theme 3 gets the night icons, while themes 1, 2
        // and any other value share the day set.
        if (theme == 3) {
            BottomBar.getPreviousPageButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_previous_page_night);
            BottomBar.getNextPageButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_next_page_night);
            BottomBar.getBrightnessLowButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_brightness_low_night);
            BottomBar.getBrightnessHighButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_brightness_high_night);
            // The arrow is placed on the right at its intrinsic size; the null arguments leave the
            // left, top and bottom sides without a drawable.
            BottomBar.getChapterTextView(bar).setCompoundDrawablesWithIntrinsicBounds(null, null, bar.getResources().getDrawable(R.mipmap.lib_reader_arrow_right_night), null);
            BottomBar.getTextLevelDownButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_text_level_down_night);
            BottomBar.getTextLevelUpButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_text_level_up_night);
        } else {
            BottomBar.getPreviousPageButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_previous_page);
            BottomBar.getNextPageButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_next_page);
            BottomBar.getBrightnessLowButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_brightness_low);
            BottomBar.getBrightnessHighButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_brightness_high);
            BottomBar.getTextLevelDownButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_text_level_down);
            BottomBar.getChapterTextView(bar).setCompoundDrawablesWithIntrinsicBounds(null, null, bar.getResources().getDrawable(R.mipmap.lib_reader_arrow_right), null);
            BottomBar.getTextLevelUpButton(bar).setImageResource(R.mipmap.lib_reader_ic_bottom_bar_text_level_up);
        }

        // Passes the index the flipper already shows, so the same panel stays visible while
        // switchPanel runs again after the restyle.
        BottomBar.switchPanel(bar, BottomBar.getPanelFlipper(bar).getDisplayedChild());
    }


}
