/*
 * Scales its whole content uniformly: setScaleBoth applies one factor to both axes, so 1.0 is full
 * size and 0.8 shrinks the page to 80 percent about its pivot.
 */
package com.ralravo.android.application.ui.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A carousel page's root: CarouselPagerAdapter scales it as the page moves in and out of focus.
 */
public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
