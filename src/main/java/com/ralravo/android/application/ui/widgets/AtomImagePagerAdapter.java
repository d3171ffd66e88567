/*
 * Builds ViewPager pages, one per element, each showing an image with a caption. For each page the
 * element is loaded again from the local database by id, and the image and caption are filled only
 * when that stored copy exists. Tapping a page opens the web activity with the image URL and the
 * session token, or shows the offline message when there is no network. Each page view is returned
 * as its own key, which is why isViewFromObject compares views directly and destroyItem removes
 * the key from the pager.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Element;

import java.util.List;

public class AtomImagePagerAdapter extends PagerAdapter {

	private List<Element> elements;
	private ImageLoader imageLoader ;
	private IController controller;

	public AtomImagePagerAdapter(IController controller, List<Element> elements) {
		this.controller  = controller;
		this.elements = elements;
		imageLoader = new ImageLoader(controller.getActivity());
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	private List<Element> getData() {
		return elements;
	}

	public Object getItem(int index) {
		return getData().get(index);
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// The activity comes from the container's context. It is captured by the click listener
		// below, which uses it to start the web activity.
		final Activity activity = (Activity) view.getContext();

		View imageLayout = UIUtils.inflate(R.layout.snippet_atom_imagepager,controller);

		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image_atom);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Element el = (Element) getItem(position);
		// The list element supplies only the id. The image and caption come from the stored copy,
		// and when load returns null the page is still added, with an empty image and caption.
		Element localEl = DatabaseContext.getInstance().getDaoSession()
				.getElementDao().load(el.getId());
		TextView caption = (TextView) imageLayout
				.findViewById(R.id.image_caption);

		if (localEl != null) {
			// The URL is built from the stored image content's id and passed with that content's
			// version and the current session token.
			imageLoader.displayImage(imageView,
					InitializationApi
							.getInstance()
							.getMediaImageUrlFromToken(
									localEl.getImageContent().getId()),
					localEl.getImageContent().getVersion(),
					ConsumerAccountContext.getInstance().getSessionToken());

			caption.setText(localEl.getCaption());
		}

		// Index 0 puts the new page first among the container's children; the pager positions
		// pages itself.
		view.addView(imageLayout, 0);
		View parent=imageLayout.findViewById(R.id.scrollable_layout);

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked on each tap, not when the page is built.
				if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())){
	        		OffLineUtils.showOfflineMessage(controller.getActivity());
	        		return;
	        	}
				// Unlike the page setup, the tap reads the image content from the list element
				// itself, not from the stored copy.
				Element el = (Element) getItem(position);
				String url = InitializationApi.getInstance()
						.getMediaImageUrlFromToken(el.getImageContent().getId());
				// When no URL can be built, the tap does nothing.
				if (url != null) {
					Intent intent = new Intent(
							activity,
							com.ralravo.android.application.ui.activity.RalravoWebActivityBase.class);
					intent.putExtra(RalravoWebActivityBase.URL, url);
					intent.putExtra(RalravoWebActivityBase.TOKEN,
							ConsumerAccountContext.getInstance()
									.getSessionToken());
					activity.startActivity(intent);
				}

			}
		});

		return imageLayout;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	/**
	 * Returns the parent activity when the given activity is embedded in one, and otherwise the
	 * activity itself.
	 */
	private Activity getContext(Activity act) {
		return act.getParent()!=null? act.getParent(): act;
	}
}
