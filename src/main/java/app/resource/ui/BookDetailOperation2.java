/*
 * Opens a book detail screen for the shared item once account conditions are met. operate first
 * requires an OPAC binding and, when there is none, opens the binding page and stops. When logged
 * in to account type 1, it starts BookDetailActivity with type 6 and the shared item's detail URL.
 * Otherwise it wraps this instance in a BookDetailOperation and passes that to operateOrLogin for
 * type 1 along with the fragment.
 */
package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import app.account.Operation;

/**
 * 图书详情操作 - 第二种用法
 */
public class BookDetailOperation2 implements Operation {
    
    public final ResourceListFragment listFragment;
    public final SharedData sharedData;

    public BookDetailOperation2(ResourceListFragment listFragment, SharedData sharedData) {
        this.listFragment = listFragment;
        this.sharedData = sharedData;
    }

    @Override
    public void operate() {
        // No activity is started here when the binding is missing; only the binding page is
        // opened.
        if (!AccountManager.getInstance().isOpacBound()) {
            AccountManager.getInstance().openOpacPage();
            return;
        }
        
        if (AccountManager.getInstance().isLoggedInTo(1)) {
            Bundle data = new Bundle();
            data.putInt("type", 6);
            data.putString("detailUrl", sharedData.getInterfdetailurl());
            Intent intent = new Intent(listFragment.getContext(), BookDetailActivity.class);
            intent.putExtras(data);
            listFragment.startActivity(intent);
        } else {
            BookDetailOperation loginOperation = new BookDetailOperation(this);
            AccountManager.getInstance().operateOrLogin(1, listFragment, loginOperation);
        }
    }
}
