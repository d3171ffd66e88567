/*
 * Builds one ViewPager page for each catalog entry. instantiateItem inflates a page layout,
 * reloads the entry from the database by its id, and fills in the top image, prices, schedule,
 * action buttons, contact, locations and an HTML description, hiding any section whose data is
 * absent. Colours and an optional background image come from the loaded application's global
 * style, or from CoreSettings defaults when no application is loaded; a background image stops the
 * section headers from being tinted. Location rows are built later by a MapCallBack once the
 * page's map is ready. The hosting Activity and the last description web view are kept in fields
 * for click handlers and onBackPressed.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.ui.Highlighter;
import com.ralravo.android.application.ui.action.InvokeCallAction;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.WebContentActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.widgets.VideoEnabledWebChromeClient;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Price;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CatalogViewPagerAdapter  extends PagerAdapter{

	/**
	 * Overwritten by every page that has a description, so it need not belong to the page
	 * currently on screen; onBackPressed uses it.
	 */
	private RalravoWebView descView;
	/**
	 * Replaced together with descView each time a description page is built.
	 */
	private VideoEnabledWebChromeClient webChromeClient;
	/**
	 * getCount and getItem index straight into this list; both constructors replace the initial
	 * empty list with the caller's reference.
	 */
	private List<Catalog> catalogs = new ArrayList<Catalog>();
	/**
	 * Taken from the container's context on each instantiateItem call and used later by click
	 * listeners and the fullscreen callback.
	 */
	private Activity activity;
	private IController controller;
	/**
	 * When non-empty, description text is passed through Highlighter before it is loaded; null or
	 * empty shows the plain description.
	 */
	private String searchValue;
	
	/**
	 * searchValue stays null here, so descriptions are never highlighted.
	 */
	public CatalogViewPagerAdapter(IController controller, List<Catalog> catalogs) {
		this.controller = controller;
		this.catalogs = catalogs;
	}

	public CatalogViewPagerAdapter(IController controller, List<Catalog> catalogs, String searchValue) {
		this.controller = controller;
		this.catalogs = catalogs;
		this.searchValue = searchValue;
	}
	
	/**
	 * The object is the root layout returned by instantiateItem, which is also what
	 * isViewFromObject compares against.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);		    
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return catalogs.size();
	}
	
	private List<Catalog> getData() {
		return this.catalogs;
	}
	
	/**
	 * Only swaps the reference; the pager is not notified here.
	 */
	public void setCatalogs(List<Catalog> cats) {
		this.catalogs = cats;
	}
	
	/**
	 * Fails with an IndexOutOfBoundsException for a position outside the list, as List.get does.
	 */
	public Object getItem(int index) {
		return getData().get(index);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// The container's context must be an Activity, otherwise this cast throws.
		activity = (Activity) view.getContext();
		
		if (view.getChildAt(position) != null){
			view.getChildAt(position);
		}
		
		final View layout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.snippet_catalog_viewpager, view, false);
		MapView mapView = (MapView) layout.findViewById(R.id.mapview);
		// The MapView lifecycle is driven by hand: created with no saved state and resumed at
		// once, so the map is live as soon as the page exists.
		mapView.onCreate(null);
		mapView.onResume();
		// A failure to initialise Maps is only printed; the page is still built.
		try {
			MapsInitializer.initialize(controller.getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.setClickable(true);
	
		// A null list entry yields a page whose content section is hidden.
		if (getItem(position) != null){
			// The entry is reloaded by id, and this loaded copy, not the list element, feeds every
			// section below and the click handlers.
			final Catalog catalog = DatabaseContext.getInstance()
					.getDaoSession().getCatalogDao()
					.load(((Catalog) getItem(position)).getId());
			
			layout.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);

			// Try to set top photo
			if (catalog.getContents() != null && catalog.getContents().size() > 0) {
				ImageView firstImg = (ImageView) layout.findViewById(R.id.catalog_image);
				firstImg.setVisibility(View.VISIBLE);
	
				Activity mCurrActivity = activity;
				WindowManager wm2 = (WindowManager) mCurrActivity.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm2.getDefaultDisplay();
	
				int width = display.getWidth(); // deprecated
				int height = display.getHeight(); // deprecated
	
				// Both minimum sizes are half the screen width, so on a 1080-pixel-wide display
				// the image is at least 540 by 540.
				firstImg.setMinimumHeight(width / 2);
				firstImg.setMinimumWidth(width / 2);
	
				firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader imageLoader = new ImageLoader(activity);
				// Only the first content item is shown; its id is turned into a media URL, and its
				// version and the session token go with it.
				imageLoader.displayImage(
						firstImg,
						InitializationApi.getInstance().getMediaImageUrlFromToken(
	                            catalog.getContents().get(0).getId()),
	                    catalog.getContents().get(0).getVersion(),
							ConsumerAccountContext.getInstance().getSessionToken());
			} else {
				layout.findViewById(R.id.catalog_image).setVisibility(View.GONE);
			}
	
			// Set prices
			LinearLayout snippetPriceLayout = (LinearLayout) layout.findViewById(R.id.priceLayout);
			// Cleared first so the price rows are not appended to rows already present in the
			// layout.
			snippetPriceLayout.removeAllViews();
			addPrices(activity, catalog.getPrices(), snippetPriceLayout);
			
			
			// Set schedule
			if (catalog.getSchedule() == null) {
				layout.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
			} else {
				layout.findViewById(R.id.scheduleLayout).setVisibility(View.VISIBLE);
				TextView startDate = (TextView) layout.findViewById(R.id.catalog_schedule);
				String schSummary = catalog.getSchedule().getSummary();
	
				// The summary wins when present. Otherwise the start value is parsed with a
				// yyyy-MM-dd pattern, and because DateFormat.parse reads only from the start, any
				// trailing time text is ignored; the date is then shown in the default locale's
				// date style. A parse failure is printed and leaves the text unchanged.
				if (schSummary != null) {
					startDate.setText(schSummary);
				} else {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd",
							Locale.US);
					try {
						Date scheduleDate = df.parse(catalog.getSchedule().getStartDateAndTime());
						startDate.setText(DateFormat.getDateInstance().format(scheduleDate));
	
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Resolve style colors and background
			String topBarBackColor, htmlWrapper;
			ImageContent backgroundImage = null;
			int bodyTextColor;

			// Without a loaded application every colour and the wrapper come from CoreSettings,
			// and backgroundImage stays null.
			if (ApplicationContext.getInstance().getApplication() == null) {
				topBarBackColor = CoreSettings.TOP_BAR_BG_COLOR;
				htmlWrapper = CoreSettings.HTML_WRAPPER;
				bodyTextColor = Color.parseColor(CoreSettings.BODY_TEXT_COLOR);
			} else {
				Application app = ApplicationContext.getInstance().getApplication();
				topBarBackColor = app.getGlobalStyle().getTopBarBackgroundColor();
				htmlWrapper = app.getGlobalStyle().getHtmlWrapper();
				bodyTextColor = Color.parseColor(app.getGlobalStyle().getBodyTextColor());

				// The controller's module is reloaded by id. Its body background takes precedence
				// over the global style's background, and backgroundImage stays null when neither
				// has one.
				Module module = (Module) controller.getModule();
				if (module != null) {
					module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
				}

				if (module != null && module.getBodyBackgroundContent() != null) {
					backgroundImage = module.getBodyBackgroundContent();
				} else if (app.getGlobalStyle().getBodyBackgroundContent() != null) {
					backgroundImage = app.getGlobalStyle().getBodyBackgroundContent();
				}
			}

			// Set More Info button
			Button moreBtn = (Button) layout.findViewById(R.id.moreInfoButton);
			// The button is shown only for a non-empty URL. It is styled only when an application
			// is loaded, with radius-10 corners and a 1-pixel border in the body text colour.
			if (catalog.getUrl() != null && !catalog.getUrl().equals("")) {
				moreBtn.setVisibility(View.VISIBLE);
				
				if (moreBtn != null && ApplicationContext.getInstance().getApplication() != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setColor(Color.parseColor(ApplicationContext.getInstance().
							getApplication().getGlobalStyle().getButtonBackgroundColor()));
					gd.setCornerRadius(10);
					gd.setStroke(1, Color.parseColor(ApplicationContext.getInstance().
							getApplication().getGlobalStyle().getBodyTextColor()));
					moreBtn.setBackgroundDrawable(gd);
				}
				
				// Opens the web activity with the catalog URL, the title as label, and the current
				// session token.
				moreBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent webIntent = new Intent(activity, RalravoWebActivityBase.class);
						webIntent.putExtra(RalravoWebActivityBase.URL, catalog.getUrl());
	                    webIntent.putExtra(RalravoWebActivityBase.LABEL, catalog.getTitle());
		            	webIntent.putExtra(RalravoWebActivityBase.TOKEN, ConsumerAccountContext.getInstance().getSessionToken());
						activity.startActivity(webIntent);
					}
				});					
			} else
				moreBtn.setVisibility(View.GONE);
			
			// Set RSS Feed button
			Button rssFeedBtn = (Button) layout.findViewById(R.id.rssFeedButton);
			// The RSS value is treated as a token and resolved to a web URL only when the button
			// is tapped; the module id is added only if the controller has a module.
			if (catalog.getRssFeed() != null && !catalog.getRssFeed().equals("")) {
				rssFeedBtn.setVisibility(View.VISIBLE);

				if (rssFeedBtn != null && ApplicationContext.getInstance().getApplication() != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setColor(Color.parseColor(ApplicationContext.getInstance().
							getApplication().getGlobalStyle().getButtonBackgroundColor()));
					gd.setCornerRadius(10);
					gd.setStroke(1, Color.parseColor(ApplicationContext.getInstance().
							getApplication().getGlobalStyle().getBodyTextColor()));
					rssFeedBtn.setBackgroundDrawable(gd);
				}
				
				rssFeedBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent webIntent = new Intent(activity, WebContentActivity.class);
						webIntent.putExtra("URL", InitializationApi.getInstance().getWebUrlFromToken(catalog.getRssFeed()));
	                    webIntent.putExtra("LABEL", catalog.getTitle());
	                    if (controller.getModule() != null)
	                    	webIntent.putExtra("MODULE_ID", ((Module)controller.getModule()).getId());
		            	webIntent.putExtra(RalravoWebActivityBase.TOKEN, ConsumerAccountContext.getInstance().getSessionToken());
						activity.startActivity(webIntent);
					}
				});	
			} else
				rssFeedBtn.setVisibility(View.GONE);
			
			// Contact	
			if (catalog.getContact() != null) {
				layout.findViewById(R.id.contactLayout).setVisibility(View.VISIBLE);
	
				// Headers take the top bar colour only when there is no background image, leaving
				// the image visible behind them.
				if (backgroundImage == null) {
		        	TextView contactHeader = (TextView) layout.findViewById(R.id.contact_header);
		        	contactHeader.setBackgroundColor(Color.parseColor(topBarBackColor));
				}

				// The person row is shown only when a first name exists, but it displays the full
				// name.
				if (catalog.getContact().getFirstName() != null) {
					ImageView contactPersonImage = (ImageView) layout.findViewById(R.id.contact_person_button);
					contactPersonImage.setColorFilter(bodyTextColor);
					TextView personName = (TextView) layout.findViewById(R.id.catalog_contact_personName);
					personName.setText(catalog.getContact().getFullName());
					layout.findViewById(R.id.personContainer).setVisibility(View.VISIBLE);
				}
	
				if (catalog.getContact().getEmailAddress() != null) {
					layout.findViewById(R.id.emailContainer).setVisibility(View.VISIBLE);
					ImageView emailImage = (ImageView) layout.findViewById(R.id.contact_email_button);
					emailImage.setColorFilter(bodyTextColor);
					TextView emailAddress = (TextView) layout.findViewById(R.id.contact_email);
					emailAddress.setText(catalog.getContact().getEmailAddress());
					
					layout.findViewById(R.id.emailContainer).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LaunchEmailAction emailAction = new LaunchEmailAction(catalog.getContact().getEmailAddress());
							// The controller is passed as both arguments of the action.
							emailAction.run(controller, controller);
						}
					});
				} else
					layout.findViewById(R.id.emailContainer).setVisibility(View.GONE);
	
				if (catalog.getContact().getPhoneNumber() != null) {
					layout.findViewById(R.id.phoneContainer).setVisibility(View.VISIBLE);
					ImageView phoneImage = (ImageView) layout.findViewById(R.id.contact_phone_button);
					phoneImage.setColorFilter(bodyTextColor);
					TextView phoneNo = (TextView) layout.findViewById(R.id.contact_phone);
					phoneNo.setText(catalog.getContact().getPhoneNumber());
					
					layout.findViewById(R.id.phoneContainer).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InvokeCallAction phoneAction = new InvokeCallAction(catalog.getContact().getPhoneNumber());
							phoneAction.run(controller, controller);
						}
					});
				} else
					layout.findViewById(R.id.phoneContainer).setVisibility(View.GONE);
	
			} else {
				layout.findViewById(R.id.contactLayout).setVisibility(View.GONE);
			}
	
			// Location snippet
			LinearLayout snippetListLayout = (LinearLayout) layout.findViewById(R.id.locationListLayout);
			snippetListLayout.removeAllViews();
	
			// getLocations is used only to decide whether the section shows; the rows themselves
			// come from a separate query on the catalog id.
			if (catalog.getLocations().size() > 0) {
				layout.findViewById(R.id.locationHeaderLayout).setVisibility(View.VISIBLE);
				
				if (backgroundImage == null) {
					TextView locationHeader = (TextView) layout.findViewById(R.id.location_header);
					locationHeader.setBackgroundColor(Color.parseColor(topBarBackColor));
				}
	
				addLocations(activity, DatabaseContext.getInstance()
						.getDaoSession().getBusinessLocationDataDao()
						.queryBuilder()
						.where(BusinessLocationDataDao.Properties.CatalogId.eq(catalog.getId()))
						.list(), snippetListLayout, bodyTextColor, mapView);
			} else
				layout.findViewById(R.id.locationHeaderLayout)
						.setVisibility(View.GONE);
	
			// Description
	
			if (catalog.getDescription() != null && !catalog.getDescription().equals("")) {
				descView = (RalravoWebView) layout.findViewById(R.id.catalog_description);
				descView.setLabel(catalog.getTitle());
				descView.setVisibility(View.VISIBLE);
				final View nonVideoLayout = layout.findViewById(R.id.contentLayout);
				final ViewGroup videoLayout = (ViewGroup) layout.findViewById(R.id.videoLayout);
				
				// Inflated without a parent; the chrome client shows it while a video is loading.
				final View loadingView = activity.getLayoutInflater().inflate(R.layout.view_loading_video, null);
				webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, descView)
				{
					@Override
					public void onProgressChanged(WebView view, int progress)
					{
					}
				};
				
				// Entering fullscreen sets the fullscreen and keep-screen-on window flags and, on
				// API 14 and above, dims the system bars; leaving clears both flags and restores
				// visible system UI.
				webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
				{
					@Override
					public void toggledFullscreen(boolean fullscreen)
					{
						if (fullscreen)
						{
							WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
							attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
							attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
							activity.getWindow().setAttributes(attrs);
							if (android.os.Build.VERSION.SDK_INT >= 14)
							{
								activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
							}
						}
						else
						{
							WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
							attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
							attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
							activity.getWindow().setAttributes(attrs);
							if (android.os.Build.VERSION.SDK_INT >= 14)
							{
								activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
							}
						}
						
					}
				});
				descView.setWebChromeClient(webChromeClient);
				
				descView.setLabel(catalog.getTitle());
	            // With a wrapper, the linkified description replaces "{{content}}" and the whole
	            // page is URL-encoded. '+' becomes %20 because loadData decodes percent escapes
	            // but does not turn '+' back into a space: "a b" encodes to "a+b" and ends up as
	            // "a%20b". An encoding failure is logged and nothing is loaded.
	            if (htmlWrapper != null) {
	                try {
	        			if (searchValue != null && !searchValue.equals("")) {
	        				Highlighter h1 = new Highlighter(searchValue, catalog.getDescription());
	        				descView.loadData(URLEncoder.encode(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(h1.getHighlightedHtml())), "utf-8").replaceAll("\\+", "%20"), "text/html; charset=utf-8", "UTF-8");
	        			}
	        			else
	        				descView.loadData(URLEncoder.encode(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(catalog.getDescription())), "utf-8").replaceAll("\\+", "%20"),  "text/html; charset=utf-8", "UTF-8");
	                } catch (UnsupportedEncodingException uee) {
	                    Log.e("webview", "", uee);
	                }
	            } else {
	    			// Without a wrapper, the linkified description is loaded as it is, with no
	    			// percent-encoding.
	    			if (searchValue != null && !searchValue.equals("")) {
	    				Highlighter h1 = new Highlighter(searchValue, catalog.getDescription());
	    				descView.loadData(WebUtils.linkifyHtml(h1.getHighlightedHtml()).toString(), "text/html; charset=utf-8", "UTF-8");
	    			}
	    			else
	    				descView.loadData(WebUtils.linkifyHtml(catalog.getDescription()).toString(), "text/html; charset=utf-8", "UTF-8");
	            }
			} else
				layout.findViewById(R.id.catalog_description).setVisibility(View.GONE);
		} else {
			layout.findViewById(R.id.contentLayout).setVisibility(View.GONE);
		}
		view.addView(layout);
		return layout;
	}

	/**
	 * Pages are identified by their root layout, which is the object instantiateItem returns.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {		
		return view.equals(object);		    
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	/**
	 * No pager state is saved, and restoreState ignores whatever it is given.
	 */
	@Override
	public Parcelable saveState() {
		
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

	/**
	 * The rows are filled by MapCallBack once the map is ready, so they appear after
	 * instantiateItem has returned.
	 */
	private void addLocations(Activity activity, List<BusinessLocationData> objects, LinearLayout rowLayout, int textColor, MapView mapView) {
		mapView.getMapAsync(new MapCallBack(controller, objects, rowLayout, textColor));
	}

	/**
	 * Inflates one price snippet for each Price, showing its formatted unit value; an empty list
	 * adds nothing.
	 */
	private void addPrices(Activity activity, List<Price> objects, LinearLayout rowLayout) {
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView toSet;
		for (Price object : objects) {
			RelativeLayout snippetView = (RelativeLayout) layoutInflater.inflate(com.ralravo.android.application.R.layout.snippet_catalog_price, null);
			toSet = (TextView) snippetView.findViewById(R.id.catalog_price);
			toSet.setText(object.getUnitValueFormatted());
			rowLayout.addView(snippetView);
		}
	}

	/**
	 * Delegates to the last description view built; returns false when no page has had a
	 * description.
	 */
	public boolean onBackPressed()
	{
		return descView != null && descView.onBackPressed();
	}
	
}
