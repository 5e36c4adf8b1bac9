/*
 * Calls the static checkInMoveList against a fragment whose moveList and parentFolder fields are
 * set directly, with no view or activity attached, covering a move from the top level and a move
 * from inside a folder.
 */
package app.misavio.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.misavio.ClassPPT;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.popup.GsonHelper;

/**
 * Which folders the move picker refuses as a target: the top level when already there, the folder
 * the items are in, and a folder that is itself being moved.
 */
@RunWith(RobolectricTestRunner.class)
public class PptFolderFragmentMoveTargetTest {

    private static ClassPPT folder(int aid) {
        // Builds a folder from JSON through the shared Gson, so only aid and type are set; the
        // cases below treat aid 0 as the top level.
        return GsonHelper.getGson().fromJson("{\"aid\":" + aid + ",\"type\":4}", ClassPPT.class);
    }

    @Test
    public void refusesTheCurrentPlaceAndTheMovedFolders() {
        PptFolderFragment fragment = new PptFolderFragment();
        fragment.moveList = new ArrayList<>();
        fragment.moveList.add(folder(5));

        // A null parentFolder means the items sit at the top level, so aid 0 is refused, aid 5 is
        // refused because it is in moveList, and aid 9 is allowed.
        fragment.parentFolder = null;
        assertTrue(PptFolderFragment.checkInMoveList(fragment, folder(0)));
        assertTrue(PptFolderFragment.checkInMoveList(fragment, folder(5)));
        assertFalse(PptFolderFragment.checkInMoveList(fragment, folder(9)));

        // Inside folder 9, that same folder is refused and the top level becomes an allowed
        // target.
        fragment.parentFolder = folder(9);
        assertTrue(PptFolderFragment.checkInMoveList(fragment, folder(9)));
        assertFalse(PptFolderFragment.checkInMoveList(fragment, folder(0)));
    }
}
