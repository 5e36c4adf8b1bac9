/*
 * Loader for dynamic lists of DynamicDataInfo items. It fixes the item type and turns off the
 * response cache in the parent DynamicListLoader. It also keeps the shared NoteImageDao, and
 * loadInBackground returns the parent's parsed result unchanged.
 */
package app.note;

import android.content.Context;
import android.os.Bundle;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.bean.TDataDynamicList;

import app.dao.NoteImageDao;

public class DynamicDataLoader extends DynamicListLoader<DynamicDataInfo> {
	public NoteImageDao store;

	public DynamicDataLoader(Context context, Bundle args) {
		super(context, args, DynamicDataInfo.class, false);
		store = NoteImageDao.getInstance(context);
	}

	@Override
	public TDataDynamicList<DynamicDataInfo> loadInBackground() {

		TDataDynamicList<DynamicDataInfo> dynamicList = super.loadInBackground();

		return dynamicList;
	}

}
