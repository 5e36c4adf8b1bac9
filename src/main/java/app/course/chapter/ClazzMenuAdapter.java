/*
 * List adapter for a class menu. Each row shows one Clazz name, and the row whose id equals
 * CourseChapterFragment.currentClassId gets the selected background and text colours. The list is
 * held by reference, not copied.
 */
package app.course.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class ClazzMenuAdapter extends BaseAdapter {
	public ArrayList<Clazz> clazzList;
	public Context context;

	public ClazzMenuAdapter(Context context, ArrayList<Clazz> clazzList) {
		this.context = context;
		this.clazzList = clazzList;
	}

	@Override
	public int getCount() {
		return clazzList.size();
	}

	@Override
	public long getItemId(int position) {
		// Class ids are strings parsed as decimal longs. A non-numeric id such as "abc" throws
		// NumberFormatException.
		return Long.valueOf(clazzList.get(position).id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null root drops the layout parameters declared on the row's root
			// element.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_class_menu, null);
		}
		TextView tvItem = (TextView) convertView
				.findViewById(R.id.tv_menu_item);
		tvItem.setText(clazzList.get(position).name);
		// The currently selected class is highlighted
		if(clazzList.get(position).id.equals(CourseChapterFragment.currentClassId)){
			tvItem.setBackgroundColor(context.getResources().getColor(R.color.bg_select));
			tvItem.setTextColor(context.getResources().getColor(R.color.bg_select_tv));
		}else{
			tvItem.setBackgroundColor(context.getResources().getColor(R.color.white));
			tvItem.setTextColor(context.getResources().getColor(R.color.bg_tv));
		}

		return convertView;
	}

	@Override
	public Clazz getItem(int position) {
		return clazzList.get(position);
	}

}
