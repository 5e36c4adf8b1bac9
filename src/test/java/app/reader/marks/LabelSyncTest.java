/*
 * Drives MarkPushCallback with a canned server reply and checks how LabelSyncManager's store
 * changes afterwards. Once the upload is accepted, a mark flagged DELETE is dropped, and a mark
 * flagged MODIFY stays but goes back to DEFAULT. Saving, pushing and reading back all run in one
 * single-thread executor task. The test waits on that task's future for the number of marks left
 * and the first mark's operation.
 */
package app.reader.marks;

import static org.junit.Assert.assertEquals;

import com.elnoren.reader.epub.mark.PageMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class LabelSyncTest {

    /**
     * Builds a 200 response whose JSON body has result 1, the reply the test treats as an accepted
     * upload. The request URL is there only because the builder requires one.
     */
    private static Response accepted() {
        return new Response.Builder()
                .request(new Request.Builder().url("https://bookmarks.example/apis/label/uploadLabel").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"result\":1}"))
                .build();
    }

    @Test
    public void anUploadTheServerAcceptsIsAppliedToTheStoredMarks() throws Exception {
        final LabelSyncManager manager = new LabelSyncManager(RuntimeEnvironment.getApplication());
        // All store work runs in one task off the test thread. get() blocks until the task ends
        // and rethrows any failure in it, so the asserts see the task's final numbers.
        int[] left = Executors.newSingleThreadExecutor().submit(new Callable<int[]>() {
            @Override
            public int[] call() {
                PageMark deleted = new PageMark();
                deleted.setUuid("gone");
                deleted.setBookId("b1");
                deleted.setOperation(PageMark.OPERATION.DELETE.ordinal());
                PageMark changed = new PageMark();
                changed.setUuid("kept");
                changed.setBookId("b1");
                changed.setOperation(PageMark.OPERATION.MODIFY.ordinal());
                LabelSyncManager.saveMarkOf(manager, deleted);
                LabelSyncManager.saveMarkOf(manager, changed);

                // The call argument is null, so the test relies on onResponse using only the
                // response it is given.
                new MarkPushCallback(manager, deleted, "b1").onResponse(null, accepted());
                new MarkPushCallback(manager, changed, "b1").onResponse(null, accepted());

                java.util.List<PageMark> marks = LabelSyncManager.getStore(manager).getNotesByFile("b1", 0);
                // Packs two values into the returned array: how many marks book b1 still has at
                // page 0, and the operation of the first one. With one mark left, that first mark
                // is the one with uuid kept.
                return new int[]{marks.size(), marks.get(0).getOperation()};
            }
        }).get();

        // The accepted delete is removed here; the accepted change is no longer waiting for upload.
        assertEquals(1, left[0]);
        assertEquals(PageMark.OPERATION.DEFAULT.ordinal(), left[1]);
    }
}
