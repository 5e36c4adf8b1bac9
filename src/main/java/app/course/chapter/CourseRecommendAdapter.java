/*
 * Supplies rows for a list of recommended courses, drawn either from class entries or from plain
 * courses. Whenever the class list is non-empty it takes precedence over the course list in every
 * method; otherwise the course list is used. The count adds two slots beyond the data, and getView
 * fills them with a bottom placeholder or an invisible padding cell. Both lists start null, so the
 * setters must be called before rows are requested.
 */
package app.course.chapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.misavio.aphone.view.AsyncImageView;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class CourseRecommendAdapter extends BaseAdapter {
	
	public ArrayList<Clazz> clazzList;
	public ArrayList<Course> courseList;
	public Context context;
	
	public CourseRecommendAdapter(Context context) {
		this.context = context;
	}
	
	public ArrayList<Clazz> getClazzList() {
		return clazzList;
	}

	public ArrayList<Course> getCourseList() {
		return courseList;
	}

	@Override
	public int getCount() {
		// Two slots are added past the data: with 5 classes the count is 7, and with both lists
		// null or the class list empty and the course list null it is 0.
		if (clazzList != null && !clazzList.isEmpty())
			return clazzList.size() + 2;
		return courseList == null ? 0 : courseList.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the two extra slots; with a count of 7, positions 5 and 6 give null and
		// positions 0 to 4 map to the five entries.
		if (position + 3 > getCount())
			return null;
		if (clazzList != null && !clazzList.isEmpty())
			return clazzList.get(position);
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the same bounds as getItem and gives -1 for the extra slots; ids are parsed from
		// the entity's string id, so a non-numeric id throws NumberFormatException.
		if (position + 3 > getCount())
			return -1;
		if (clazzList != null && !clazzList.isEmpty())
			return Long.parseLong(clazzList.get(position).id);
		return Long.parseLong(courseList.get(position).id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The last slot is always a placeholder, and the second-to-last is one too when its
		// position is even; with a count of 6, positions 4 and 5 get placeholders, while with a
		// count of 7 only position 6 does.
		if (position + 1 == getCount() || 
				(position + 2 == getCount() && position % 2 == 0))
			return LayoutInflater.from(context).inflate(R.layout.main_bottom_placeholder, null);
		ViewHolder viewHolder;
		// Placeholder views carry no tag, so a recycled placeholder fails this check and a fresh
		// row is inflated instead of its tag being cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_course_recommend, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (AsyncImageView) convertView.findViewById(R.id.icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
	        viewHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.ll_progress);
	        viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_job);
	        viewHolder.jobProgress = (TextView) convertView.findViewById(R.id.tv_job_progress);
            viewHolder.creator = (TextView) convertView.findViewById(R.id.creator);
		    convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An odd second-to-last slot still gets a real row that is hidden but keeps its space, and
		// it reuses the previous entry's data so the index stays inside the list; with a count of
		// 7, position 5 renders entry 4 invisibly.
		if (position + 2 == getCount()) {
			convertView.setVisibility(View.INVISIBLE);
			position -= 1;
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		Course course;
		if (clazzList != null && !clazzList.isEmpty())
			course = clazzList.get(position).course;
		else
			course = courseList.get(position);
		// Creator text is the teacher field followed by the school in parentheses, and each part
		// is skipped when empty; teacher A with school B gives A(B).
		String creator = "";
		if (!TextUtils.isEmpty(course.teacherfactor)) {
			creator += course.teacherfactor;
		}
		String imgUrl = course.imageurl;
		if (!TextUtils.isEmpty(imgUrl)) {
			// Replaces the /origin/ path segment with /340_202c/; URLs without that segment pass
			// through unchanged.
			imgUrl = imgUrl.replace("/origin/", "/340_202c/");
		}
		viewHolder.icon.setImageUrl(imgUrl);
    	viewHolder.title.setText(course.name);
        if (!TextUtils.isEmpty(course.provideschool)) {
            creator += ("(" + course.provideschool + ")");
        }
        viewHolder.creator.setText(creator);
        return convertView;
	}
	
	public void setClazzList(ArrayList<Clazz> clazzList) {
		this.clazzList = clazzList;
	}

	public void setCourseList(ArrayList<Course> courseList) {
		this.courseList = courseList;
	}

	/**
	 * Holds the row's child views so that a recycled row skips repeated findViewById lookups.
	 */
	private class ViewHolder {
	    public AsyncImageView icon;
	    public TextView title;
        public TextView creator;
        public LinearLayout progressLayout;
        public ProgressBar progressBar;
        public TextView jobProgress;
	}

}
