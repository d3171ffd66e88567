/*
 * Balloon view for a map overlay item. It is a frame holding one inner LinearLayout, inflated from
 * balloon_overlay, with a title, a snippet and a close image. Clicking close hides the inner
 * layout, and setData shows it again and fills the texts from an item.
 */
package com.ralravo.android.fs.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout {

	private LinearLayout layout;
	private TextView title;
	private TextView snippet;

	public BalloonOverlayView(Context context, int balloonBottomOffset) {

		super(context);

		// Sides get 10 pixels; the bottom padding is the caller's balloonBottomOffset.
		setPadding(10, 0, 10, balloonBottomOffset);

		layout = new LinearLayout(context);
		layout.setVisibility(VISIBLE);


		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root the inflated views are attached to layout and layout is returned,
		// so the lookups below search inside it.
		View v = inflater.inflate(R.layout.balloon_overlay, layout);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		snippet = (TextView) v.findViewById(R.id.balloon_item_snippet);

		ImageView close = (ImageView) v.findViewById(R.id.balloon_close);
		close.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Hides only the inner layout; the outer frame stays attached.
				layout.setVisibility(GONE);
			}

		});

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY  ;

		addView(layout, params);

	}

	public void setData(Item item) {
		layout.setVisibility(VISIBLE);
		// A null title or snippet hides its TextView, so text from a previously shown item does
		// not linger.
		if (item.getTitle() != null) {
			title.setVisibility(VISIBLE);
			title.setText(item.getTitle());
		} else {
			title.setVisibility(GONE);
		}
		if (item.getSnippet() != null) {
			snippet.setVisibility(VISIBLE);
			snippet.setText(item.getSnippet());
		} else {
			snippet.setVisibility(GONE);
		}
	}

}
