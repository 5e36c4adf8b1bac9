/*
 * Renders one department row: its name with optional search highlighting, a member count, a
 * self-created marker, a check box and action buttons beside the content. onFinishInflate binds
 * the child views and reads the current account's uid. setDepartmentInfo then uses that uid to
 * decide whether this user may delete the department. The setActionButtons methods choose which
 * buttons show and give the content container a negative right margin equal to their total width.
 * A click opens ContactsPersonActivity for the bound department.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.datalist.TitleProvider;
import app.attachment.media.KeywordHighlighter;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.ContactsPersonActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeptItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Button widths in dp, converted to pixels only when the margin is set.
     */
    public int editButtonWidth = 70;
    public int buttonWidth = 56;

    public View itemContainer;
    public TextView nameView;
	public TextView selfCreateView;
    public TextView editView;
    public TextView deleteView;
    public TextView countView;
    public View lineView;

	public View leftArea ;
	public CheckBox checkBox ;
	public TextView chatGroupView;
	public TextView groupView;

    public ContactsDepartmentInfo departmentInfo;
	public int currentUid;
	public boolean selected = false;
	public TextView onekeyChatGroupView;
	public TextView onekeyXGroupView;
	public TextView unreadTagQlView;
	public TextView unreadTagXzView;

	public DeptItemView(Context context) {
		super(context);
	}

    /**
     * Like setActionButtons, except that when showGroup is false the result depends on deptType.
     * Type 1 hides both chatGroupView and groupView; any other type shows groupView and adds 70+70
     * dp. Example: showGroup false, deptType 2, showEdit true, showDelete false gives 70+70+70 =
     * 210 dp.
     */
    public void setActionButtonsByType(boolean showEdit, boolean showDelete, boolean showGroup,int deptType) {
        int actionButtonTotalWidth = 0;
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemContainer.getLayoutParams();

        if (showGroup) {
        	chatGroupView.setVisibility(VISIBLE);
        	groupView.setVisibility(GONE);
        	actionButtonTotalWidth += buttonWidth + buttonWidth;
        } else {
        	if(deptType==1){
        		groupView.setVisibility(GONE);
				chatGroupView.setVisibility(GONE);
        	}else{
        		chatGroupView.setVisibility(GONE);
            	groupView.setVisibility(VISIBLE);
            	actionButtonTotalWidth += editButtonWidth + editButtonWidth;
        	}
        }
        if (showEdit) {
            editView.setVisibility(VISIBLE);
            actionButtonTotalWidth += editButtonWidth;
        } else {
            lp.rightMargin = 0;
            editView.setVisibility(GONE);
        }
        if (showDelete) {
            deleteView.setVisibility(VISIBLE);
            actionButtonTotalWidth += buttonWidth;
        } else {
            lp.rightMargin = 0;
            deleteView.setVisibility(GONE);
        }
        // The negative margin lets itemContainer extend past the right edge by the buttons' total
        // width, e.g. 56+56+70+56 = 238 dp with every button shown.
        lp.rightMargin = -DisplayUtils.dipToPx(getContext(), actionButtonTotalWidth);
        itemContainer.setLayoutParams(lp);
    }
    /**
     * Shows or hides chatGroupView and groupView together; the summed width sets the same negative
     * right margin.
     */
    public void setActionButtons(boolean showEdit, boolean showDelete, boolean showGroup) {
        int actionButtonTotalWidth = 0;
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemContainer.getLayoutParams();

        if (showGroup) {
            chatGroupView.setVisibility(VISIBLE);
            groupView.setVisibility(VISIBLE);
            actionButtonTotalWidth += buttonWidth + buttonWidth;
        } else {
        	chatGroupView.setVisibility(GONE);
        	groupView.setVisibility(GONE);
        }
        if (showEdit) {
            editView.setVisibility(VISIBLE);
            actionButtonTotalWidth += editButtonWidth;
        } else {
            lp.rightMargin = 0;
            editView.setVisibility(GONE);
        }
        if (showDelete) {
            deleteView.setVisibility(VISIBLE);
            actionButtonTotalWidth += buttonWidth;
        } else {
            lp.rightMargin = 0;
            deleteView.setVisibility(GONE);
        }
        lp.rightMargin = -DisplayUtils.dipToPx(getContext(), actionButtonTotalWidth);
        itemContainer.setLayoutParams(lp);
    }

	public boolean isChecked(){
		return checkBox.isChecked() ;
	}

	public void setChecked(boolean check){
		checkBox.setChecked(check);
	}

	/**
	 * Swaps the box's drawable along with its state, so checked and unchecked rows use those two
	 * images.
	 */
	public void setCheckedWithDrawable(boolean check){
		if(check){
			checkBox.setChecked(true);
			checkBox.setButtonDrawable(R.drawable.group_member_checked);
		}else{
			checkBox.setChecked(false);
			checkBox.setButtonDrawable(R.drawable.state_unchecked);
		}
	}
	/**
	 * Requires departmentInfo to be set; the self-created marker shows only for a level-1
	 * department that can be deleted.
	 */
	public void setCanDelete(boolean en) {
		departmentInfo.setCanDel(en);
		selfCreateView.setVisibility(( departmentInfo.getLevel() == 1 && en ) ? VISIBLE : GONE );
	}

    public ContactsDepartmentInfo getDepartmentInfo() {
        return departmentInfo;
    }

    public DeptItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * departmentInfo must be set before a click, because it is the only data passed to the
	 * activity, under the "department" key. The instrumentation enter and exit calls bracket the
	 * handler.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Intent turnOn = new Intent(getContext(), ContactsPersonActivity.class);
		turnOn.putExtra("department", departmentInfo);
		getContext().startActivity(turnOn);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		itemContainer = findViewById(R.id.itemContainer);
		nameView = (TextView) findViewById(R.id.tv_name);
		selfCreateView = (TextView)findViewById(R.id.tv_self_create);
		leftArea = findViewById(R.id.v_left_area);

		// A non-numeric uid leaves currentUid unchanged (0 on a fresh view), so the creator check
		// then matches only departments whose creatorid is 0.
		try{
			currentUid = Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid());
		} catch (NumberFormatException e){
		}

		editView = (TextView) findViewById(R.id.tvEdit);
		deleteView = (TextView) findViewById(R.id.tvDelete);
		chatGroupView = (TextView) findViewById(R.id.tvChatGroup);
		groupView = (TextView) findViewById(R.id.tvGroup);
		checkBox = (CheckBox) findViewById(R.id.cb_selected);

		countView = (TextView) findViewById(R.id.tvCount);
		onekeyChatGroupView = (TextView) findViewById(R.id.bn_onekeyChatGroup);
		onekeyXGroupView = (TextView) findViewById(R.id.bn_onekeyXGroup);
		// Taps go to the row, not the check box; the box changes only through setChecked or
		// setCheckedWithDrawable.
		checkBox.setClickable(false);
		unreadTagQlView = (TextView) findViewById(R.id.tv_unread_tag_ql);
		unreadTagXzView = (TextView) findViewById(R.id.tv_unread_tag_xz);
		lineView = findViewById(R.id.vLine);
	}

	/**
	 * Needs onFinishInflate to have run, since it writes to nameView, countView and
	 * selfCreateView.
	 */
	public void setDepartmentInfo(ContactsDepartmentInfo item)
    {
        departmentInfo = item;
        String deptName = departmentInfo.getName();

        // When the hosting context supplies a search keyword, matches in the name are highlighted;
        // otherwise the plain name is shown.
        if(getContext() instanceof TitleProvider){
			TitleProvider titleProvider = (TitleProvider)getContext();
			SpannableStringBuilder sb = KeywordHighlighter.highlightKeyword(deptName,titleProvider.getInputKeyword());
			nameView.setText(sb);
		}else{
			nameView.setText(deptName);
		}

        // Zero or negative counts show an empty label rather than a number.
        if(departmentInfo.getUsercount() > 0)
            countView.setText("" + departmentInfo.getUsercount());
        else
            countView.setText("");

		// Deletable only when custom is 1 and the creator is the current user. For example, custom
		// 1, creatorid 42 and currentUid 42 enables deletion, while creatorid 7 disables it.
		if(departmentInfo.getCustom() == 1 && departmentInfo.getCreatorid()  == currentUid){
			setCanDelete(true);
		} else {
			setCanDelete(false);
		}
    }

	/**
	 * Turning selection on reveals only the check box; turning it off also hides leftArea, which
	 * nothing here shows again.
	 */
	public void setSelect(boolean selected){
		this.selected = selected ;
		if(selected){
			checkBox.setVisibility(VISIBLE);
		} else {
			checkBox.setVisibility(GONE);
			leftArea.setVisibility(GONE);
		}
	}
}
