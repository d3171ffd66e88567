/*
 * Fills a detail screen for one business unit read from the BUSINESS_UNIT intent extra, section by
 * section, from that unit's catalog item. rebindFieldsToUI covers the more-info link, image,
 * prices, schedule, contact, locations, HTML description and child list, and it hides each section
 * that has no data. Colours and the HTML wrapper come from the Application global style, or from
 * CoreSettings when no Application exists. A body background image from the module or the global
 * style suppresses the coloured section headers. engage sets the action bar title from the same
 * catalog item.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.InvokeCallAction;
import com.ralravo.android.application.ui.action.LaunchStoreDetailsActivityAction;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.BusinessUnitDetailsActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.BusinessUnitDetailListAdapter;
import com.ralravo.android.application.ui.widgets.CatalogListAdapter;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.widgets.CustomButton;
import com.ralravo.android.core.ui.widgets.CustomWebView;
import com.ralravo.android.core.ui.widgets.ListViewHelper;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Price;
import com.sybetix.android.database.model.Schedule;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusinessUnitDetailsController extends RalravoControllerBase {
	/**
	 * This is null when the intent carries no extras; rebindFieldsToUI checks for that, but engage
	 * and getChildrens dereference it and so need it set.
	 */
	private BusinessUnit bu;
	private BusinessUnitDetailListAdapter buDetailListAdapter;
	private CatalogListAdapter catalogListAdapter;

	@Override
	protected IModel createModel() {
		// The model is the shared SessionContext singleton.
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize ( activity,  savedInstanceState);
		// The unit is read once here, so it must be set before rebind or engage run.
		bu = getSelectedBU();
		
	}
	public List<Catalog> getChildrens(){
		// The unit and its catalog item must be non-null before this is called.
		return bu.getCatalogItem().getChildren();
	}
	
	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		BusinessUnitDetailsActivity buActivity = (BusinessUnitDetailsActivity) getActivity();
		
		// Without a unit or catalog item, every view stays as the layout defines it.
		if(bu != null && bu.getCatalogItem() != null) {
			Catalog catalog = bu.getCatalogItem();
			
			CustomButton moreInfo = (CustomButton) buActivity.findViewById(R.id.moreInfoButton);
			// A null or empty URL hides the button; otherwise a tap opens the web activity with
			// the "Url" and "label" extras.
			if(catalog.getUrl() == null || catalog.getUrl().equals("")) {
				moreInfo.setVisibility(View.GONE);
			} else {
				moreInfo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), RalravoWebActivityBase.class); 
						intent.putExtra("Url",catalog.getUrl());
						intent.putExtra("label",catalog.getTitle());
						getActivity().startActivity(intent);
					}
				});
			}
			
			int bgColor;
			// Only the first content item is shown, at a minimum of half the screen width on both
			// sides, center-cropped; for example, a width of 1080 gives 540 by 540. Its URL comes
			// from the content id, and its version and the session token are passed along.
			if (catalog.getContents().size() > 0) {
				ImageView locImage =  (ImageView) buActivity.findViewById(R.id.catalog_image);
				Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
				int width = display.getWidth();  // deprecated
				int height = display.getHeight();
				locImage.setMinimumHeight(width/2);
				locImage.setMinimumWidth(width/2);
				locImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader imageLoader = new ImageLoader(getActivity());
				imageLoader.displayImage(locImage, 
						InitializationApi.getInstance().getMediaImageUrlFromToken(catalog.getContents().get(0).getId()), 
						(catalog.getContents().get(0)).getVersion(), 
						ConsumerAccountContext.getInstance().getSessionToken());
			} else {
				buActivity.findViewById(R.id.catalog_image).setVisibility(View.GONE);
			}
			
			LinearLayout priceLayout = (LinearLayout) buActivity.findViewById(R.id.priceLayout);
			// Old rows are removed first so that repeated rebinds do not duplicate prices; the
			// location section does the same.
			priceLayout.removeAllViews();
			addPrices(catalog.getPrices(), priceLayout);
			
			TextView scheduleView = (TextView) buActivity.findViewById(R.id.catalog_schedule);
			if (catalog.getSchedule() != null) {
				// A summary wins; otherwise the start value is parsed with the US-locale pattern
				// yyyy-MM-dd and shown in the default date style. On a ParseException the text is
				// left unchanged.
				DateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
				Schedule schedule = catalog.getSchedule();
				String schSummary = catalog.getSchedule().getSummary();
				if (schSummary != null) {
					scheduleView.setText(schSummary);
				} else {
					Date date;
					try {
						date = f.parse(schedule.getStartDateAndTime());
						scheduleView.setText(DateFormat.getDateInstance().format(date));
					} catch (ParseException e) {
						e.printStackTrace();
					} 
				}
				
				// The duration line is set only for values above zero; for example, 90 shows
				// "Duration : 90".
				if (schedule.getDuration() > 0) {
					((TextView) buActivity.findViewById(R.id.catalog_duration)).setText("Duration : " + schedule.getDuration());
				}
			} else {
				buActivity.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
			}
			
			ImageContent bodyBackgroundImageContent = null;
			String topBarBgColor, bodyTextColor, htmlWrapper;
			
			// With no Application, the CoreSettings defaults apply and no background image is
			// used. In both branches bgColor takes the body text colour, which later tints the
			// location icons.
			if(ApplicationContext.getInstance().getApplication() == null) {
				topBarBgColor = CoreSettings.TOP_BAR_BG_COLOR;
				htmlWrapper = CoreSettings.HTML_WRAPPER;
				bodyTextColor = CoreSettings.BODY_TEXT_COLOR;
				bgColor = Color.parseColor(bodyTextColor);
			} else {
				Application app = ApplicationContext.getInstance().getApplication();
				topBarBgColor = app.getGlobalStyle().getTopBarBackgroundColor();
				htmlWrapper =  app.getGlobalStyle().getHtmlWrapper();
				bodyTextColor = app.getGlobalStyle().getBodyTextColor();
				bgColor = Color.parseColor(bodyTextColor);
				com.sybetix.android.database.model.Module module = getModule();
				// The module's background image takes priority, and the global style's background
				// image is the fallback.
				if(module == null || module.getBodyBackgroundContent() == null) {
					if(app.getGlobalStyle().getBodyBackgroundContent() != null){
						bodyBackgroundImageContent = app.getGlobalStyle().getBodyBackgroundContent();
					}
				} else {
					bodyBackgroundImageContent = module.getBodyBackgroundContent();
				}
			}
			
			if(catalog.getContact() != null) {
				// Headers are coloured with the top-bar colour only when no background image is in
				// use; the same rule applies to the location header.
				if(bodyBackgroundImageContent == null) {
					((TextView) buActivity.findViewById(R.id.contact_header)).setBackgroundColor(Color.parseColor(topBarBgColor));
				}
				
				((TextView)  buActivity.findViewById(R.id.catalog_contact)).setText(catalog.getContact().getFullName());
					
				if (catalog.getContact().getEmailAddress() != null) {
					TextView emailView = (TextView) buActivity.findViewById(R.id.contact_email);
					// The address is wrapped in a mailto link, and LinkMovementMethod makes the
					// link tappable.
					emailView.setText(Html.fromHtml("<a href=\"mailto:" + catalog.getContact().getEmailAddress() + "\">"
							+ catalog.getContact().getEmailAddress() + "</a>"));
					emailView.setMovementMethod(LinkMovementMethod.getInstance());
				}
		
				if(catalog.getContact() != null && catalog.getContact().getPhoneNumber() != null) {
					((TextView) buActivity.findViewById(R.id.contact_phone)).setText(catalog.getContact().getPhoneNumber());
					// Tapping the phone number runs InvokeCallAction with that number.
					registerViewAction(R.id.contact_phone, new InvokeCallAction(catalog.getContact().getPhoneNumber()));
				}
			} else {
				buActivity.findViewById(R.id.contactLayout).setVisibility(View.GONE);
			}
			
			
			LinearLayout locationsLayout = (LinearLayout) buActivity.findViewById(R.id.locationLayout);
			locationsLayout.removeAllViews();
			if (catalog.getLocations().size() > 0) {
				if(bodyBackgroundImageContent == null) {
					((TextView) buActivity.findViewById(R.id.location_header)).setBackgroundColor(Color.parseColor(topBarBgColor));
				}
				
				addLocations(catalog.getLocations(), locationsLayout, bgColor);
			} else {
				buActivity.findViewById(R.id.locationHeaderLayout).setVisibility(View.GONE);
			}
			
			
			
			// A null or empty description hides the web view; otherwise the wrapper's
			// "{{content}}" placeholder is replaced by the linkified description.
			if (catalog.getDescription() != null && !catalog.getDescription().equals("")) {
				CustomWebView webView = (CustomWebView) buActivity.findViewById(R.id.catalog_description);
				webView.setLabel(catalog.getTitle());
				if(htmlWrapper != null){
					webView.loadData(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(catalog.getDescription())), "text/html; charset=utf-8", "UTF-8");
				} else {	 
					webView.loadData(WebUtils.linkifyHtml(catalog.getDescription()).toString(), "text/html; charset=utf-8", "UTF-8");
				}
			} else {
				buActivity.findViewById(R.id.catalog_description).setVisibility(View.GONE);
			}
			if(catalog.getChildren().size() > 0 ) {
				// Only the first child's calendar flag is checked. In TAB navigation the
				// dashboard's menu is refreshed; otherwise the current activity's menu is
				// refreshed.
				if(catalog.getChildren().get(0).getCalendarRequired()) {
					buActivity.setCalendarRequired(true);
					if(navigationMode.equalsIgnoreCase("TAB")) {
						DashboardActivity.getINSTANCE().invalidateOptionsMenu();
					} else {
						getActivity().invalidateOptionsMenu(); 
					}
				}
			
				TextView childTextView =  (TextView) buActivity.findViewById(R.id.childGroupTextView);
				if (ApplicationContext.getInstance().getApplication() != null) {
					childTextView.setTextColor(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor()));
				}
				// The header text is the first child's catalog type name.
				childTextView.setText(catalog.getChildren().get(0).getCatalogType().getName());
				List<Catalog> childrenList = catalog.getChildren();
			
				ListView childListView = getChildListView();
				childListView.setAdapter(new BusinessUnitDetailListAdapter(this, childrenList));
				// The list height is set from its rows after the adapter is attached, and the
				// empty view is used when there are no rows.
				ListViewHelper.setListViewHeightBasedOnChildren(childListView);
				childListView.setEmptyView(getActivity().findViewById(android.R.id.empty));
				buActivity.findViewById(R.id.childrenContainer).setBackgroundColor(Color.parseColor(topBarBgColor));
			} else {
				buActivity.findViewById(R.id.childrenContainer).setVisibility(View.GONE);
			}
			
		}
	}
	
	@Override
	public void engage() {
		super.engage();
		if(actionBar1 != null) {
			// actionBar1 comes from the base class; the title is read from the unit, which must be
			// non-null.
			actionBar1.setTitle(bu.getCatalogItem().getTitle());
		}
	}
	
	private void addLocations(List<BusinessLocationData> locations, LinearLayout locationsLayout,
			int currentBgColor) {
		// Each location inflates one snippet showing its name and long-format address, with the
		// icon tinted using currentBgColor.
		for (BusinessLocationData backgroundColor : locations) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout locationLayout = (RelativeLayout) inflater
					.inflate(R.layout.snippet_catalog_location, null);
			final BusinessLocationData location = backgroundColor;
			StringBuffer sb = new StringBuffer();
			sb.append("https://maps.google.com/maps?saddr="+ LocationSessionUtils.getConsumerLocationInfo().getLatitude() + "," +  LocationSessionUtils.getConsumerLocationInfo().getLongitude());
			sb.append("&daddr=" + location.getPoint().getLatitude() + "," + location.getPoint().getLongitude());
			((TextView) locationLayout.findViewById(R.id.catalog_location)).setText(backgroundColor.getName());
			final BusinessUnitDetailsController controller = this;
			
			TextView locationAddress =  ((TextView) locationLayout.findViewById(R.id.location_address));
			locationAddress.setText(backgroundColor.getAddress().getFormatLong());
			// Tapping the address launches LaunchStoreDetailsActivityAction with the module, this
			// location and 0.
			locationAddress.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					new LaunchStoreDetailsActivityAction(getModule(),location,0).run(getActivity(), controller);
					
				}
			});
			
			ImageView imageView =  (ImageView) locationLayout.findViewById(R.id.location_button);
			imageView.setColorFilter(currentBgColor);
			
			locationsLayout.addView(locationLayout);
		}
	}
		

	private void addPrices(List<Price> priceList, LinearLayout priceLayout) {
		// Each Price adds one snippet row showing its formatted unit value.
		for (Price prices : priceList) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout catpric = (RelativeLayout) inflater.inflate(R.layout.snippet_catalog_price, null);
			TextView priceText = (TextView) catpric.findViewById(R.id.catalog_price);
			priceText.setText(prices.getUnitValueFormatted());
			priceLayout.addView(catpric);
		}
	}
	
	@Override
	public void fetchData(){
		
	}
	
	@Override
	public com.sybetix.android.database.model.Module getModule() {
		// This returns the MODULE extra, or null when the intent has no extras.
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null) {
			return (Module)b.getSerializable("MODULE");
		}
		else {
			return null;
		}
	}
	
	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {
	
	}
	
	private ListView getChildListView(){
		return (ListView) getActivity().findViewById(R.id.childListView);
	}
	// Converts an "HH:mm:ss" time into a 12-hour string with AM/PM
	private  String getFormattedTime(String time) {
		if(time.endsWith(".000")) {
			time = time.replaceAll(".000","");
		}
				StringBuffer strbuf = new StringBuffer("");
		 String[] buf = time.split(":");
		 String typ = "AM";
		 if(buf[0] != null) {
			int h = Integer.parseInt(buf[0]);  
			if(h>=12) {
				typ = "PM";
			} 
			if(h>12) {
				h=h-12;				 
			} 
			strbuf.append(h);
			if(buf[1] != null) {
				strbuf.append(":"+buf[1]);
				 if(buf[2] != null  && !(buf[2].equals("00"))) {
					 strbuf.append(":"+buf[2]);
				 }
			}
			strbuf.append(" "+typ);
		 }
		return strbuf.toString();
	}
	private String parseTime(String time){
		return time.replace(".000","");
	}
	private BusinessUnit getSelectedBU() {
		BusinessUnit bunit = null;
		// With no extras the method returns null, so rebindFieldsToUI then leaves the screen
		// unfilled.
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null)
			return (BusinessUnit) b.getSerializable("BUSINESS_UNIT");
		return bunit;
	}
}
