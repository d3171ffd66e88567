/*
 * Lists the top-level product classifications from the ProductCatalogContext singleton as rows
 * with a name and first image, and opens either a sub-category screen or a product list when a row
 * is tapped. The data is read from the singleton on every call, so the list follows whatever the
 * catalog context holds at that moment.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.action.LaunchProductSubCategoryActivityAction;
import com.ralravo.android.application.ui.action.LaunchProductsActivityAction;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.product.catalog.ProductCatalogContext;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.util.List;

public class ProductCategoryListAdapter extends BaseAdapter
{
	private ImageLoader imageLoader;
	private LayoutInflater inflater=null;
	private IController controller;
	
	public ProductCategoryListAdapter(IController controller)
	{
		this.controller = controller;
		// Both the image loader and the inflater come from the controller's activity, so the
		// controller must already have one when the adapter is built.
		imageLoader = new ImageLoader(controller.getActivity());
		inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			
	}

	private List<Product> getData()
	{
		return ProductCatalogContext.getInstance().getProductClassifications();
	}

	@Override
	public boolean isEmpty()
	{
		return getCount()==0;
	}

	@Override
	public int getCount()
	{
		// A null list from the catalog context counts as empty; getItem has no such guard and
		// relies on the list existing whenever the count is above zero.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Product product = (Product)getItem(position);
		final Activity context=(Activity)parent.getContext();
	
		RelativeLayout rowView = (RelativeLayout)convertView;
		
		// A recycled row is reused as is, so every field below is set again to drop the previous
		// product's values.
		if(rowView==null)
		 rowView = (RelativeLayout) inflater.inflate(R.layout.snippet_product_category_listrow, null);	
		
		TextView text = (TextView)rowView.findViewById(R.id.nameText);
		text.setText(product.getName());
		
		if(product.getContents().size()>0)
		{
			ImageView imgView = (ImageView)rowView.findViewById(R.id.imageView);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Only the first content entry is shown; its id becomes a media URL, and its version
			// and the session token are passed along.
			imageLoader.displayImage(imgView,InitializationApi.getInstance().getMediaImageUrlFromToken(product.getContents().get(0).getId()),product.getContents().get(0).getVersion(),
						 ConsumerAccountContext.getInstance().getSessionToken());
		}
		else
		{
			ImageView imgView = (ImageView)rowView.findViewById(R.id.imageView);
			// Clears the picture and the image_loader_key tag so a reused row does not keep the
			// last product's image.
			imgView.setImageDrawable(null);
			imgView.setTag(R.id.image_loader_key, null);
		}
		
		rowView.setOnClickListener(new View.OnClickListener()
		{				
			@Override
			public void onClick(View v)
			{
				// The product is looked up again at tap time, using the position captured when the
				// row was bound.
				Product product = (Product)getItem(position);
				// Non-leaf products open the next category level; leaf products open the list of
				// products in that category.
				if(!product.isLeaf())
				   new LaunchProductSubCategoryActivityAction((Module)controller.getModule(),product).run(controller.getActivity(),controller);
				else
					new LaunchProductsActivityAction((Module)controller.getModule(),product).run(controller.getActivity(),controller);
				
				
			}
			
		});
		return rowView;
	}
}
