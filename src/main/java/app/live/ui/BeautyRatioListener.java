/*
 * Applies beauty-slider changes to the live camera stream. Each change first copies the four
 * ratios into the shared LiveSession beauty state and records the effect index there. It then
 * builds a filter for that index, keeps it on the LiveStreamer, and hands it to the session
 * streamer's filter manager. Index 0 uses a smoothing filter with grind, whiten and ruddy ratios.
 * Any other index uses a special-effects filter that also takes an intensity.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveBeautyRatio;
import com.elnoren.mobile.live.LiveStreamer;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySmoothFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySpecialEffectsFilter;

/**
 * 美颜调整
 */
public class BeautyRatioListener implements LiveMakeupView.RatioListener {
    public final LiveStreamer streamer;

    public BeautyRatioListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onRatioChanged(LiveBeautyRatio beautyRatio,
                               int effectIndex) {
        // A null ratio leaves the stored ratios as they were, so the filter is rebuilt from the
        // values saved on the previous change.
        if (beautyRatio != null) {
            LiveSession.getInstance().getBeautyRatio().specialEffectRatio = beautyRatio.specialEffectRatio;
            LiveSession.getInstance().getBeautyRatio().ruddyRatio = beautyRatio.ruddyRatio;
            LiveSession.getInstance().getBeautyRatio().whiteRatio = beautyRatio.whiteRatio;
            LiveSession.getInstance().getBeautyRatio().grindRatio = beautyRatio.grindRatio;
        } // if
        LiveSession.getInstance().setEffectIndex(effectIndex);
        // A new smoothing filter is built only once the session reports the streamer as created.
        // Before that, index 0 only updates the session state.
        if (LiveSession.getInstance().getEffectIndex() == 0
                && LiveSession.getInstance().isStreamerCreated()) {
            LiveStreamer.setFilter(streamer, new ImgBeautySmoothFilter(LiveSession.getInstance().getStreamer().getGLRender(), streamer.getContext().getApplicationContext()));
            LiveStreamer.getFilter(streamer).setGrindRatio(LiveSession.getInstance().getBeautyRatio().grindRatio);//磨皮
            LiveStreamer.getFilter(streamer).setWhitenRatio(LiveSession.getInstance().getBeautyRatio().whiteRatio);//美白
            LiveStreamer.getFilter(streamer).setRuddyRatio(LiveSession.getInstance().getBeautyRatio().ruddyRatio);//红润
        } else if (LiveSession.getInstance().getEffectIndex() != 0) {
            if (LiveSession.getInstance().isStreamerCreated()) {
                // The index selects the effect id, so index 3 uses the fourth entry of
                // getEffectIds(). The index must stay below that array's length.
                LiveStreamer.setFilter(streamer, new ImgBeautySpecialEffectsFilter(LiveSession.getInstance().getStreamer().getGLRender(), streamer.getContext().getApplicationContext(), LiveStreamer.getEffectIds()[LiveSession.getInstance().getEffectIndex()]));
            }

            // These setters and the intensity call act on whatever filter is currently stored for
            // this streamer. On this path that is the special-effects filter built just above.
            LiveStreamer.getFilter(streamer).setGrindRatio(LiveSession.getInstance().getBeautyRatio().grindRatio);//磨皮
            LiveStreamer.getFilter(streamer).setWhitenRatio(LiveSession.getInstance().getBeautyRatio().whiteRatio);//美白
            LiveStreamer.getFilter(streamer).setRuddyRatio(LiveSession.getInstance().getBeautyRatio().ruddyRatio);//红润
            ((ImgBeautySpecialEffectsFilter) (LiveStreamer.getFilter(streamer))).setIntensity(LiveSession.getInstance().getBeautyRatio().specialEffectRatio);
        }
        // Installing the filter in the filter manager is what makes the change appear in the
        // stream. Without a created streamer the values are kept only in the session.
        if (LiveSession.getInstance().isStreamerCreated()) {
            LiveSession.getInstance().getStreamer().getImgTexFilterMgt().setFilter(LiveStreamer.getFilter(streamer));
        }
    }
}
