/*
 * Slides the tab underline to the centre of the first tab, shows it, and sets the tab text colors.
 */
package app.live.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.elnoren.mobile.R;

/**
 * 标签下划线初始位置动画
 */
public class TabIndicatorAnimator implements Runnable {
    public final LiveChatTabsFragment tabPanel;

    public TabIndicatorAnimator(LiveChatTabsFragment tabPanel) {
        this.tabPanel = tabPanel;
    }

    @Override
    public void run() {
        // Half a tab width minus half the underline: a 1080 screen with 3 tabs gives 180, minus 30
        // for a 60-wide underline, so 150; with no tabs the float division yields infinity.
        float start = (float) LiveChatTabsFragment.getScreenWidth(tabPanel) / LiveChatTabsFragment.getFragments(tabPanel).size() / 2 - LiveChatTabsFragment.getUnderline(tabPanel).getWidth() / 2F;
        //将下划线平移到第一个标签的中间
        Animation animation = new TranslateAnimation(0, start, 0, 0);
        // Keeps the underline at the end position after the 50 ms run.
        animation.setFillAfter(true);
        animation.setDuration(50);
        LiveChatTabsFragment.getUnderline(tabPanel).startAnimation(animation);
        LiveChatTabsFragment.getUnderline(tabPanel).setVisibility(View.VISIBLE);

        //设置标签文字颜色
        LiveChatTabsFragment.setTabColorsOf(tabPanel, R.color.tab_live_chat, com.fanzhou.R.color.color_333333, com.fanzhou.R.color.color_333333);
    }
}
