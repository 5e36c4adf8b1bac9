/*
 * Opens the book detail screen for the holder's data: packs type 6 and the data's detail URL into
 * a Bundle, starts BookDetailActivity from the fragment's host activity, then clears the
 * fragment's pending shared data.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import app.account.Operation;

public class BookDetailOperation implements Operation {
    public final AccountOperator holder;

    public BookDetailOperation(AccountOperator accountOperator) {
        this.holder = accountOperator;
    }

    @Override
    public void operate() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putString("detailUrl", this.holder.data.getInterfdetailurl());
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(this.holder.fragment), BookDetailActivity.class);
        intent.putExtras(bundle);
        MyAndFriendsSubDataFragment.getHostActivity(this.holder.fragment).startActivity(intent);
        // Passes null to clear the fragment's pending shared data, and does so only after the
        // detail screen has been requested.
        MyAndFriendsSubDataFragment.setPendingSharedData(this.holder.fragment, (SharedData) null);
    }
}
