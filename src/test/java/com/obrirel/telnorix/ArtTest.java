/*
 * Loads placeholder drawables through the application context, with Robolectric's native graphics
 * so that drawing makes real pixels, and checks them by drawing each one and reading a pixel.
 * colourOf is the probe that every assertion goes through: it draws the given drawable into a 4x4
 * bitmap and returns one pixel's colour.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The placeholder art (build/art.py): what the code names is a solid image, a state list shows
 * a colour per state, and the voice drawables the chat starts are animations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest {

    public final Context context = RuntimeEnvironment.getApplication();

    public int colourOf(Drawable drawable) {
        // The bitmap's size matches the bounds set next. A drawable paints only inside its bounds,
        // so setBounds must come before draw.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        // (2, 2) lies inside the 4x4 area, so the pixel read is one the drawable painted.
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void codeNamedArtIsASolidImageAndStatesAndFramesDiffer() {
        Drawable gold = context.getDrawable(R.drawable.ic_gold);
        assertTrue(gold instanceof BitmapDrawable);
        // An unsigned shift of the ARGB pixel leaves only the alpha byte: 0xFF112233 >>> 24 is
        // 0xFF, meaning fully opaque. A signed >> would give -1 here.
        assertEquals(0xFF, colourOf(gold) >>> 24);

        Drawable button = context.getDrawable(R.drawable.btn_blue_bg_selector);
        // An empty state array selects the selector's default item, which is the colour the other
        // states are compared against.
        button.setState(new int[0]);
        int normal = colourOf(button.getCurrent());
        button.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        assertNotEquals(normal, colourOf(button.getCurrent()));
        button.setState(new int[]{android.R.attr.state_selected});
        assertNotEquals(normal, colourOf(button.getCurrent()));

        // ChatListAdapter casts these to AnimationDrawable and starts them.
        AnimationDrawable voice = (AnimationDrawable) context.getDrawable(R.drawable.voice_play_right);
        // Frame 0 and frame 1 are drawn separately, so the check shows that the animation has
        // visibly different frames.
        assertEquals(3, voice.getNumberOfFrames());
        assertNotEquals(colourOf(voice.getFrame(0)), colourOf(voice.getFrame(1)));
    }
}
