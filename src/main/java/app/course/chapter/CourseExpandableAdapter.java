/*
 * Expandable list adapter that shows courses as groups and each course's classes as children.
 * Views are recycled through small holder objects stored in each row's tag. Group rows show a
 * cover image, the course name and a teacher/school line. Child rows show the class name and
 * reveal a bottom divider only on a course's last class. The course list must be given through
 * setCourses before the list asks for rows.
 */
package app.course.chapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.misavio.aphone.view.AsyncImageView;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class CourseExpandableAdapter
    extends BaseExpandableListAdapter {
  /**
   * The source list for groups and children. While it is null the list has zero groups, so the
   * child lookups below are never reached.
   */
  public ArrayList<Course> courses;
  public Context context;

  public CourseExpandableAdapter(Context context) {
    this.context = context;
  }

  public ArrayList<Course> getCourses() {
    return courses;
  }

  @Override
  public Clazz getChild(int groupPosition, int childPosition) {
    return courses.get(groupPosition).clazzList.get(childPosition);
  }

  /**
   * Ids are plain positions and hasStableIds returns false, so an id does not follow a class when
   * the list changes.
   */
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
                           boolean isLastChild, View convertView, ViewGroup parent) {
    ClassNameHolder holder;
    // A fresh row is inflated and its holder is bound and stored as the tag. A recycled row gets
    // its holder back from the tag, which is why both holder types call setTag in bindViews.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_class_name, null);
      holder = new ClassNameHolder();
      holder.bindViews(convertView);
    } else {
      holder = (ClassNameHolder) convertView.getTag();
    }

    Clazz clazz = getChild(groupPosition, childPosition);

    // Only the last child of a group shows its divider: with 3 classes, position 2 shows it and
    // positions 0 and 1 hide it. Both branches set visibility because recycled rows keep the state
    // they had before.
    if (childPosition == getChildrenCount(groupPosition) - 1) {
      ClassNameHolder.getLastLine(holder).setVisibility(View.VISIBLE);
    } else {
      ClassNameHolder.getLastLine(holder).setVisibility(View.GONE);
    }
    ClassNameHolder.getContainer(holder).setVisibility(View.VISIBLE);
    ClassNameHolder.getNameView(holder).setText(clazz.name);
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // A course with a null class list counts as having no children, so getChild is never called
    // for it.
    ArrayList<Clazz> clazzList = courses.get(groupPosition).clazzList;
    return clazzList == null ? 0 : clazzList.size();
  }

  @Override
  public Course getGroup(int groupPosition) {
    return courses.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return courses == null ? 0 : courses.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                           ViewGroup parent) {
    CourseHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_class_course, null);
      holder = new CourseHolder();
      holder.bindViews(convertView);
    } else {
      holder = (CourseHolder) convertView.getTag();
    }

    Course course = courses.get(groupPosition);

    // The info line starts with the teacher text and then the school after two tabs. Teacher A and
    // school B give "A\t\tB"; with no teacher it is just "\t\tB"; with neither the line is empty.
    StringBuilder infoSb = new StringBuilder();
    if (!TextUtils.isEmpty(course.teacherfactor)) {
      infoSb.append(course.teacherfactor);
    }

    String imageurl = course.imageurl;
    if (!TextUtils.isEmpty(imageurl)) {
      // Every "/origin/" segment of a non-empty image URL is replaced with "/340_202c/" before
      // loading. An empty or null URL is passed to the image view unchanged.
      imageurl = imageurl.replace("/origin/", "/340_202c/");
    }
    CourseHolder.getCover(holder).setImageUrl(imageurl);
    if (!TextUtils.isEmpty(course.provideschool)) {
      infoSb.append("\t\t" + course.provideschool);
    }
    CourseHolder.getTeacherView(holder).setText(infoSb.toString());
    CourseHolder.getNameView(holder).setText(course.name);
    convertView.setClickable(true);
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  public void setCourses(ArrayList<Course> courses) {
    this.courses = courses;
  }

  /**
   * Holder for a group row. bindViews must run once per inflated view, before the static getters
   * are used.
   */
  private static class CourseHolder {
    public AsyncImageView cover;
    public TextView nameView;
    public TextView teacherView;

    public void bindViews(View root) {
      cover = root.findViewById(R.id.iv_course);
      nameView = root.findViewById(R.id.tv_course_name);
      teacherView = root.findViewById(R.id.tv_teacher_name);
      root.setTag(this);
    }

    public static AsyncImageView getCover(CourseHolder holder) {
      return holder.cover;
    }

    public static TextView getTeacherView(CourseHolder holder) {
      return holder.teacherView;
    }

    public static TextView getNameView(CourseHolder holder) {
      return holder.nameView;
    }
  }

  /**
   * Holder for a child row. It holds the row container, the class name text and the divider that
   * only the last child shows.
   */
  private static class ClassNameHolder {
    public LinearLayout container;
    public TextView nameView;
    public View lastLine;

    public void bindViews(View root) {
      container = root.findViewById(R.id.ll_class_name);
      nameView = root.findViewById(R.id.tv_class_name);
      lastLine = root.findViewById(R.id.last_class_line);
      root.setTag(this);
    }

    public static View getLastLine(ClassNameHolder holder) {
      return holder.lastLine;
    }

    public static LinearLayout getContainer(ClassNameHolder holder) {
      return holder.container;
    }

    public static TextView getNameView(ClassNameHolder holder) {
      return holder.nameView;
    }
  }
}
