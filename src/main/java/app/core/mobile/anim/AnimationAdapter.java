package app.core.mobile.anim;

/**
 * Animation listener whose steps do nothing, under the name the channel lists take.
 */
public class AnimationAdapter extends app.animation.AnimationAdapter {
}
