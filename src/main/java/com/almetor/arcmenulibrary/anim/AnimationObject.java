/*
 * Builds view animations that pivot on a fraction of the view's own size, with duration and
 * fill-after already applied, so the caller gets a ready Animation.
 */
package com.almetor.arcmenulibrary.anim;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * Builds the scale and rotation animations ViewAnim plays, pivoted relative to the view itself.
 */
public class AnimationObject {

	public static Animation scaleAnimationRelativeToSelf(float fromXScale, float toXScale, float fromYScale, float toYScale,
			float pivotXValue, float pivotYValue, long duration, boolean fillAfter) {
		// With RELATIVE_TO_SELF, a pivot of 0.5f, 0.5f is the view's centre, so scaling from 0 to
		// 1 grows the view outward from its middle.
		Animation animation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
		animation.setDuration(duration);
		// When true, the view keeps its end state after the animation finishes; when false, it
		// jumps back.
		animation.setFillAfter(fillAfter);
		return animation;
	}

	public static Animation rotationAnimationRelativeToSelf(float fromDegrees, float toDegrees, float pivotXValue,
			float pivotYValue, long duration, boolean fillAfter) {
		// Uses the same pivot rule, so 0f, 0f rotates about the top-left corner.
		Animation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		animation.setDuration(duration);
		animation.setFillAfter(fillAfter);
		return animation;
	}
}
