// Stand-in for JumpingBeans 1.3 (not served): appends three dots to a TextView's text and makes
// them jump one after the other in a loop until stopped. The app reaches the library under several
// names that renamed its methods: with() is also builder() and 㩚(), appendJumpingDots() is also
// ᘪ(), enableTicking(), enableTips(), enableAnimation() and enableLabel(), and stopJumping() is
// also 䃴(), cancel() and release(); the stand-in keeps the names as called.
package net.frakbot.jumpingbeans;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class JumpingBeans {
    /** One jump of every dot, in milliseconds. */
    private static final int LOOP_DURATION = 1300;
    /** The part of the loop in which a dot is in the air; it rests for the rest. */
    private static final float ANIMATION_RANGE = 0.65f;

    private final JumpingBeansSpan[] spans;
    private final WeakReference<TextView> textView;

    private JumpingBeans(JumpingBeansSpan[] spans, TextView textView) {
        this.spans = spans;
        this.textView = new WeakReference<>(textView);
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** with(), as CountdownTimer and TipHelper call it. */
    public static Builder builder(TextView textView) {
        return with(textView);
    }

    /** with(), under the obfuscated name. */
    public static Builder 㩚(TextView textView) {
        return with(textView);
    }

    /** Stops the dots and takes their animation off the text; the dots stay. */
    public void stopJumping() {
        for (JumpingBeansSpan span : spans) {
            span.teardown();
        }
        TextView tv = textView.get();
        if (tv != null && tv.getText() instanceof Spanned) {
            SpannableStringBuilder text = new SpannableStringBuilder(tv.getText());
            for (JumpingBeansSpan span : text.getSpans(0, text.length(), JumpingBeansSpan.class)) {
                text.removeSpan(span);
            }
            tv.setText(text);
        }
    }

    /** stopJumping(), under the obfuscated name. */
    public void 䃴() {
        stopJumping();
    }

    /** stopJumping(), as CountdownTimer calls it. */
    public void cancel() {
        stopJumping();
    }

    /** stopJumping(), as TipHelper, ChatEffect and VideoController call it. */
    public void release() {
        stopJumping();
    }

    public static final class Builder {
        private final TextView textView;
        private CharSequence text;
        private int startPos;
        private int endPos;

        private Builder(TextView textView) {
            this.textView = textView;
        }

        /** Ends the text with three dots (an ellipsis character becomes three) and marks them to jump. */
        public Builder appendJumpingDots() {
            CharSequence current = textView.getText();
            String plain = current == null ? "" : current.toString();
            if (plain.endsWith("\u2026")) {
                plain = plain.substring(0, plain.length() - 1);
            }
            if (!plain.endsWith("...")) {
                plain = plain + "...";
            }
            text = plain;
            startPos = plain.length() - 3;
            endPos = plain.length();
            return this;
        }

        /** appendJumpingDots(), under the obfuscated name. */
        public Builder ᘪ() {
            return appendJumpingDots();
        }

        /** appendJumpingDots(), as CountdownTimer calls it. */
        public Builder enableTicking() {
            return appendJumpingDots();
        }

        /** appendJumpingDots(), as TipHelper calls it. */
        public Builder enableTips() {
            return appendJumpingDots();
        }

        /** appendJumpingDots(), as ChatEffect calls it. */
        public Builder enableAnimation() {
            return appendJumpingDots();
        }

        /** appendJumpingDots(), as VideoController calls it. */
        public Builder enableLabel() {
            return appendJumpingDots();
        }

        /** Shows the text with its dots on the TextView and starts them jumping. */
        public JumpingBeans build() {
            if (text == null) {
                appendJumpingDots();
            }
            SpannableStringBuilder sbb = new SpannableStringBuilder(text);
            int count = endPos - startPos;
            JumpingBeansSpan[] spans = new JumpingBeansSpan[count];
            // Each dot starts a little after the one before it, so the jump runs along the dots.
            int delay = (int) (LOOP_DURATION * ANIMATION_RANGE / (count * 2));
            for (int i = 0; i < count; i++) {
                spans[i] = new JumpingBeansSpan(textView, i * delay);
                sbb.setSpan(spans[i], startPos + i, startPos + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(sbb);
            return new JumpingBeans(spans, textView);
        }
    }

    /** Raises one character by the animated amount each time the TextView draws. */
    static final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<TextView> textView;
        private ValueAnimator jumpAnimator;
        private int shift;

        JumpingBeansSpan(TextView textView, int startDelay) {
            this.textView = new WeakReference<>(textView);
            int height = (int) (textView.getPaint().ascent() / 2);
            jumpAnimator = ValueAnimator.ofInt(0, height);
            jumpAnimator.setDuration(LOOP_DURATION);
            jumpAnimator.setStartDelay(startDelay);
            jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
            jumpAnimator.setRepeatMode(ValueAnimator.RESTART);
            jumpAnimator.setInterpolator(new JumpInterpolator());
            jumpAnimator.addUpdateListener(this);
            jumpAnimator.start();
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            TextView tv = textView.get();
            if (tv == null) {
                // The TextView is gone, so nothing is left to animate.
                teardown();
                return;
            }
            shift = (int) animation.getAnimatedValue();
            tv.invalidate();
        }

        void teardown() {
            if (jumpAnimator != null) {
                jumpAnimator.removeAllUpdateListeners();
                jumpAnimator.cancel();
                jumpAnimator = null;
            }
            shift = 0;
        }
    }

    /** Up and down in the first part of the loop, at rest for the rest of it. */
    private static final class JumpInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            if (input > ANIMATION_RANGE) {
                return 0f;
            }
            return (float) Math.sin(input / ANIMATION_RANGE * Math.PI);
        }
    }
}
