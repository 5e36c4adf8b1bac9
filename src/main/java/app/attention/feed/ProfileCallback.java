/*
 * When a shared item is selected, opens the shelf-tab page for its owner: builds an Intent
 * carrying uid, puid and name, with the numeric ids turned into strings, and launches it through
 * FragmentLauncher with the fragment's context.
 */
package app.attention.feed;

import android.content.Intent;

import app.search.FragmentLauncher;
import app.resource.folder.ShelfTabFragment;

import com.elnoren.mobile.attention.model.SharedData;

public class ProfileCallback implements SharedDataAdapter.JsCallback {

	public final FeedFragment owner;

	public ProfileCallback(FeedFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSelect(SharedData data) {
		Intent intent = new Intent(owner.activity, ShelfTabFragment.class);
		intent.putExtra("uid", data.getUid() + "");
		intent.putExtra("puid", data.getPuid() + "");
		intent.putExtra("name", data.getUname());

		FragmentLauncher.startFragment(owner.getContext(), intent);
	}

}
