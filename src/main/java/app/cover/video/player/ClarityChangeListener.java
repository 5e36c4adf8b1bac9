/*
 * Forwards a pick from the clarity list to the owning player's switchClarity. It holds the player
 * and adds no logic of its own.
 */
package app.cover.video.player;

import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.player.ExtendVideoPlayer;
import com.elnoren.videoplayer.view.CXClarityView;

/**
 * 清晰度列表中选了一项：切换到该清晰度
 */
public class ClarityChangeListener implements CXClarityView.ClarityListener {
    public final ExtendVideoPlayer owner;

    public ClarityChangeListener(ExtendVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClarityChange(ClarityItem clarityItem) {
        owner.switchClarity(clarityItem);
    }
}
