// Stand-in for youth Banner 1.4 (not served): the page animations a banner can use.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;

    private Transformer() {
    }

    /** Pages stay in place while the next one slides over them. */
    public static class StackTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(position < 0f ? 0f : -page.getWidth() * position);
        }
    }
}
