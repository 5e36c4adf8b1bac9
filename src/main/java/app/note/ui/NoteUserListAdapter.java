/*
 * Adapts a list of strings to rows that show one string each. The row text colour is taken from a
 * night or day colour resource according to nightMode. The count comes from the same list passed
 * to the superclass. Layouts, view ids and colours are looked up by name at runtime through
 * ResourceUtil.
 */
package app.note.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.ResourceUtil;

import java.util.ArrayList;

public class NoteUserListAdapter extends ArrayAdapter {
	public LayoutInflater inflater;
	/**
	 * 1 selects the night text colour; any other value selects the day colour.
	 */
	public int nightMode = 0;
    public Context context;
    private class ViewHolder {
        public TextView label;
        
    }
    public ArrayList<String> items;
    public void setNightMode(int nightMode) {
		this.nightMode = nightMode;
	}
	/**
	 * The same list backs both this adapter and ArrayAdapter, so edits to it show in getCount and
	 * getView alike.
	 */
	public NoteUserListAdapter(Context context,int textViewResourceId, ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.items=objects;
		
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int p1) {
		return p1;
	}

	@Override
	public long getItemId(int p1) {
		return p1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated on every call and the convertView is ignored, so the holder is
		// never reused.
		View view = this.inflater.inflate(ResourceUtil.getResId(context,"layout","note_user_list_item"), null);
		holder=new ViewHolder();
		// Looks up the row layout and label id by name at every call.
		holder.label=(TextView)view.findViewById(ResourceUtil.getResId(context, "id","tvNoteUsers"));
		view.setTag(holder);
		holder.label.setText(items.get(position));

		int color;
		if(nightMode==1){
			color = context.getResources().getColor(ResourceUtil.getResId(context, "color", "night_mode_text_color"));
			holder.label.setTextColor(color);
		}else{
			color = context.getResources().getColor(ResourceUtil.getResId(context, "color", "read_set_text_color"));
			holder.label.setTextColor(color);
		}

		return view;
	}


}
