/*
 * Text view that can append three animated dots after its text while speech is being recognised.
 * setVoiceText puts the animated span over the dots and restarts a handler timer, and each timer
 * message advances the span by one frame and schedules the next one 800 ms later. The chain ends
 * when the text is set without dots, or when the context is gone.
 */
package com.elnoren.libspeechrecognizer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import app.speech.ui.AnimatedDrawableSpan;
import app.speech.ui.TextViewMessageHandler;

import com.elnoren.libspeechrecognizer.R;

import java.util.ArrayList;
import java.util.List;

public class RecordTextView extends TextView {
    public static final int MSG_ANIMATE = 100;
    public Handler animationHandler;
    public AnimatedDrawableSpan animationSpan;
    public boolean showingAnimation;

    public RecordTextView(Context context) {
        this(context, null);
    }

    {
        // The handler is created before the constructor body runs, so it exists by the time
        // setVoiceText can be called.
        animationHandler = new TextViewMessageHandler(this);
    }

    // Called by the animation handler for every frame
    public static void playNextFrame(RecordTextView view) {
        view.nextFrame();
    }

    private void nextFrame() {
        // Stops the frame chain once the view's activity has been destroyed or there is no
        // context.
        if (isInvalidContext(getContext())) {
            return;
        }

        if (showingAnimation) {
            // A call to setVoiceText without dots clears this flag, so the next message neither
            // advances nor reschedules.
            animationSpan.advance();
            // Drawable的变化会引起不自动刷新显示, 手动刷新一次
            postInvalidate();
            // 连续播放动画
            animationHandler.sendEmptyMessageDelayed(MSG_ANIMATE, 800);
        }
    }

    /**
     * Restarts the "moving dots" animation timer when the voice text changes.
     */
    private void restartAnimationTimer() {
        // Dropping pending messages first keeps a single frame chain running, even when the text
        // changes often.
        animationHandler.removeMessages(MSG_ANIMATE);
        animationHandler.sendEmptyMessageDelayed(MSG_ANIMATE, 800);
    }

    public RecordTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The frames are built once, here, and reused for every call to setVoiceText.
        initFrames();
    }

    private void initFrames() {
        List<Drawable> getFrames = new ArrayList<>();
        getFrames.add(createFrame(R.drawable.voice_input_more_1));
        getFrames.add(createFrame(R.drawable.voice_input_more_2));
        getFrames.add(createFrame(R.drawable.voice_input_more_3));

        animationSpan = new AnimatedDrawableSpan(getFrames);
    }

    private Drawable createFrame(int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        // Bounds must be set for the drawable to have a size when the span draws it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void setVoiceText(CharSequence text, boolean showDotAnim) {
        // Saved here so that nextFrame knows whether to keep animating.
        showingAnimation = showDotAnim;
        if (showingAnimation) {
            String animDotString = "...";
            // For text "hello" this makes "hello..." and the span covers indices 5 to 8, the three
            // dots.
            SpannableString spanableText = SpannableString.valueOf(text + animDotString);
            // Resets the animation so each new text starts again from its first frame.
            animationSpan.reset();

            // Show animated dots after content
            spanableText.setSpan(animationSpan,text.length(), spanableText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spanableText);

            restartAnimationTimer();
        } else {
            super.setText(text);
        }
    }

    /**
     * A context that is not an activity counts as valid as long as it is not null.
     */
    public static boolean isInvalidContext(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return true;
            }
        }

        return false;
    }
}
