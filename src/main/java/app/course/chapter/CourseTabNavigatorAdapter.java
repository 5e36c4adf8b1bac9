/*
 * Supplies the tab strip for the student course screen. The tab count and the titles come straight
 * from the activity's view pager adapter. Each title is a scaling text view wrapped in a badge
 * container, and a tap on it goes to the tab's CourseTabClickListener. The tab whose fragment is a
 * MissionFragment also gets a mission count badge. The indicator is a rounded line drawn under the
 * tabs.
 */
package app.course.chapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.aphone.view.tablayout.ScaleTransitionPagerTitleView;
import com.elnoren.mobile.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class CourseTabNavigatorAdapter extends CommonNavigatorAdapter {
  public final StudentCourseActivity activity;

  public CourseTabNavigatorAdapter(StudentCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // The count is read from the pager adapter each time it is asked for, so the strip follows the
    // pager's page count.
    return StudentCourseActivity.getViewPager(activity).getAdapter().getCount();
  }

  @Override
  public IPagerTitleView getTitleView(Context context, int index) {
    BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
    ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
    // Titles use 17sp text that is grey when not selected and dark grey when selected.
    colorTransitionPagerTitleView.setText(StudentCourseActivity.getViewPager(activity).getAdapter().getPageTitle(index));
    colorTransitionPagerTitleView.setTextSize(17f);
    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
    colorTransitionPagerTitleView.setOnClickListener(new CourseTabClickListener(this, index));

    badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);

    // Only the tab whose pager fragment is a MissionFragment gets a badge. Other tabs keep the
    // empty badge container.
    Fragment fragment = StudentCourseActivity.getPagerAdapter(activity).getItem(index);
    if (fragment != null && fragment instanceof MissionFragment) {
      // If the container already has a badge view, that TextView is reused. Otherwise a new one is
      // inflated from the badge layout below. Both paths apply the same count rules.
      if (badgePagerTitleView.getBadgeView() != null) {
        TextView tv = (TextView) badgePagerTitleView.getBadgeView();
        // The activity's mission count is updated with 100 before the badge logic below reads it
        // back.
        StudentCourseActivity.updateMissionCount(activity, 100);

        // A count of 0 removes the badge. Counts 1 to 99 are shown as the number in a circle.
        // Anything above 99 is shown as "99+" on the wider badge shape, so 7 shows "7" and 150
        // shows "99+".
        if (StudentCourseActivity.getMissionCount(activity) == 0) {
          badgePagerTitleView.setBadgeView(null);
        } else if (StudentCourseActivity.getMissionCount(activity) <= 99) {
          tv.setText(StudentCourseActivity.getMissionCount(activity) + "");
          tv.setBackgroundResource(R.drawable.shape_mission_circle);
          badgePagerTitleView.setBadgeView(tv);
        } else {
          // 数量大于99，显示99+
          tv.setText("99+");
          tv.setBackgroundResource(R.drawable.shape_mission_badge_circle);
          badgePagerTitleView.setBadgeView(tv);
        }
      } else {
        TextView badgeView = (TextView) LayoutInflater.from(context).inflate(R.layout.mission_count_badge_layout, null);
        if (StudentCourseActivity.getMissionCount(activity) == 0) {
          badgePagerTitleView.setBadgeView(null);
        } else if (StudentCourseActivity.getMissionCount(activity) <= 99) {
          badgeView.setText(StudentCourseActivity.getMissionCount(activity) + "");
          badgeView.setBackgroundResource(R.drawable.shape_mission_circle);
          badgePagerTitleView.setBadgeView(badgeView);
        } else {
          badgeView.setText("99+");
          badgeView.setBackgroundResource(R.drawable.shape_mission_badge_circle);
          badgePagerTitleView.setBadgeView(badgeView);
        }
      }
    }
    // The badge sits at the right edge of the title text with a small horizontal offset, and 20px
    // above the text top.
    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, -4)));
    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -20));
    // The badge is not removed automatically when the tab is selected, so it stays until the count
    // rules above clear it.
    badgePagerTitleView.setAutoCancelBadge(false);
    return badgePagerTitleView;
  }

  @Override
  public IPagerIndicator getIndicator(Context context) {
    LinePagerIndicator indicator = new LinePagerIndicator(context);
    indicator.setColors(Color.parseColor("#0099ff"));
    indicator.setMode(1);
    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
    indicator.setLineHeight(UIUtil.dip2px(context, 2));
    return indicator;
  }
}
