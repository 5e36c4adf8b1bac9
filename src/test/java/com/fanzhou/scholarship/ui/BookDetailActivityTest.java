/*
 * Opens BookDetailActivity with a search result and its extras, and checks that the consult button
 * starts BookDocumentTransfer with the detail url, dxid and title passed on.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fanzhou.R;
import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    @Test
    public void theDeliveryButtonOpensTheDocumentTransferOfTheBook() {
        SearchResultInfo book = new SearchResultInfo();
        book.setTitle("Optics");
        book.setPublisher("Press");
        // The extra keys must match what BookDetailActivity reads; the title comes from the
        // SearchResultInfo, and an empty BookDetailUrlInfo is passed too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("detailUrl", "http://127.0.0.1:9/detail?d=1").putExtra("dxid", "dx9")
                .putExtra("searchResultInfo", book).putExtra("bookDetailUrlInfo", new BookDetailUrlInfo());
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Runs posted work so the screen has settled before the button's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View consult = activity.findViewById(R.id.btnConsult);
        assertEquals(View.VISIBLE, consult.getVisibility());
        consult.performClick();
        // The shadow records the intent the click started without launching the target activity.
        Intent transfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDocumentTransfer.class.getName(), transfer.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/detail?d=1", transfer.getStringExtra("detailUrl"));
        // The dxid extra comes back under the key bookId, so the key change between the two
        // screens is checked here.
        assertEquals("dx9", transfer.getStringExtra("bookId"));
        assertEquals("Optics", transfer.getStringExtra("title"));
    }
}
