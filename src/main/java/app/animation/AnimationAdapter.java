package app.animation;

// SKELETON
public class AnimationAdapter {
}
