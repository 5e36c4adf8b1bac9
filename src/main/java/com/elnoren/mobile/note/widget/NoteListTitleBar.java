/*
 * Title bar view for the note list: three radio tabs, a title text that can replace them, and a
 * select-all toggle. The friend tab doubles as a group picker: its label and arrow icon reflect
 * the current NoteGroup, and clicking it again opens a NoteGroupDialog filled from noteGroups.
 * setType decides whether noteGroups is rebuilt from contact groups or from circle folders.
 * setSelFriendGroup and setSelFriendGroupUp move the old selection into lastNoteGroup and notify
 * the listener, while resetState and setType replace the selection silently with an "all" entry.
 * Clicks on the other tabs are posted on the default EventBus instead of being handled here.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.common.view.ViewFinder;
import app.contacts.ContactManager;
import app.common.task.TaskCallback;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.note.BooleanResultListener;
import app.main.module.note.event.TitleBarClickEvent;
import app.note.listener.FriendButtonDismissListener;
import app.note.listener.FriendGroupSelectListener;
import app.note.listener.NoteGroupDialog;
import app.note.listener.NoteGroupLoadCallback;
import app.note.listener.NoteTitleBarGroupListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.note.NoteGroup;
import com.elnoren.study.contacts.PersonGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 专门给笔记列表用的Title
 */
