/*
 * Shows contacts as an expandable list of groups, each holding people under a heading, with an
 * optional letter bar for jumping to a group. Callers set an adapter first, then pass people to
 * setListPerson. That method builds groups via ContactGroupManager, copies them into listGroup,
 * expands every group and refreshes the letter bar's letters. Group clicks, scrolling, member
 * loading and letter taps are handled by listener classes that receive this view.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.contacts.ContactGroupManager;
import app.contacts.popup.ContactsGroupClickListener;
import app.contacts.popup.ContactsPersonLoadListener;
import app.contacts.popup.ContactsRefreshTask;
import app.contacts.popup.ContactsScrollListener;
import app.contacts.popup.LetterClickListener;
import app.contacts.ui.ContactListAdapter;

import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.SwipeExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ContactsPersonList extends SwipeExpandableListView {

    /**
     * Handed to the adapter in setAdapter; it is refilled with clear/addAll rather than
     * reassigned, so that same object stays current.
     */
    public ArrayList<ContactPersonGroup> listGroup = new ArrayList<ContactPersonGroup>();
    public ContactListAdapter adapter;
    /**
     * Passed to buildGroups and also drives letter bar visibility: false hides the bar.
     */
    public boolean groupByLetter = true;
    public LetterBar letterBar;
    public Handler handler = new Handler();
    public OnSelectedItemUpdateListener onSelectedItemUpdateListener;

	public ContactsPersonList(Context context) {
		super(context);
		initListeners();
	}
	
	@Override
	public ContactListAdapter getExpandableListAdapter(){
		return adapter;
	}

	public ContactsPersonList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
		
	}


	public interface OnSelectedItemUpdateListener{
		void onSelectedItemsUpdated(List<ContactPersonInfo> selectedItems);
	}
	public ArrayList<ContactPersonGroup> getListGroup() {
		return listGroup;
	}
	/**
	 * Flattens every group's people into a new list, in group order and then in the order each
	 * group holds them.
	 */
	public List<ContactPersonInfo> getList_person(){
		List<ContactPersonInfo> contactPeoples = new ArrayList<ContactPersonInfo>();
		for(ContactPersonGroup group : listGroup){
			contactPeoples.addAll(group.getPersonList());
		}
		return contactPeoples;
	}

	public void initListeners()
	{

		// This static flag is shared by every PersonItemView and is set as soon as any
		// ContactsPersonList is constructed.
		PersonItemView.inContactsList = true;
		// Null removes the default expand/collapse arrow from group headers.
		setGroupIndicator(null);
		setOnGroupClickListener(new ContactsGroupClickListener(this));
		setOnScrollListener(new ContactsScrollListener(this));

		updateEmptyView();
	}

	public void refreshList()
	{
		clearOldGroups();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			
			// Expands every group after the data change, so no group appears collapsed.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandGroup(i);
			}
			
			// With no groups, the delayed refresh task is skipped and the empty view is updated
			// instead.
			if (adapter.getGroupCount() == 0){
				updateEmptyView();
				return;
			}
			
			// Posted 50 ms later on this view's Handler, so the task runs after the notify and the
			// expansions have been handled.
			handler.postDelayed(new ContactsRefreshTask(this), 50);

		}
	}
	
	/**
	 * Redraws the rows after their data changed, keeping the groups and their expanded state.
	 */
	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requires a non-null adapter; refreshList does nothing without one, and scrollToLetter
	 * dereferences it.
	 */
	public void setAdapter(ContactListAdapter adapter)
	{
		this.adapter = adapter;
		adapter.setPersonGroups(listGroup);
		super.setAdapter(adapter);
		adapter.setMemberListener(new ContactsPersonLoadListener(this));
	}
	
	private void scrollToLetter(String letter)
	{
		int position = findGroupPosition(letter);
		if (position < 0)
		{
			position = 0;
		}
		// Adapter group positions start after getDeptGroupCount() other groups, so the listGroup
		// index is shifted by that count. A letter with no match falls back to the first person
		// group.
		setSelectedGroup(position + adapter.getDeptGroupCount());
	}
	
	/**
	 * Returns the exact heading match, else the first group whose heading sorts at or after the
	 * letter, else -1 (also -1 for an empty adapter or empty letter). Example: letter "C" with
	 * headings A, B, D returns index 2, the D group. Characters below 'A', such as '#', get 100
	 * added, which places them after 'Z' (90).
	 */
	private int findGroupPosition(String letter)
	{
		if (adapter.isEmpty() || TextUtils.isEmpty(letter))
		{
			return -1;
		}
		// heads below 'A' are shifted up so they sort after the letters
		char letterChar = letter.charAt(0);
		if (letterChar < 'A') {
			letterChar += 100;
		}
		for (int i = 0; i < listGroup.size(); i++) 
		{
			String pinyinHead = listGroup.get(i).getHeadPinyin();
			if (letter.equals(pinyinHead))
			{
				return i;
			}
			else if (!TextUtils.isEmpty(pinyinHead)) 
			{
				char pinyinChar = pinyinHead.charAt(0);
				if (pinyinChar < 'A') {
					pinyinChar += 100;
				}
				if (pinyinChar >= letterChar) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Replaces the groups and the letter bar's letters without notifying the adapter or expanding
	 * groups; a null list leaves everything unchanged.
	 */
	public void setList_group(List<ContactPersonGroup> listItem)
	{
		if (listItem != null)
		{
			listGroup.clear();
			listGroup.addAll(listItem);
			ArrayList<String> listLetter = new ArrayList<String>();
			for (ContactPersonGroup group : listItem) {
				listLetter.add(group.getHeadPinyin());
			}
			if(letterBar != null){
			 letterBar.setListLetter(listLetter);
			}
		}
	}
	
	public void setListPerson(List<ContactPersonInfo> listPerson){
		// A null list keeps the current groups and only redraws.
		if (listPerson == null)
		{
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			return;
		}

		ArrayList<ContactPersonGroup> groupList = ContactGroupManager.getInstance().buildGroups(listPerson, groupByLetter);
		listGroup.clear();
		listGroup.addAll(groupList);
		refreshList();
		
		// Letters are collected after refreshList, one per group in listGroup order, so letter bar
		// entries line up with the indices findGroupPosition searches.
		ArrayList<String> listLetter = new ArrayList<String>();
		for (ContactPersonGroup group : listGroup) 
		{
			listLetter.add(group.getHeadPinyin());
		}
		if(letterBar != null){
			letterBar.setListLetter(listLetter);
		}
	}
	
	private void updateLetterBarVisibility()
	{
		if (letterBar != null && !groupByLetter) {
			letterBar.setVisibility(View.GONE);
		} else if (letterBar != null) {
			letterBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * letterBar must not be null; its taps go through LetterClickListener, and its visibility
	 * follows groupByLetter immediately.
	 */
	public void setLetterBar(LetterBar letterBar)
	{
		this.letterBar = letterBar;
		letterBar.setClickListener(new LetterClickListener(this));

		updateLetterBarVisibility();
	}

	public void setGroupByLetter(boolean groupByLetter){
		this.groupByLetter = groupByLetter;
		updateLetterBarVisibility();
	}
	
	public void setOnSelectedItemUpdateListener(OnSelectedItemUpdateListener listener)
	{
		this.onSelectedItemUpdateListener = listener;
	}
	
	/**
	 * These static accessors give outside code the selection listener and the private
	 * scrollToLetter.
	 */
	public static OnSelectedItemUpdateListener getOnSelectedItemUpdateListener(ContactsPersonList contactsPersonList)
	{
		return contactsPersonList.onSelectedItemUpdateListener;
	}
	
	public static void scrollToLetter(ContactsPersonList contactsPersonList,String letter)
	{
		contactsPersonList.scrollToLetter(letter);
	}
}
