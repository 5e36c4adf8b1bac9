/*
 * Starts GroupSelectorActivity by packing options into intent extras under the keys title,
 * selectMode, maxSelectCount, from and resource. It also serves as a process-wide holder for a
 * group selection and two listeners, reached through getInstance. The static launch methods never
 * touch that shared state. The selection and listeners stay in the singleton until they are
 * replaced or cleared.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.GroupSelectorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectorLauncher {

/**
 * These are the values stored under the selectMode extra.
 */
public static final int MODE_MULTI = 0;
public static final int MODE_SINGLE = 1;
public static final int MODE_FOLDER = 2;

/**
 * These reuse the values 0 and 1, so they differ from the select modes only by the key they are
 * stored under.
 */
public static final int MODE_DEFAULT = 0;
public static final int MODE_RESOURCE = 1;

/**
 * The instance is created eagerly, so the null check in getInstance only matters if this public
 * field is set to null.
 */
public static GroupSelectorLauncher instance = new GroupSelectorLauncher();

public List<Group> selectedGroups = new ArrayList<>();

public OnGroupsLoadedListener loadListener;
public OnFolderSelectedListener folderListener;

public static synchronized GroupSelectorLauncher getInstance() {
if (instance == null) {
synchronized (GroupSelectorLauncher.class) {
if (instance == null) {
instance = new GroupSelectorLauncher();
}
}
}
return instance;
}

public static void launch(Context context) {
// Passing Integer.MAX_VALUE as the limit gives multi-select with no practical cap on the count.
launchWithTitleAndLimit(context, null, Integer.MAX_VALUE);
}

public static void launchSingle(Context context) {
launchSingleWithTitle(context, null);
}

public static void launchSingleWithTitle(Context context, String title) {
Intent intent = new Intent(context, GroupSelectorActivity.class);
Bundle bundle = new Bundle();
// Single mode sets no maxSelectCount extra.
bundle.putInt("selectMode", MODE_SINGLE);
if (title != null) {
bundle.putString("title", title);
}
intent.putExtras(bundle);
context.startActivity(intent);
}

/**
 * The result comes back to the activity's onActivityResult with requestCode. The resource travels
 * as a Parcelable extra next to from.
 */
public static void launchForResult(Activity activity, int requestCode, int from, Resource resource) {
Intent intent = new Intent(activity, GroupSelectorActivity.class);
Bundle bundle = new Bundle();
bundle.putInt("from", from);
bundle.putInt("selectMode", MODE_SINGLE);
bundle.putParcelable("resource", resource);
intent.putExtras(bundle);
activity.startActivityForResult(intent, requestCode);
}

public static void launchWithMode(Context context, String title, int mode) {
Intent intent = new Intent(context, GroupSelectorActivity.class);
Bundle bundle = new Bundle();
if (title != null) {
bundle.putString("title", title);
}
// The mode is stored without checking, so values outside the MODE_ constants reach the activity
// unchanged. No maxSelectCount is set here.
bundle.putInt("selectMode", mode);
intent.putExtras(bundle);
context.startActivity(intent);
}

public static void launchWithTitleAndLimit(Context context, String title, int limit) {
Intent intent = new Intent(context, GroupSelectorActivity.class);
if (title != null) {
// Here the title goes straight into the intent extras, and putExtras below merges the bundle into
// the same extras.
intent.putExtra("title", title);
}
Bundle bundle = new Bundle();
// A limit of exactly 1 switches to single mode and drops the count. Any other value, including 0
// or a negative one, gives multi mode with that value as maxSelectCount. For example, a limit of 5
// gives MODE_MULTI with maxSelectCount 5.
if (limit == 1) {
bundle.putInt("selectMode", MODE_SINGLE);
} else {
bundle.putInt("selectMode", MODE_MULTI);
bundle.putInt("maxSelectCount", limit);
}
intent.putExtras(bundle);
context.startActivity(intent);
}

public List<Group> getSelectedGroups() {
// Returns the live shared list, not a copy, so a caller's edits change the selection.
return selectedGroups;
}

public void replaceSelectedGroups(List<Group> groups) {
// Clearing comes first, so passing the list returned by getSelectedGroups empties the selection,
// since both are the same object. A null argument throws after the clear.
selectedGroups.clear();
selectedGroups.addAll(groups);
}

public void clearSelectedGroups() {
selectedGroups.clear();
}

public void setLoadListener(OnGroupsLoadedListener loadListener) {
this.loadListener = loadListener;
}

public OnGroupsLoadedListener getLoadListener() {
return loadListener;
}

public void clearLoadListener() {
loadListener = null;
}

public void setFolderListener(OnFolderSelectedListener folderListener) {
this.folderListener = folderListener;
}

public OnFolderSelectedListener getFolderListener() {
return folderListener;
}

public interface OnFolderSelectedListener {

void onFolderSelected(Group group, TopicFolder folder);

}

public interface OnGroupsLoadedListener {

void onGroupsLoaded(List<Group> groups);

}

}