@NBSInstrumented
public class NoteListTitleBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Values for type; refreshFromType only branches on 1, and every other value takes the
	 * contact-group path.
	 */
	public static final int MODE_GROUP = 1;
	public static final int MODE_FRIEND = 0;
	/**
	 * 0: 笔记本分组是个人通讯录分组
	 * 1: 笔记本分组是圈子分组
	 */
	public int type;
	
	public RadioButton friendRadio;
	public RadioButton groupsRadio;
	public RadioButton myRadio;
	public RadioGroup radioGroup;
	public TextView selectAllView, titleView;
	/**
	 * Last icon given to setFriendBtnDrawable, reapplied by setFriendBtnText after each label
	 * change; it starts at 0, which the platform treats as no drawable.
	 */
	public int friendDrawableRes;
	/**
	 * Flipped on each select-all click; the label then shows the opposite action.
	 */
	public boolean allSelected;
	/**
	 * Set only by the selectXxxTab methods, never by onClick, so it stays null until one of them
	 * runs and every tab click until then posts an event.
	 */
	public Button currentButton;
	public List<NoteGroup> noteGroups;
	/**
	 * Current selection and the one it replaced; only setSelFriendGroup and setSelFriendGroupUp
	 * update lastNoteGroup.
	 */
	public NoteGroup selNoteGroup;
	public NoteGroup lastNoteGroup;
	public OnNoteGroupSelectedListener noteGroupListener;
	public NoteGroupDialog friendGroupDialog;
	public BooleanResultListener selectAllListener;
	
	public interface OnNoteGroupSelectedListener {
		void onNoteGroupSelected(NoteGroup noteGroup);
	}
	
	public NoteListTitleBar(Context context) {
		super(context);
		initViews();
	}

	public NoteListTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Wraps a contact group: its id is turned into a string by concatenation, so 7 becomes "7",
	 * and the NoteGroup id is fixed at 3.
	 */
	private NoteGroup toNoteGroup(PersonGroup personGroup) {
		NoteGroup noteGroup = new NoteGroup();
		noteGroup.setGroupId("" + personGroup.getId());
		noteGroup.setName(personGroup.getName());
		noteGroup.setId(3);
		return noteGroup;
	}
	
	/**
	 * Same for a circle, whose id is passed through as is; the NoteGroup id is fixed at 4.
	 */
	private NoteGroup toNoteGroup(Group circle) {
		NoteGroup noteGroup = new NoteGroup();
		noteGroup.setGroupId(circle.getId());
		noteGroup.setName(circle.getName());
		noteGroup.setId(4);
		return noteGroup;
	}

	/**
	 * Inflates the layout into this bar, routes all three tabs and select-all to onClick, and
	 * starts with the "all" label and an empty group list.
	 */
	private void initViews() {
		View view = getLayoutView();
		titleView = (TextView) ViewFinder.find(view, R.id.tvTitle);
		selectAllView = (TextView) ViewFinder.find(view, R.id.btnAllSel);
		radioGroup = (RadioGroup) ViewFinder.find(view, R.id.rgContainer);
		friendRadio = (RadioButton) ViewFinder.find(view, R.id.rbtnFriend);
		groupsRadio = (RadioButton) ViewFinder.find(view, R.id.rbtnGroups);
		myRadio = (RadioButton) ViewFinder.find(view, R.id.rbtnMy);
		friendRadio.setOnClickListener(this);
		groupsRadio.setOnClickListener(this);
		myRadio.setOnClickListener(this);
		setFriendBtnText(R.string.pcenter_notes_all_all);
		selectAllView.setOnClickListener(this);
		resetState();
	}
	
	/**
	 * Restores a selection from a type and group id; without group id text the type is forced to
	 * 3. The dialog is created here if needed, so findGroup can search noteGroups before
	 * showFriendDialog ever runs. Lookup falls back from an exact (type, groupId) match to
	 * findGroup(type, null), then to a new group built from the arguments: type 4 with groupId
	 * "12" and no match at all yields NoteGroup(4, groupName) with groupId "12".
	 */
	public void selectNoteGroup(int type, String groupId, String groupName) {
		if (!StringUtils3.hasText(groupId)) {
			type = 3;
		}
		if (null == this.friendGroupDialog) {
			this.friendGroupDialog = new NoteGroupDialog(getContext(), this.type);
		}
		this.friendGroupDialog.setGroups(this.noteGroups);
		NoteGroup ng = this.friendGroupDialog.findGroup(type, groupId);
		if (null != ng) {
			setSelFriendGroup(ng);
		}else {
			ng = this.friendGroupDialog.findGroup(type, null);
			if (null != ng) {
				setSelFriendGroup(ng);
			}else {
				ng = new NoteGroup(type, groupName);
				ng.setGroupId(groupId);
				setSelFriendGroup(ng);
			}
		}
	}
	
	/**
	 * Assigns a new list instead of clearing the old one; the selection becomes an id-1 "all"
	 * entry without calling the listener.
	 */
	public void resetState() {
		noteGroups = new ArrayList<NoteGroup>();
		setFriendBtnText(R.string.pcenter_notes_all_all);
		selNoteGroup = new NoteGroup(1, getResources().getString(R.string.pcenter_notes_all_all));
	}
	
	/**
	 * Builds a fresh dialog on every call, fills it from the cached contact groups, and marks the
	 * current selection by both id and groupId. The up arrow is set just before show, and this bar
	 * is handed to the select and dismiss listeners.
	 */
	public void showFriendDialog() {
		friendGroupDialog = new NoteGroupDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
		// The cached copy is shown straight away while fetchGroupsFromServer refreshes in the background.
		// NoteGroupLoadCallback then goes through refreshDialogSelection to update the open
		// dialog.
		List<PersonGroup> personGroups = ContactManager.copyGroups();
		ContactManager.getInstance(getContext()).fetchGroupsFromServer(new NoteGroupLoadCallback(this));
		setPersonList(personGroups);
		friendGroupDialog.setGroups(noteGroups);
		friendGroupDialog.setSelectedId(selNoteGroup.getId());
		friendGroupDialog.setSelectedGroupId(selNoteGroup.getGroupId());
		friendGroupDialog.setListener(new FriendGroupSelectListener(this));
		friendGroupDialog.setCanceledOnTouchOutside(true);
		friendGroupDialog.setOnDismissListener(new FriendButtonDismissListener(this));
		setFriendBtnDrawable(R.drawable.white_ic_up);
		friendGroupDialog.show();
	}
	
	/**
	 * Does nothing while the cache is null. Otherwise it rebuilds noteGroups, pushes them to the
	 * dialog if one exists, and passes the entry matching the current id and groupId to
	 * setSelFriendGroup, which also refreshes the arrow. With no match the selection is left as it
	 * was.
	 */
	public void refreshDialogSelection() {
		List<PersonGroup> personGroups = ContactManager.copyGroups();
		if (null != personGroups) {
			setPersonList(personGroups);
			NoteGroupDialog dialog = this.friendGroupDialog;
			if (dialog != null) {
				dialog.setGroups(this.noteGroups);
				NoteGroup ng = dialog.findGroup(this.selNoteGroup.getId(), this.selNoteGroup.getGroupId());
				if (null != ng) {
					setSelFriendGroup(ng);
				}
			}
		}
	}
	
	public void selectMyTab() {
		radioGroup.check(R.id.rbtnMy);
		currentButton = myRadio;
		setFriendBtnDrawable(R.drawable.blue_ic_down);
	}

	public void selectGroupsTab() {
		radioGroup.check(R.id.rbtnGroups);
		currentButton = groupsRadio;
		setFriendBtnDrawable(R.drawable.blue_ic_down);
	}
	
	/**
	 * Swaps the tab strip for plain title text.
	 */
	public void showTitle(String title) {
		radioGroup.setVisibility(View.GONE);
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the title text; radioGroup visibility is left as it is. The friend tab gets the white
	 * arrow, while the other two tabs use the blue one.
	 */
	public void selectFriendTab() {
		titleView.setVisibility(View.GONE);
		radioGroup.check(R.id.rbtnFriend);
		currentButton = friendRadio;
		setFriendBtnDrawable(R.drawable.white_ic_down);
	}

	public NoteGroup getLastNoteGroup() {
		return lastNoteGroup;
	}

	/**
	 * Inflating with this as root attaches the layout, so the returned view is this bar itself.
	 */
	public View getLayoutView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.view_note_list_title_bar, this);
	}

	public NoteGroup getSelNoteGroup() {
		return selNoteGroup;
	}

	/**
	 * Clicking the current tab again opens the group dialog if it is the friend tab and is
	 * otherwise ignored. Select-all flips allSelected, relabels itself and reports the new state.
	 * Any other click posts a TitleBarClickEvent carrying type, the view id and the current
	 * selection. Every path ends with the instrumentation exit call, which is why the early return
	 * repeats it.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v == currentButton) {
			if (currentButton == friendRadio) {
				showFriendDialog();
			}
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v == selectAllView) {
			// 全选
			allSelected = !allSelected;
			if (allSelected) {
				selectAllView.setText(R.string.downloadres_unSelectAll);
			} else {
				selectAllView.setText(R.string.downloadres_selectAll);
			}
			if(selectAllListener!=null){
				selectAllListener.onResult(allSelected);
			}
		} else {
			EventBus.getDefault().post(new TitleBarClickEvent(type, v.getId(), selNoteGroup));
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	/**
	 * Stores the icon so label changes can restore it; the icon goes on the right side with 20 px
	 * padding.
	 */
	public void setFriendBtnDrawable(int drawable) {
		friendDrawableRes = drawable;
		friendRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
		friendRadio.setCompoundDrawablePadding(20);
	}

	public void setNoteGroupListener(OnNoteGroupSelectedListener listener) {
		noteGroupListener = listener;
	}
	
	public void setOnSelectAllListener(BooleanResultListener listener){
		selectAllListener = listener;
	}

	/**
	 * The arrow is refreshed even when the same group comes in, but an equal group returns before
	 * lastNoteGroup, the label or the listener change, so reselecting never notifies twice. The
	 * arrow is white while the friend tab is checked and blue otherwise.
	 */
	public void setSelFriendGroup(NoteGroup noteGroup) {
		if (noteGroup == null) {
			return;
		}
		if (friendRadio.isChecked()) {
			setFriendBtnDrawable(R.drawable.white_ic_down);
		} else {
			setFriendBtnDrawable(R.drawable.blue_ic_down);
		}
		if (noteGroup.equals(selNoteGroup)) {
			return;
		}

		lastNoteGroup = selNoteGroup;
		selNoteGroup = noteGroup;
		setFriendBtnText(noteGroup.getName());
		if (noteGroupListener != null) {
			noteGroupListener.onNoteGroupSelected(noteGroup);
		}
	}

	/**
	 * Same as setSelFriendGroup, except it shows the up arrow and only while the dialog is
	 * showing.
	 */
	public void setSelFriendGroupUp(NoteGroup noteGroup) {
		if (noteGroup == null) {
			return;
		}
		if (null != friendGroupDialog && friendGroupDialog.isShowing()) {
			if (friendRadio.isChecked()) {
				setFriendBtnDrawable(R.drawable.white_ic_up);
			} else {
				setFriendBtnDrawable(R.drawable.blue_ic_up);
			}
		}
		if (noteGroup.equals(selNoteGroup)) {
			return;
		}
		lastNoteGroup = selNoteGroup;
		selNoteGroup = noteGroup;
		setFriendBtnText(noteGroup.getName());
		if (noteGroupListener != null) {
			noteGroupListener.onNoteGroupSelected(noteGroup);
		}
	}
	
	/**
	 * Keeps entries whose getIsFolder() is 1, in their original order; null or empty input gives
	 * an empty list.
	 */
	private List<Group> filterFolders(List<Group> list) {
		List<Group> result = new ArrayList<Group>();
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				Group g = list.get(i);
				if (g.getIsFolder() == 1) {
					result.add(g);
				}
			}
		}
		return result;
	}
	
	public void setType(int type) {
		this.type = type;
		refreshFromType();
	}
	
	/**
	 * Type 1 resets the selection to an id-4 "all" entry and fills noteGroups from circle folders.
	 * When the circle root has no entries yet, it starts fetchCircles with a listener on this bar
	 * and leaves noteGroups untouched for now. Any other type uses the cached contact groups, or,
	 * if none are cached, calls fetchGroups without a callback, so this call does not fill
	 * noteGroups. Both paths set the tab strip to 178 dp.
	 */
	private void refreshFromType() {
		if (type == 1) {
			setFriendBtnText(R.string.pcenter_notes_all_all);
			selNoteGroup = new NoteGroup(4, getResources().getString(R.string.pcenter_notes_all_all));
			List<Group> all = GroupManager.getInstance(getContext()).getCircleRoot().getList();
			if (all.isEmpty()) {
				GroupManager.getInstance(getContext()).fetchCircles(getContext(), new NoteTitleBarGroupListener(this));
			} else {
				List<Group> folders = GroupManager.getInstance(getContext()).getCircleFolders();
				setGroupList(filterFolders(folders));
			}
			radioGroup.getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 178.0f);
		} else {
			List<PersonGroup> personGroups = ContactManager.copyGroups();
			if (personGroups != null && !personGroups.isEmpty()) {
				setPersonList(personGroups);
			} else {
				ContactManager.getInstance(getContext()).fetchGroups((TaskCallback) null);
			}
			radioGroup.getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 178.0f);
		}
	}
	
	/**
	 * Clears first, so noteGroups holds only the latest source, in input order.
	 */
	private void setPersonList(List<PersonGroup> personGroups){
		noteGroups.clear();
		for (PersonGroup pg : personGroups) {
			NoteGroup newObj = toNoteGroup(pg);
			noteGroups.add(newObj);
		}
	}
	
	private void setGroupList(List<Group> groups) {
		noteGroups.clear();
		for (Group pg : groups) {
			NoteGroup newObj = toNoteGroup(pg);
			noteGroups.add(newObj);
		}
	}
	
	/**
	 * Reapplies the stored icon after every label change.
	 */
	public void setFriendBtnText(String text) {
		friendRadio.setText(text);
		setFriendBtnDrawable(friendDrawableRes);
	}
	
	private void setFriendBtnText(int resId) {
		friendRadio.setText(resId);
		setFriendBtnDrawable(friendDrawableRes);
	}

	public void releaseResources() {
	}

	/**
	 * Anchors the popup under the friend tab, shifted 25 dp to the left.
	 */
	public void showDropDown(PopupWindow window) {
		showDropDownAt(window, this.friendRadio);
	}

	public void showDropDownAt(PopupWindow window, View anchor) {
		window.showAsDropDown(anchor, -DisplayUtils.dpToPx(getContext(), 25.0f), 0);
	}

	/**
	 * Static routes into the bar's state; setPersonList is private, so this is how other classes
	 * reach it.
	 */
	public static void updatePersonGroups(NoteListTitleBar bar, List<PersonGroup> personGroups) {
		bar.setPersonList(personGroups);
	}

	public static List<NoteGroup> getNoteGroups(NoteListTitleBar bar) {
		return bar.noteGroups;
	}

	public static NoteGroup getSelectedNoteGroup(NoteListTitleBar bar) {
		return bar.selNoteGroup;
	}
}
