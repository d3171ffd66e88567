/*
 * Wraps the map's view in a frame whose dispatchTouchEvent calls the listener for every touch
 * event, down, move and up alike, before passing it on unchanged.
 */
package com.ralravo.android.application.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapFragment;

/**
 * A map fragment that reports each touch on the map to its listener, so a scrolling parent can
 * leave map drags to the map.
 */
public class CustomMapFragment extends MapFragment {

	public interface OnTouchListener {
		void onTouch();
	}

	private OnTouchListener listener;

	public void setListener(OnTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity()) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				// The listener is optional and read on each event, so it can be set or replaced
				// after the view exists.
				if (listener != null) {
					listener.onTouch();
				}
				// Returning the normal dispatch result keeps the map itself fully interactive.
				return super.dispatchTouchEvent(event);
			}
		};
		frame.addView(super.onCreateView(inflater, container, savedInstanceState));
		return frame;
	}
}
