/*
 * Drives a pair of wheel views for picking a time: one shows hours 0–23 and the other shows
 * minutes 0–59. Both wheels are passed in through the constructor. Each style setter stores its
 * value in a public field and then pushes it to both wheels together. setCurrentTime installs the
 * adapters and attaches the HourWheelListener and MinuteWheelListener, which are given this
 * picker. The listener set through setListener can be read back through the static getListener.
 * setView supplies rootView, which setLabels needs when it falls back to its default label
 * strings.
 */
package app.picker;

import android.view.Gravity;
import android.view.View;

import com.elnoren.pickerview.TimePickerView;
import com.elnoren.pickerview.lib.WheelView;
import com.fanzhou.R;

import app.common.picker.adapter.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class HourMinutePicker {
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final int DEFAULT_MIN_YEAR = 1900;
    public static final int DEFAULT_MAX_YEAR = 2100;
    public static final int DEFAULT_MIN_MONTH = 1;
    public static final int DEFAULT_MAX_MONTH = 12;
    public static final int DEFAULT_MIN_DAY = 1;
    public static final int DEFAULT_MAX_DAY = 31;

    public WheelView hourWheel;
    /**
     * The default of 18 is pushed to the wheels only by applyTextSize inside setCurrentTime, and
     * there is no public setter. A different size must therefore be written to this field before
     * setCurrentTime runs.
     */
    public int textSize = 18;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public WheelView.DividerType dividerType;	
    /**
     * The default of 1.6 reaches the wheels only when setLineSpacingMultiplier is called. Until
     * then it stays in this field and the wheels keep their own setting.
     */
    public float lineSpacing = 1.6F;
    public int minYear = DEFAULT_MIN_YEAR;
    public int maxYear = DEFAULT_MAX_YEAR;
    public int minMonth = DEFAULT_MIN_MONTH;
    public int maxMonth = DEFAULT_MAX_MONTH;
    public int minDay = DEFAULT_MIN_DAY;
    public int maxDay = DEFAULT_MAX_DAY;
    public WheelView minuteWheel;
	public View rootView;
    public HourMinuteListener listener;
    public int gravity;
    public int padding;
	public TimePickerView.Type type;
    
	/**
	 * Both adapters are rebuilt on every call. Because both ranges start at 0, the index passed
	 * equals the value shown. For example, setCurrentTime(9, 30) selects item 9 on the hour wheel
	 * and item 30 on the minute wheel.
	 */
	public void setCurrentTime(int hour,int minute) {
		this.hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		this.hourWheel.setCurrentItem(hour);
		this.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		this.minuteWheel.setCurrentItem(minute);
		// Only the text size is reapplied here. The other style fields are applied by their own
		// setters, so those setters work whether they are called before or after this method.
		applyTextSize();

		// Each call attaches a fresh pair of listeners, which replace any listeners attached
		// before. Each listener keeps a reference to this picker.
		hourWheel.setOnItemSelectedListener(new HourWheelListener(this));
		minuteWheel.setOnItemSelectedListener(new MinuteWheelListener(this));
    }
	
	private void applyTextSize(){
		hourWheel.setTextSize(textSize);
		minuteWheel.setTextSize(textSize);
    }
	
    private void applyDividerColor(){
		hourWheel.setDividerColor(dividerColor);
		minuteWheel.setDividerColor(dividerColor);	
    }
    
    private void applyDividerType(){
		hourWheel.setDividerType(dividerType);
		minuteWheel.setDividerType(dividerType);
    }
    
    private void applyLineSpacing(){
		hourWheel.setLineSpacingMultiplier(lineSpacing);
		minuteWheel.setLineSpacingMultiplier(lineSpacing);
    }
    
    private void applyTextColorCenter(){
		hourWheel.setTextColorCenter(textColorCenter);
		minuteWheel.setTextColorCenter(textColorCenter);
    }
    
    private void applyTextColorOut(){
		hourWheel.setTextColorOut(textColorOut);
		minuteWheel.setTextColorOut(textColorOut);
    }

    /**
     * Both wheels get the same gravity value here.
     */
    public void setGravity(int gravity)
    {
        this.gravity = gravity;
		hourWheel.setGravity(gravity);
		minuteWheel.setGravity(gravity);
    }
	
	/**
	 * @Description: 设置小时的gravity
	 */
	public void setHourGravity(int gravity)
	{
		this.gravity = gravity;
		hourWheel.setGravity(Gravity.RIGHT);
	}
	
	/**
	 * @Description: 设置分钟的gravity
	 */
	public void setMinuteGravity(int gravity)
	{
		this.gravity = gravity;
		minuteWheel.setGravity(Gravity.LEFT);
	}
	
	/**
	 * @Description: 设置分钟wheelview的左padding
	 */
	public void setMinutePaddingLeft(int padding){
		minuteWheel.setPaddingLeft(padding);
	}
	
	/**
	 * @Description: 设置小时wheelview的右padding
	 */
	public void setHourPaddingRight(int padding){
		hourWheel.setPaddingRight(padding);
	}

    /**
     * This setter and the others like it store the value before applying it. That way the field
     * always matches what the wheels currently show.
     */
    public void setTextColorCenter(int textColorCenter)
    {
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
    
    public String getTime(){ 
    	StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
	
    
    /**
     * A null label falls back to a string resource read through rootView's context. If setView has
     * not been called first, that fallback throws a NullPointerException.
     */
    public void setLabels(String hourLabel, String minuteLabel)
    {
    	if (hourLabel != null){
    		hourWheel.setLabel(hourLabel);
    	} else {
    		hourWheel.setLabel(rootView.getContext().getString(R.string.pickerview_hours));
    	}
    	if (minuteLabel != null){
    		minuteWheel.setLabel(minuteLabel);
    	} else {
    		minuteWheel.setLabel(rootView.getContext().getString(R.string.pickerview_minutes));
    	}
    }
    
    /**
     * The cyclic flag goes straight to both wheels and is not stored in a field.
     */
    public void setCyclic(boolean cyclic)
    {
		hourWheel.setCyclic(cyclic);
		minuteWheel.setCyclic(cyclic);
    }
    
    public void setView(View view){
        rootView = view;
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
	
	public void setCurvedWheels(Boolean curved){
		hourWheel.setCurved(curved);
		minuteWheel.setCurved(curved);
	}

    public void setListener(HourMinuteListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until setListener has been called. Code that holds only the picker can use this
     * to reach the current listener.
     */
    public static HourMinuteListener getListener(HourMinutePicker picker) {
        return picker.listener;
    }

    /**
     * The constructor only stores the wheels and fixes type to HOURS_MINS. The wheels have no
     * adapters until setCurrentTime runs.
     */
    public HourMinutePicker(WheelView hour,WheelView minute)
    {
		this.hourWheel = hour;
		this.minuteWheel = minute;
		this.type = TimePickerView.Type.HOURS_MINS;
    }

	
    /**
     * Receives selection events for the hour wheel and the minute wheel separately.
     */
    public interface HourMinuteListener {
        void onHourSelected(int hour);

        void onMinuteSelected(int min);
    }

}
