package app.mobile.main.anim;

/**
 * Animation listener whose steps do nothing, under the name the libs screens take.
 */
public class AnimationAdapter extends app.animation.AnimationAdapter {
}
