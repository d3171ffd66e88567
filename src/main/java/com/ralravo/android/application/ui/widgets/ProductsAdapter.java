/*
 * Shows the products held by the ProductCatalogContext singleton as grid cells with a title, first
 * price and first image. The list is read from the singleton on each call. Tapping a cell opens
 * the product details screen and records a product-viewed analytics event, but only for products
 * that are not leaves; tapping a leaf does nothing.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.AnalyticsUtils;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.action.LaunchProductDetailsActivityAction;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.analytics.AnalyticsContext;
import com.ralravo.android.product.catalog.ProductCatalogContext;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Price;

import java.util.List;

public class ProductsAdapter extends BaseAdapter
{
	private ImageLoader imageLoader;
	private LayoutInflater inflater =null ;
	private IController controller;
	
	public ProductsAdapter(IController controller)
	{
		this.controller = controller;
		imageLoader = new ImageLoader(controller.getActivity());
		inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Product p = (Product)getItem(position);
		
		View gridView;
		 
	 	// A new cell is inflated only when there is no recycled view; otherwise the recycled one
	 	// is filled again below.
	 	if (convertView == null) {
	
	 		gridView = new View(controller.getActivity());
	 
	 		gridView = inflater.inflate(R.layout.snippet_product_list_item, null);
	 	
	 	} else {
	 		gridView = convertView;
	 	}
	
	 	// set value into textview
	 	TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
	 	textView.setText(p.getTitle());
	 	
	 	// Only the first price is shown, using its formatted unit value. With no prices the price
	 	// text is cleared.
	 	TextView priceView = (TextView) gridView.findViewById(R.id.grid_item_price);
	 	priceView.setText("");
	 	if(p.getPrices().size()>0)
	 	{
	 		Price price = p.getPrices().get(0);
	 		priceView.setText(price.getUnitValueFormatted());
	 	}
	 	
	 	ImageView imageView = (ImageView) gridView
	 			.findViewById(R.id.grid_item_image);
	 	// Center crop fills the cell and trims the image, unlike the fit-xy stretching used in the
	 	// category lists.
	 	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	 	
	 	if(p.getContents().size()>0)
	 	{
	 		// Uses the first content entry, turned into a media URL, with its version and the
	 		// session token.
	 		imageLoader.displayImage(imageView,InitializationApi.getInstance().getMediaImageUrlFromToken(p.getContents().get(0).getId()),p.getContents().get(0).getVersion(),
						 ConsumerAccountContext.getInstance().getSessionToken());
	 	}
	 	else
	 	{
	 		// Without contents, the image and its image_loader_key tag are cleared so a reused
	 		// cell shows no stale picture.
	 		imageView.setImageDrawable(null);
	 		imageView.setTag(R.id.image_loader_key, null);
	 	}
	 	
	 	gridView.setOnClickListener(new View.OnClickListener()
		{    
			@Override
			public void onClick(View v)
			{
				
				// Re-reads the product at tap time from the position captured when the cell was
				// bound.
				Product product = (Product)getItem(position);
				// Only products that are not leaves respond: the details screen is launched first,
				// then the viewed event is added to the local analytics events.
				if(!product.isLeaf())
				{   
				   new LaunchProductDetailsActivityAction((Module)controller.getModule(),product).run(controller.getActivity(),controller);
				   AnalyticsContext.getInstance().addLocalEvent(AnalyticsUtils.createProductViewedEvent(product));
				}
				
				
			}
			
		});
		return gridView;
	
	}
	
	private List<Product> getData()
	{      
		List<Product> products;
		products = ProductCatalogContext.getInstance().getProducts(); 
		return products;
	}

	@Override
	public boolean isEmpty()
	{
		return getCount()==0;
	}

	@Override
	public int getCount()
	{
		// A null product list counts as zero cells; getItem does not check for null.
		return getData()==null?0:getData().size();
	}

	@Override
	public Object getItem(int index)
	{
		return getData().get(index);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

}
