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
        // A null ratio keeps the earlier stored values, so only the effect index changes.
        if (beautyRatio != null) {
            StreamerHolder.getInstance().getBeautyRatio().specialEffectRatio = beautyRatio.specialEffectRatio;
            StreamerHolder.getInstance().getBeautyRatio().ruddyRatio = beautyRatio.ruddyRatio;
            StreamerHolder.getInstance().getBeautyRatio().whiteRatio = beautyRatio.whiteRatio;
            StreamerHolder.getInstance().getBeautyRatio().grindRatio = beautyRatio.grindRatio;
        } // if
        StreamerHolder.getInstance().setEffectIndex(effectIndex);
        // Index 0 selects the plain smoothing filter; any other index picks an entry of the effect
        // ID array.
        if (StreamerHolder.getInstance().getEffectIndex() == 0
                && StreamerHolder.getInstance().isStreamerCreated()) {
            LiveStreamer.setFilter(streamer, new ImgBeautySmoothFilter(StreamerHolder.getInstance().getStreamer().getGLRender(), streamer.getContext().getApplicationContext()));
            LiveStreamer.getFilter(streamer).setGrindRatio(StreamerHolder.getInstance().getBeautyRatio().grindRatio);//磨皮
            LiveStreamer.getFilter(streamer).setWhitenRatio(StreamerHolder.getInstance().getBeautyRatio().whiteRatio);//美白
            LiveStreamer.getFilter(streamer).setRuddyRatio(StreamerHolder.getInstance().getBeautyRatio().ruddyRatio);//红润
        } else {
            // Without a created streamer no new filter is built, and the settings go to the
            // existing one.
            if (StreamerHolder.getInstance().isStreamerCreated()) {
                LiveStreamer.setFilter(streamer, new ImgBeautySpecialEffectsFilter(StreamerHolder.getInstance().getStreamer().getGLRender(), streamer.getContext().getApplicationContext(), LiveStreamer.getEffectIds()[StreamerHolder.getInstance().getEffectIndex()]));
            }

            LiveStreamer.getFilter(streamer).setGrindRatio(StreamerHolder.getInstance().getBeautyRatio().grindRatio);//磨皮
            LiveStreamer.getFilter(streamer).setWhitenRatio(StreamerHolder.getInstance().getBeautyRatio().whiteRatio);//美白
            LiveStreamer.getFilter(streamer).setRuddyRatio(StreamerHolder.getInstance().getBeautyRatio().ruddyRatio);//红润
            ((ImgBeautySpecialEffectsFilter) (LiveStreamer.getFilter(streamer))).setIntensity(StreamerHolder.getInstance().getBeautyRatio().specialEffectRatio);
        }
        // The filter is attached to the streamer only once it exists.
        if (StreamerHolder.getInstance().isStreamerCreated()) {
            StreamerHolder.getInstance().getStreamer().getImgTexFilterMgt().setFilter(LiveStreamer.getFilter(streamer));
        }
    }
}
