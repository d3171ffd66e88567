/*
 * Fills a grid with one cell per Business, showing its label and its icon through a Fresco
 * SimpleDraweeView. Icon versions are tracked in GlobalSharedPrefs under the icon's URL. When the
 * business reports a newer version than the stored one, the old image is evicted from Fresco's
 * caches before the new one loads. Cell views are recycled through a ViewHolder kept in each
 * cell's tag.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.ArrayList;

public class VPubGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Business> mData;
	private GlobalSharedPrefs prefs;

	public VPubGridAdapter(Context mContext,
			ArrayList<Business> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		this.prefs=new GlobalSharedPrefs(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of throwing.
		return (mData != null ? mData.size() : 0);
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a freshly inflated cell runs the findViewById lookups; recycled cells get their
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.custom_grid_vpubs, null);

			holder.vPubName = (TextView) convertView
					.findViewById(R.id.tvVPubName);
			holder.vPubCount = (TextView) convertView
					.findViewById(R.id.tvVPubCount);
			holder.vPubImage = (SimpleDraweeView) convertView
					.findViewById(R.id.ivVPubIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Business mBusiness = mData.get(i);
		// Unauthenticated users see sign-in-enabled businesses with an HTML character entity
		// prefixed to the label, which Html.fromHtml turns into a symbol.
		if (!CoreContext.getInstance().isAuthendicated() && mBusiness.getSigninEnabled()) {
			String sampleEmoji = "&#128274;" + mBusiness.getLabel();
			holder.vPubName.setText(Html.fromHtml(sampleEmoji));
		} else {
			holder.vPubName.setText(mBusiness.getLabel());
		}

			holder.vPubImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		if (mBusiness.getIconContent() != null) {
			long imageId = mBusiness.getIconContent().getId();
			int currentVersion=mBusiness.getIconContent().getVersion();
			String mainUrl=(InitializationApi.getInstance().getBusinessContentImageURLFromToken(imageId));
			// The URL doubles as the preferences key, so each distinct icon id keeps its own
			// stored version.
			int savedVersion=prefs.getIntData(mainUrl);
			// -99 means no version has been saved for this image yet
			if(savedVersion==-99)
			{
			String imgUrl = (InitializationApi.getInstance().getBusinessContentImageURLFromToken(imageId));
			Uri uri = Uri.parse(imgUrl);
			holder.vPubImage.setImageURI(uri);
				prefs.setIntData(imgUrl,currentVersion);
			}
			else if(savedVersion==currentVersion)
			{
				String imgUrl = (InitializationApi.getInstance().getBusinessContentImageURLFromToken(imageId));
				Uri uri = Uri.parse(imgUrl);
				holder.vPubImage.setImageURI(uri);
			}
			else if(savedVersion<currentVersion)
			{
				// Example: stored version 3 and current version 5 evicts this URI, clears all of
				// Fresco's caches rather than only this image, reloads, and stores 5; equal
				// versions just load from whatever Fresco already holds.
				String imgUrl = (InitializationApi.getInstance().getBusinessContentImageURLFromToken(imageId));
				Uri uri = Uri.parse(imgUrl);
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
				imagePipeline.evictFromCache(uri);
				imagePipeline.clearCaches();
				holder.vPubImage.setImageURI(uri);

				prefs.setIntData(imgUrl,currentVersion);
			}
		} else {
			// Businesses without icon content fall back to the launcher drawable, which also
			// replaces any image left in a recycled cell.
			holder.vPubImage.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView vPubName;
		private TextView vPubCount;
		private SimpleDraweeView vPubImage;
	}

}
