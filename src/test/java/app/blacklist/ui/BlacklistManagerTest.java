/*
 * Adds one entry directly to BlacklistManager's list and checks which inputs isBlacklisted
 * matches. A match needs the entry either at the start of the input or right after a dot, ignoring
 * case and surrounding spaces.
 */
package app.blacklist.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlacklistManagerTest {

    @Test
    public void matchesAnEntryAtTheStartOrAfterADot() {
        BlacklistManager manager = new BlacklistManager();
        BlacklistEntity entity = new BlacklistEntity();
        entity.setId(1);
        entity.setBlackData("ads.example.test");
        // getBlacklist exposes the manager's list, so the entry is added without any load.
        BlacklistManager.getBlacklist(manager).add(entity);

        // Case differences, surrounding spaces and a path after the host all still count as a
        // match.
        assertTrue(manager.isBlacklisted(" Ads.Example.Test/banner "));
        assertTrue(manager.isBlacklisted("cdn.ads.example.test"));
        // "badads" contains the entry but does not meet it at a dot, so it does not match.
        assertFalse(manager.isBlacklisted("badads.example.test"));
        assertFalse(manager.isBlacklisted("news.example.test"));
        // Input made only of whitespace never matches.
        assertFalse(manager.isBlacklisted("  "));
    }
}
