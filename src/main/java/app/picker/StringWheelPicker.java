/*
 * Shows a list of strings on a single wheel, which is found inside the supplied view under
 * R.id.text. The constructor binds that view, then builds the adapter and selects currentItem. At
 * construction time currentItem still holds its default of 0. Wheel selections go through a
 * WheelSelectForwarder to StringSelectListener.onSecondarySelected. The style setters store a
 * value and apply it to the wheel immediately.
 */
package app.picker;

import android.view.View;

import com.elnoren.pickerview.lib.WheelView;
import com.fanzhou.R;

import app.common.picker.adapter.ListWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StringWheelPicker {
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WheelView wheel;
    public int textSize = 18;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public WheelView.DividerType dividerType;
    public float lineSpacing = 1.6F;
	public View rootView;
    public StringSelectListener listener;
    public int gravity;
    
	public int currentItem;
	
	/**
	 * The constructor replaces this list with the caller's own instance rather than copying it.
	 * Later changes to that list therefore show up in getSelectedItem.
	 */
	public List<String> items = new ArrayList<>();
	/**
	 * bindView has to run before setupWheel, because setupWheel dereferences wheel.
	 */
	public StringWheelPicker(List<String> items,View view,int initCuritem)
	{
		this.items = items;
		bindView(view);
		setupWheel();
	}

	
	private void applyTextSize(){
		wheel.setTextSize(textSize);
    }
	
	private void applyDividerColor(){
		wheel.setDividerColor(dividerColor);	
    }
    
	private void applyDividerType(){
		wheel.setDividerType(dividerType);
    }
    
	private void applyLineSpacing(){
		wheel.setLineSpacingMultiplier(lineSpacing);
	}
    
	private void applyTextColorCenter(){
		wheel.setTextColorCenter(textColorCenter);
	}
    
	private void applyTextColorOut(){
		wheel.setTextColorOut(textColorOut);
	}

    public void setGravity(int gravity){
        this.gravity = gravity;
		wheel.setGravity(gravity);
	}
	
	/**
	 * Calling this again rebuilds the adapter from the current items. It reselects currentItem and
	 * attaches a new forwarder in place of the old one.
	 */
	public void setupWheel(){
		wheel.setAdapter(new ListWheelAdapter<>(items, items.size()));
		wheel.setCurrentItem(currentItem);
		wheel.setOnItemSelectedListener(new WheelSelectForwarder(this));
	}
    
	
    public void setLabel(String label){
    	if (label != null){
    		wheel.setLabel(label);
    	} else {
    		wheel.setLabel(rootView.getContext().getString(R.string.pickerview_hours));
    	}
    }

    public void setTextColorCenter(int textColorCenter){
        this.textColorCenter = textColorCenter;
        applyTextColorCenter();
    }

    public void setTextColorOut(int textColorOut)
    {
        this.textColorOut = textColorOut;
        applyTextColorOut();    
    }

    public View getView()
    {
        return rootView;    
    }
    
    public void setCyclic(boolean cyclic)
    {
		wheel.setCyclic(cyclic);
    }
	
	
	/**
	 * The field and the wheel are kept in step here, so a later setupWheel call reselects the same
	 * index.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		wheel.setCurrentItem(currentItem);
	}


	/**
	 * The index comes from the wheel, not from currentItem, so it reflects any scrolling the user
	 * has done. With an empty list, items.get throws an IndexOutOfBoundsException.
	 */
	public String getSelectedItem(){
		int index = wheel.getCurrentItem();
		return  items.get(index);
	}


	public void bindView(View view) {
		rootView = view;
		// If the view has no child with this id, wheel ends up null. Every later call on the wheel
		// then fails.
		wheel = (WheelView)view.findViewById(R.id.text);
	}


	public void setLineSpacingMultiplier(float lineSpacing){
		this.lineSpacing = lineSpacing;
		applyLineSpacing();
	}
	
	public void setDividerColor(int dividerColor){
		this.dividerColor = dividerColor;
		applyDividerColor();
	}

	/**
     * Check whether and how the divider lines should be displayed
     */
	public void setDividerType(WheelView.DividerType dividerType)
	{
		this.dividerType = dividerType;
		applyDividerType();
	}
	
	public void setCurvedWheel(Boolean curved){
		wheel.setCurved(curved);
	}

    public void setListener(StringSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive an item index. Of the two, WheelSelectForwarder calls only
     * onSecondarySelected.
     */
    public interface StringSelectListener {

        void onSecondarySelected(int index);

        void onFirstSelected(int index);
    }



	/**
	 * Returns null until setListener has been called.
	 */
	public static StringSelectListener getListener(StringWheelPicker holder) {
    	return holder.listener;
	}
}
