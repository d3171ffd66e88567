/*
 * An image view that takes its picture from an image provider and releases it when off screen.
 * Attaching to a window binds the image if it is not already bound, and detaching nulls the
 * drawables. Swapping providers clears the old image and rebinds at once only if an image was
 * showing. The bound flag, guarded by a private lock, records whether an image is currently set.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralravo.android.core.development.DevelopmentUtils;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.ui.UIUtils;

/**
 * A view to display an image
 * 
 */
public class RalravoImageView extends ImageView {

	private static final String LOG_TAG = "BeeImageView";

	private IImageProvider imageProvider;
	/**
	 * True only between a successful bind and the next nullifyDrawables; a provider with no image
	 * leaves it false.
	 */
	private boolean bound;
	private Object _syncRoot = new Object();

	public RalravoImageView(Context context) {
		super(context);
	}

	public RalravoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RalravoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageProvider(IImageProvider provider) {
		synchronized (_syncRoot) {
			// Read before nullifyDrawables resets the flag, or the rebind decision would always be
			// false.
			boolean rebindRequired = bound;
			nullifyDrawables();
			imageProvider = provider;
			if (rebindRequired)
				bindImage();
		}
	}

	/**
	 * Tries the sources in the order URI, resource, bitmap, drawable, and uses the first one the
	 * provider reports.
	 */
	private void bindImage() {
		if (imageProvider != null) {
			if (imageProvider.hasImageURI() == true) {
				this.setImageURI(imageProvider.getImageURI());
				bound = true;
			} else if (imageProvider.hasImageResource() == true) {
				this.setImageResource(imageProvider.getImageResource());
				bound = true;
			} else if (imageProvider.hasImageBitmap() == true) {
				this.setImageBitmap(imageProvider.getImageBitmap());
				bound = true;
			} else if (imageProvider.hasImageDrawable() == true) {
				this.setImageDrawable(imageProvider.getImageDrawable());
				bound = true;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		synchronized (_syncRoot) {
			if (bound == false) {
				LogManager.verbose(LOG_TAG,
						"Attached to window and not bound- binding image. "
								+ DevelopmentUtils
										.getMemoryUsageStringInMegabytes());
				bindImage();
			} else {
				LogManager.verbose(LOG_TAG,
						"Attached to window and already bound "
								+ DevelopmentUtils
										.getMemoryUsageStringInMegabytes());
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogManager.verbose(LOG_TAG, "Detached from window, nulling drawables");
		this.nullifyDrawables();
	}

	public void nullifyDrawables() {
		synchronized (_syncRoot) {
			if (bound == true) {
				LogManager.verbose(
						LOG_TAG,
						"Pre-nulling "
								+ DevelopmentUtils
										.getMemoryUsageStringInMegabytes());
				// Clearing is delegated to UIUtils, and the flag is then reset so the next attach
				// binds again.
				UIUtils.nullViewDrawables(this);
				LogManager.verbose(
						LOG_TAG,
						"Post-nulling "
								+ DevelopmentUtils
										.getMemoryUsageStringInMegabytes());
				bound = false;
			}
		}
	}

}
