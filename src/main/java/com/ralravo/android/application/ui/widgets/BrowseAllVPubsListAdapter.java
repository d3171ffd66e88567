/*
 * List adapter showing one row per application, with its name and icon. Rows are reused through a
 * holder kept in the view tag. When an application has icon content, the icon is loaded through
 * ImageLoader from a content image URL built from the icon id, passing its version and the session
 * token. Otherwise the launcher drawable is shown.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;

public class BrowseAllVPubsListAdapter extends BaseAdapter {
	private ArrayList<Application> list;
	private Context context;
    private ImageLoader imageLoader;
	
	public BrowseAllVPubsListAdapter(Context context, ArrayList<Application> list) {
		this.context = context;
		this.list = list;
		// The context must be an Activity; it is cast here and again when images are loaded in
		// getView.
		imageLoader = new ImageLoader((Activity)context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view never asks getItem or getView for a
		// position.
		return list!=null? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The returned view type is not kept; every row uses the same layout.
		getItemViewType(position);
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.custom_vpub_serach_list, null);
			holder.vPubName = (TextView) convertView.findViewById(R.id.textViewSearchListBusinessName);
			holder.vPubCount = (TextView) convertView.findViewById(R.id.textViewSearchListBusinessCount);
			holder.vPubImage = (ImageView) convertView.findViewById(R.id.ivSearchListImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
        
		Application app = list.get(position);
		holder.vPubName.setText(app.getName());
		// CENTER_CROP fills the square image view and trims whatever overflows, whatever the
		// icon's aspect ratio.
		holder.vPubImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	
    	// Each branch sets the image explicitly. The fallback therefore replaces any icon a
    	// recycled row showed for an earlier application.
    	if(app.getIconContent()!= null){    		
    		long imageId = app.getIconContent().getId();		
        	int imageVersion = app.getIconContent().getVersion();
        	imageLoader.displayImage((Activity)context,  holder.vPubImage,
					InitializationApi.getInstance().getContentImageUrlFromToken(
							imageId), imageVersion, ConsumerAccountContext
							.getInstance().getSessionToken());
    	}else{
    		holder.vPubImage.setImageResource(R.drawable.ic_launcher);
    	}
    	
    	
		return convertView;
	}

	static class ViewHolder {
		private TextView vPubName;
		private TextView vPubCount;
		private ImageView vPubImage;

	}
}
