/*
 * Wraps a GestureDetector that reports flings back to this class. onFling picks the dominant axis
 * and calls the listener only when both the distance and the velocity on that axis reach 100.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings on an activity into swipe directions: 1 up, 2 down, 3 left, 4 right.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public interface SimpleGestureListener {
		void onSwipe(int direction);
	}

	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_MIN_VELOCITY = 100;

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
		this.detector = new GestureDetector(context, this);
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean swiped = detector.onTouchEvent(event);
		if (swiped) event.setAction(MotionEvent.ACTION_CANCEL); // a swipe is no tap on the view under it
		return swiped;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without both events no distance can be measured, so the fling is ignored.
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// Example: dx -150, dy 40 and velocityX -300 give a horizontal swipe of 150 at speed 300,
		// both at least 100, so the direction is 3 (left). A tie between the axes counts as
		// vertical.
		if (Math.abs(dx) > Math.abs(dy)) {
			if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) {
				return false;
			}
			listener.onSwipe(dx < 0 ? 3 : 4);
		} else {
			if (Math.abs(dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY) {
				return false;
			}
			listener.onSwipe(dy < 0 ? 1 : 2);
		}
		return true;
	}
}
