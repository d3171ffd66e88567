/*
 * Static helpers giving a view brief touch feedback: a shrink-and-restore pulse and a rotation
 * between 0 and 45 degrees.
 */
package com.almetor.arcmenulibrary.anim;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnim {

	public static void shrinkExpandAnimation(final View myView) {
		if (myView != null) {
			final Animation animationClickIn = AnimationObject.scaleAnimationRelativeToSelf(1, 0.85f, 1, 0.85f, 0.5f, 0.5f, 100, false);

			final Animation animationClickOut = AnimationObject.scaleAnimationRelativeToSelf(0.85f, 1, 0.85f, 1, 0.5f, 0.5f, 100, false);

			myView.startAnimation(animationClickIn);

			// Chains the restoring scale to the end of the shrink, so the view returns to full
			// size only after reaching 0.85.
			animationClickIn.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					myView.startAnimation(animationClickOut);
				}
			});
		}
	}

	public static void rotateAnimation(View myView, boolean up) {
		if (myView != null) {
			// When up is true the view turns from 0 to 45 degrees, otherwise from 45 back to 0, so
			// alternate calls toggle it.
			final float fromDegree = up ? 0 : 45;
			final float toDegree = up ? 45 : 0;
			Animation an = AnimationObject.rotationAnimationRelativeToSelf(fromDegree, toDegree, 0.5f, 0.5f, 200, true);
			myView.startAnimation(an);
		}
	}
}
