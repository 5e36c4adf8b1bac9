/*
 * Opens BookDetailActivity for the owner's shared data: it packs an int type of 6 and the shared
 * data's detail URL into a Bundle, then starts the activity from the owner's list fragment and its
 * context.
 */
package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;

import app.account.Operation;

import com.fanzhou.scholarship.ui.BookDetailActivity;

public class BookDetailOperation implements Operation {

    public final BookDetailOperation2 owner;

    public BookDetailOperation(BookDetailOperation2 owner) {
        this.owner = owner;
    }

    @Override
    public void operate() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putString("detailUrl", this.owner.sharedData.getInterfdetailurl());
        Intent intent = new Intent(this.owner.listFragment.getContext(), BookDetailActivity.class);
        intent.putExtras(bundle);
        this.owner.listFragment.startActivity(intent);
    }
}
