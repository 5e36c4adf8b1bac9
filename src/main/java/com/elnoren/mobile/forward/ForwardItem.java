/*
 * A vertical LinearLayout that shows one forwarding choice as an icon button and a text label,
 * inflated from a header layout. Both constructors inflate the header, so the icon and label views
 * exist before setData fills them from a ForwardOption. The option's availability flag selects
 * both which icon name is used and which label color is applied.
 */
package com.elnoren.mobile.forward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ResourceUtil;

import com.elnoren.mobile.R;

public class ForwardItem extends LinearLayout {

    public Context context;
    public View headerView;
    public ImageButton iconButton;
    public TextView labelView;
 
    public ForwardOption forwardOption; 
    
    public ForwardItem(Context context) {
        super(context);
        initView(context) ;
    }

    public ForwardItem(Context context, AttributeSet attrs) {
        super(context, attrs); 
        initView(context) ;
    } 
   
    private void initView(Context context){
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout params declared on the header's root, so
        // addView gives the header this LinearLayout's default params instead.
        headerView = inflater.inflate(R.layout.item_forward_header, null);
        addView(headerView);
        iconButton = (ImageButton) headerView.findViewById(R.id.btn_icon);
        labelView = (TextView) headerView.findViewById(R.id.tv_label);
    }
    
    public ForwardOption getForwardOption() {
        return forwardOption;
    }

    public String getOption(){
        // Returns null before any option has been set, unlike setData, which needs a non-null
        // option.
        if(forwardOption == null){
            return null;
        }
        return forwardOption.getOption();
    }

    public void setData(ForwardOption forwardOption){
        this.forwardOption = forwardOption;
        // An available option shows its icon and an unavailable one shows its disabled icon; both
        // names are looked up with the context saved in initView.
        if(forwardOption.isAvailable()){
            iconButton.setImageResource(ResourceUtil.getDrawableId(context, forwardOption.getIcon()));  
        }else{
            iconButton.setImageResource(ResourceUtil.getDrawableId(context, forwardOption.getDisabledIcon()));  
        }
        labelView.setText(forwardOption.getOption());
        
        if(forwardOption.isAvailable()){
            labelView.setTextColor(Color.parseColor("#3A3A39"));
        }else{
           labelView.setTextColor(Color.parseColor("#999999"));
        }
       
    }

}
