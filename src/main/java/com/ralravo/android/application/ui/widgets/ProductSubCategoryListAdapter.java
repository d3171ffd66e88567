/*
 * Lists the child products of the product passed in the starting activity's intent, with the same
 * row layout and tap behaviour as the top-level category list. The selected product is read once
 * in the constructor, so the rows reflect that product's children for the adapter's whole life.
 * Tapping a child that is not a leaf opens another sub-category screen, and tapping a leaf opens
 * its products.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.util.ArrayList;
import java.util.List;

public class ProductSubCategoryListAdapter extends BaseAdapter
{
	private ImageLoader imageLoader;
	private LayoutInflater inflater=null;
	/**
	 * The parent product read from the intent extras; null when the activity was started without
	 * one.
	 */
	private Product product;
	private IController controller;
	
	public ProductSubCategoryListAdapter(IController controller)
	{
		this.controller = controller;
		// Read before anything else so getData can use it; the controller's activity must already
		// carry its intent.
		product = getSelectedProduct();
		imageLoader = new ImageLoader(controller.getActivity());
		inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			
	}

	private List<Product> getData()
	{   
		// Starts as an empty list so a missing parent product yields no rows; if getChildren
		// returns null, getCount still reports zero.
		List<Product> products = new ArrayList<Product>();
		if(product!=null)
		  products = product.getChildren();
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
		return getData()==null?0:getData().size();
	}

	@Override
	public Object getItem(int index)
	{
		return getData().get(index);
	}

	private Product getSelectedProduct()
	{
		Product product=null;
		// Looks up the extra under the key "Selected Product Catalog"; without extras the result
		// stays null.
		Bundle b = controller.getActivity().getIntent().getExtras();
		if(b!=null)
		product = (Product) b.getSerializable("Selected Product Catalog");
		return product;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// This local product shadows the field of the same name; it is the child for this row, not
		// the parent.
		final Product product = (Product)getItem(position);
		final Activity context=(Activity)parent.getContext();
	
		RelativeLayout rowView = (RelativeLayout)convertView;		
		
		// A recycled row is reused, and every view below is reset so no earlier child's data
		// stays.
		if(rowView==null)
		 rowView = (RelativeLayout) inflater.inflate(R.layout.snippet_product_category_listrow, null);	
		
		TextView text = (TextView)rowView.findViewById(R.id.nameText);
		text.setText(product.getName());
		
		if(product.getContents().size()>0)
		{
			ImageView imgView = (ImageView)rowView.findViewById(R.id.imageView);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Only the first content entry gives the image, loaded from the media URL for its id
			// with its version and the current session token.
			imageLoader.displayImage(imgView,InitializationApi.getInstance().getMediaImageUrlFromToken(product.getContents().get(0).getId()),product.getContents().get(0).getVersion(),
						 ConsumerAccountContext.getInstance().getSessionToken());
		}
		else
		{
			ImageView imgView = (ImageView)rowView.findViewById(R.id.imageView);
			// Clearing the drawable and the image_loader_key tag keeps a recycled row from showing
			// another child's picture.
			imgView.setImageDrawable(null);
			imgView.setTag(R.id.image_loader_key, null);
		}
		
		rowView.setOnClickListener(new View.OnClickListener()
		{				
			@Override
			public void onClick(View v)
			{
				Product product = (Product)getItem(position);
				// Children that are not leaves open another sub-category screen for the next
				// level; leaves open their product list.
				if(!product.isLeaf())
				   new LaunchProductSubCategoryActivityAction((Module)controller.getModule(),product).run(controller.getActivity(),controller);
				else
				{
					
					new LaunchProductsActivityAction((Module)controller.getModule(),product).run(controller.getActivity(),controller);
				}
				
				
			}
			
		});
		return rowView;
	}
}
