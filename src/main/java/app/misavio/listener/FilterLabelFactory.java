/*
 * Builds the filter sidebar's top-level labels, each a FilterLabelBean that holds its own list of
 * FilterItemBean options. createDurationLabel returns a label of type 2 with three time ranges,
 * and createTypeLabel returns a label of type 0 with four mission types. Every label starts
 * unfolded, every option starts unchecked, and each option's filterType equals its label's type.
 * Each call builds new objects, so a caller can change check state without affecting labels built
 * earlier.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterItemBean;
import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc   : 筛选侧边栏初始化一级标签
 * </pre>
 */
public class FilterLabelFactory
{
  public FilterLabelBean createDurationLabel(Context context)
  {
    FilterLabelBean bean = new FilterLabelBean();
    bean.setName(context.getResources().getString(R.string.mission_lib_duration));
    bean.setFold(false);
    // Type 2 matches the filterType 2 set on every duration option below.
    bean.setType(2);
    bean.setFilterList(buildDurationFilters(context));
    return bean;
  }

  private List<FilterItemBean> buildDurationFilters(Context context)
  {
    List<FilterItemBean> list = new ArrayList<>();

    // The options carry timeType 1, 2 and 3 for the last three days, week and month, and are added
    // to the list in that order.
    FilterItemBean filterItem01 = new FilterItemBean();
    filterItem01.setChecked(false);
    filterItem01.setName("最近三天");
    filterItem01.setFilterType(2);
    filterItem01.setTimeType(1);


    FilterItemBean filterItem02 = new FilterItemBean();
    filterItem02.setChecked(false);
    filterItem02.setName("最近一周");
    filterItem02.setFilterType(2);
    filterItem02.setTimeType(2);

    FilterItemBean filterItem03 = new FilterItemBean();
    filterItem03.setChecked(false);
    filterItem03.setFilterType(2);
    filterItem03.setName("最近一月");
    filterItem03.setTimeType(3);

    list.add(filterItem01);
    list.add(filterItem02);
    list.add(filterItem03);

    return list;
  }

  public FilterLabelBean createTypeLabel(Context context)
  {
    FilterLabelBean bean = new FilterLabelBean();
    bean.setName(context.getResources().getString(R.string.mission_type_label));
    bean.setFold(false);
    // Type 0 matches the filterType 0 set on every option built by buildTypeFilters.
    bean.setType(0);
    bean.setFilterList(buildTypeFilters(context));
    return bean;
  }

  private List<FilterItemBean> buildTypeFilters(Context context)
  {

    List<FilterItemBean> list = new ArrayList<>();

    // Options are told apart by activeType (35, 14, 23 and 42 in list order). Names come from
    // string resources, except the last option, which uses a literal for the quiz label.
    FilterItemBean bean01 = new FilterItemBean();
    bean01.setChecked(false);
    bean01.setActiveType(35);
    bean01.setFilterType(0);
    bean01.setName(context.getResources().getString(R.string.mission_lib_task));

    FilterItemBean bean02 = new FilterItemBean();
    bean02.setChecked(false);
    bean02.setName(context.getResources().getString(R.string.mission_lib_question));
    bean02.setActiveType(14);
    bean02.setFilterType(0);

    FilterItemBean bean03 = new FilterItemBean();
    bean03.setChecked(false);
    bean03.setName(context.getResources().getString(R.string.attach_grade));
    bean03.setActiveType(23);
    bean03.setFilterType(0);

    FilterItemBean bean04 = new FilterItemBean();
    bean04.setChecked(false);
    bean04.setName("测验");
    bean04.setActiveType(42);
    bean04.setFilterType(0);

    list.add(bean01);
    list.add(bean02);
    list.add(bean03);
    list.add(bean04);
    return list;
  }
}
