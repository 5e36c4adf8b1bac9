/*
 * Completion hook for the fragment's DataLoader. For the current folder's loader it parses the
 * result into Resource objects. When the group lacks folder-adding rights and the load succeeded,
 * it also filters entries of one catalog before the fragment receives the list.
 */
package app.group.listener;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.Iterator;
import java.util.List;

public class ResourceLoadListener implements DataLoader.OnCompleteListener {

public final ResourceListFragment fragment;

public ResourceLoadListener(ResourceListFragment fragment) {
this.fragment = fragment;
}

@Override
public void onCompleteInBackground(Context context, int id, Result result) {
// Results from loaders of other folders are left unparsed.
if (id == ResourceUtils.getFolderInfo(ResourceListFragment.getFolderOf(fragment)).getCfid()) {
DataParser.parseList3(fragment.getActivity(), result, Resource.class);
if(!ResourceListFragment.canAddToFolder(fragment, ResourceListFragment.getGroupOf(fragment)) && result.getStatus() == 1) {
for (Iterator<Resource> it = ((List<Resource>) result.getData()).iterator(); it.hasNext(); ) {
// without folder rights, app entries of this catalog above level 900 are dropped
Resource res = it.next();
if(StringUtils3.isEqual(res.getCataid(), "100000001")){
// In that catalog, contents are cast to AppInfo, so any other type there throws. Entries that are
// kept also have their contents cleared.
if(900 < ((AppInfo) res.getContents()).getLevel()) it.remove();
res.setContents(null);
}
}
}
}
}
}
