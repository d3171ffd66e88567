/*
 * ViewPager adapter that shows applications as narrow cards, each with a name, a description and
 * an icon. A page is inflated fresh in instantiateItem, added to the container and returned as its
 * own key. isViewFromObject therefore compares views directly, and destroyItem only removes the
 * view. The icon is loaded from a business content image URL built from the icon id, passing its
 * version and the session token, and the launcher drawable is used when there is no icon content.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.ArrayList;

public class BusinessDetailsPagerAdapter extends PagerAdapter {

	 private Context context;
	 private LayoutInflater mLayoutInflater;
	 private ArrayList<Application> data;
	 private ImageLoader imageLoader ;
	   
	    @Override
	    public int getCount() {
	        // A null list gives zero pages, so instantiateItem is never asked for a position.
	        return  getData()== null ? 0 : getData().size();
	    }

	    private ArrayList<Application> getData() {
	        return data;
	    }

	    public Application getItem(int index) {
	        return getData().get(index);
	    }
	    
	    public BusinessDetailsPagerAdapter(Context mContext, ArrayList<Application> mData){
	    	context = mContext;
	    	data = mData;
	    	// The context must be an Activity, or this cast throws.
	    	imageLoader = new ImageLoader((Activity) context);
	    	mLayoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }
	    
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view.equals(object);
	    }
	    
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {

	    	Application mApp = data.get(position);
	    	
	        // Passing the container with attachToRoot false gives the card the container's layout
	        // params. The card is attached explicitly further down.
	        View itemView = mLayoutInflater.inflate(R.layout.custom_application_pager, container, false);

	        ImageView image = (ImageView) itemView.findViewById(R.id.icPagerAppImage);
	        TextView title = (TextView) itemView.findViewById(R.id.tvPagerTitle);
	        TextView desc = (TextView) itemView.findViewById(R.id.tvPagerName);
	        
	        title.setText(mApp.getName());
	        desc.setText(mApp.getDescription());
	        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        
	        if (mApp.getIconContent() != null) {
				long iconId = mApp.getIconContent().getId();
				int imageVersion = mApp.getIconContent().getVersion();
				imageLoader.displayImage(
						(Activity) context,
						image,
						InitializationApi.getInstance()
								.getBusinessContentImageURLFromToken(iconId),
						imageVersion, ConsumerAccountContext
								.getInstance().getSessionToken());

			} else {
				image.setImageResource(R.drawable.ic_launcher);
			}

	        // The view must be added to the container before it is returned, or the pager has
	        // nothing to show at this position.
	        container.addView(itemView);
	        
	        return itemView;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

	

	    @Override
	    public void setPrimaryItem(ViewGroup container, int position, Object object) {
	        super.setPrimaryItem(container, position, object);
	    }

	    @Override
	    public void finishUpdate(ViewGroup container) {
	        super.finishUpdate(container);
	    }
	    
	    
	/**
	 * The same fraction is used for every position. A width below 1 lets the neighbouring cards
	 * stay visible beside the current one.
	 */
	@Override
	public float getPageWidth(int position) {
		// about a third of the pager width per page
		return 0.3333333F;

	}

	static class ViewHolder {
		private TextView title;
		private TextView desc;
		private ImageView imagee;
	}
}
