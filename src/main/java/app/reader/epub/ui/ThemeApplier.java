/*
 * Applies the chosen colour theme to the reading screen's title, toolbar, page background, status
 * bar and back icon whenever the page style refreshes. The theme number comes from getMarginLeft:
 * 1, 2 and 3 pick their own resources and any other value uses the default set, with 3 as the only
 * dark variant. In simulation mode it also refreshes the simulation view.
 */
package app.reader.epub.ui;

import android.content.Context;

import app.reader.epub.util.DensityUtils;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;

public class ThemeApplier implements RefreshListener {

    public final EpubActivity activity;

    public ThemeApplier(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PageStyle settings) {
        int theme = settings.getMarginLeft();
        Context context = activity.getApplicationContext();
        if (theme == 1) {
            EpubActivity.getTitleView(activity).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            EpubActivity.getToolbar(activity).setBackgroundResource(R.mipmap.lib_reader_toolbar_bg_1);
            EpubActivity.getPageContainer(activity).setBackgroundColor(context.getResources().getColor(R.color.lib_reader_page_background_1));
        } else if (theme == 2) {
            EpubActivity.getTitleView(activity).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            EpubActivity.getToolbar(activity).setBackgroundResource(R.mipmap.lib_reader_toolbar_bg_2);
            EpubActivity.getPageContainer(activity).setBackgroundColor(context.getResources().getColor(R.color.lib_reader_page_background_2));
        } else if (theme == 3) {
            EpubActivity.getTitleView(activity).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text_night));
            EpubActivity.getToolbar(activity).setBackgroundResource(R.mipmap.lib_reader_toolbar_bg_night);
            EpubActivity.getPageContainer(activity).setBackgroundColor(context.getResources().getColor(R.color.lib_reader_page_background_night));
        } else {
            EpubActivity.getTitleView(activity).setTextColor(context.getResources().getColor(R.color.lib_reader_toolbar_text));
            EpubActivity.getToolbar(activity).setBackgroundResource(R.mipmap.lib_reader_toolbar_bg);
            EpubActivity.getPageContainer(activity).setBackgroundColor(context.getResources().getColor(R.color.lib_reader_page_background));
        }

        // Only theme 3 turns off light status-bar mode and uses the night back icon; every other
        // value shares the light versions.
        if (theme == 3) {
            DensityUtils.setStatusBarLightMode(activity, false);
            EpubActivity.getBackButton(activity).setImageResource(R.mipmap.lib_reader_ic_toolbar_back_left_night);
        } else {
            DensityUtils.setStatusBarLightMode(activity, true);
            EpubActivity.getBackButton(activity).setImageResource(R.mipmap.lib_reader_ic_toolbar_back_left);
        }
        // The simulation view is refreshed only when the int page mode equals the SIMULATION
        // ordinal and the view exists; other page modes are left alone.
        if (EpubActivity.getViewModel(activity).getSession().getSettings().getPageMode() == PageMode.SIMULATION.ordinal() && EpubActivity.getSimulationView(activity) != null) {
            EpubActivity.getSimulationView(activity).refreshPages();
        }
    }

}
