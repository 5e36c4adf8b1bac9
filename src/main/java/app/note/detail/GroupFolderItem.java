/*
 * Wraps either a group or a folder with an integer sort key, so a mixed list of both can be
 * ordered by that key alone.
 */
package app.note.detail;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.widget.GroupFolder;

public class GroupFolderItem implements Comparable<GroupFolderItem>{
	
	public GroupFolderItem(){
		
	}
	public GroupFolderItem(int sortOrder, Group group, GroupFolder folder){
		this.sortOrder = sortOrder;
		this.group = group;
		this.folder = folder;
	}

	//因为有可能是群也可能是文件夹，无字段区分，故这里使用sortOrder来进行排序。
	public int sortOrder;
	
	//群对象
	public Group group;
	
	//文件夹对象
	public GroupFolder folder;

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public GroupFolder getFolder() {
		return folder;
	}
	/**
	 * Returns a boxed Integer so that compareTo can delegate to Integer.compareTo.
	 */
	public Integer getSortOrder() {
		return sortOrder;
	}
	public Group getGroup() {
		return group;
	}
	public void setGroup(Group group) {
		this.group = group;
	}
	public void setFolder(GroupFolder folder) {
		this.folder = folder;
	}
	
	 //根据sortOrder进行排序
	 @Override
	 public int compareTo(GroupFolderItem another) {
		// Sorts ascending by sortOrder. For example, keys 3 and 7 give a negative result, and
		// equal keys give 0 whatever group or folder each item holds.
		return this.getSortOrder().compareTo(another.getSortOrder());
	 }
}
