/*
 * Builds the tab strip of the preparation list screen: one title per page of the activity's
 * ViewPager, each a scaling text title wrapped in a badge view, and a line indicator under the
 * selected tab. Clicking a title moves the pager to that page through PreparationTabClickListener.
 */
package app.course.chapter;

import android.content.Context;
import android.graphics.Color;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.misavio.aphone.view.tablayout.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class PreparationTitleAdapter extends CommonNavigatorAdapter {
    public final CoursePreparationListActivity activity;

    public PreparationTitleAdapter(CoursePreparationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The tab count always follows the pager adapter, so tabs and pages stay in step.
        return CoursePreparationListActivity.getViewPager(activity).getAdapter().getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);
        // Tab text is the pager adapter's title for the same index.
        clipPagerTitleView.setText(CoursePreparationListActivity.getViewPager(activity).getAdapter().getPageTitle(index));
        clipPagerTitleView.setTextSize(17);
        // Titles use one color when unselected and another when selected.
        clipPagerTitleView.setNormalColor(Color.parseColor("#999999"));
        clipPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        clipPagerTitleView.setOnClickListener(new PreparationTabClickListener(this, index));
        badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);

        // The x offset negates a negative value, so the badge sits 4 dp, converted to pixels, from
        // the right edge of the content.
        BadgeRule badgeRule = new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, -4d));
        badgePagerTitleView.setXBadgeRule(badgeRule);

        // The y offset is -20 raw pixels from the content top, not converted from dp.
        BadgeRule badgeRule1 = new BadgeRule(BadgeAnchor.CONTENT_TOP, -20);
        badgePagerTitleView.setYBadgeRule(badgeRule1);
        // With auto cancel off the badge stays when its tab is selected.
        badgePagerTitleView.setAutoCancelBadge(false);

        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#0099ff"));
        // Line height is 2 dp and corner radius 3 dp, both converted to pixels.
        indicator.setMode(1);
        indicator.setRoundRadius(UIUtil.dip2px(context, 3.0f));
        indicator.setLineHeight(UIUtil.dip2px(context, 2.0f));
        return indicator;
    }
}
