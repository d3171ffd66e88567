/*
 * Drives a module's home screen: it loads the module named by the MODULE_ID extra, takes the
 * module's first page and indexes that page's objects by type. From those objects it fills a logo
 * image, an auto-scrolling image pager with a round radio-button indicator, an HTML description
 * web view and a grid of image tiles. rebindFieldsToUI does all the drawing and must run after
 * initialize, which sets the module, activity and image loader it reads. Tapping a tile opens an
 * email, a web screen, a sign-in prompt or the screen of the linked module. fetchData runs a
 * FetchModuleAction, and fetchAllData only redraws.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.action.LaunchBusinessUnitActivityAction;
import com.ralravo.android.application.ui.action.LaunchCatalogActivityAction;
import com.ralravo.android.application.ui.action.LaunchModuleActivityAction;
import com.ralravo.android.application.ui.activity.ATOMActivity;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.BusinessUnitsActivity;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.DocumentGroupActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.application.ui.activity.WebContentActivity;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.HomeImagePagerAdapter;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.widgets.SquareImageView;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.Web;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeController extends RalravoControllerBase {

	/**
	 * Set to this instance by initialize; the anonymous listeners use it to reach the controller.
	 */
	private HomeController controller;
	/**
	 * Keys for idObjMap; each must equal an Obj type string as stored on the page.
	 */
	private static final String LOGO = "IMAGE";
	private static final String CONTENT_SLIDER = "CONTENT_SLIDER";
	private static final String HTML = "HTML";
	private static final String NAVIGATION_GRID = "NAVIGATION";
	private Page page;
	/**
	 * The page's objects, with the same objects keyed by type below; when two objects share a
	 * type, the later one on the page wins.
	 */
	private List<Obj> objects = new ArrayList<Obj>();
	private Map<String, Obj> idObjMap = new HashMap<>();
	/**
	 * Timer and task behind the pager auto-scroll; both are created at most once per controller.
	 */
	private Timer scrollTimer;
	private TimerTask scrollerSchedule;
	private ImageLoader imageLoader;
	private Activity activity;
	/**
	 * Holds one radio button per pager page; stays null until a slider is first drawn.
	 */
	private RadioGroup indicator;
	private String primaryColor;
	private String bodyTextColor;
	/**
	 * Faded body text color for unchecked dots; recomputed by each createColorButtonDrawable call.
	 */
	private int lighterColor;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		
		super.initialize(activity, savedInstanceState);
		controller=this;
		this.activity=activity;
		
        // Throws if the launching intent has no extras; an id with no stored module leaves module
        // null, which the other methods check.
        String id = activity.getIntent().getExtras().getString("MODULE_ID");
        module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(id);
        
		imageLoader = new ImageLoader(getActivity());
	}

	@Override
	public void engage() {
		
		// An unauthorized module skips the base engage entirely, so nothing below runs for it.
		if (module != null
				&& ApplicationContext.getInstance().isUnAuthorizedModule(
						module.getId())) {
			return;
		} else {
			super.engage();

			if (actionBar1 != null && module != null
					&& navigationMode.equalsIgnoreCase("TAB")) {
				actionBar1.setTitle(module.getTitle());
			}
		}
	}

	@Override
	public void rebindFieldsToUI() {

		if (module != null
				&& ApplicationContext.getInstance().isUnAuthorizedModule(
						module.getId())) {
			return;
		}
		
		if (module != null) {
			// Reloads the module from the database, so data stored since the last draw is shown.
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
		}

		super.rebindFieldsToUI();
		
		if (actionBar1 != null && module != null) {
			if (navigationMode.equalsIgnoreCase("TAB")) {
				// The dashboard's current activity is cast to an activity group whose local
				// manager holds the tab activities; the cast throws if it is anything else.
				RalravoActivityGroup group=(RalravoActivityGroup)DashboardActivity.getINSTANCE().getCurrentActivity();
				Activity cact=getActivity();
				if(group!=null)
				{
					
					Activity act=group.getLocalActivityManager().getCurrentActivity();

					// only the visible tab sets the title
					if(cact==act){

						actionBar1.setTitle(module.getTitle());

					}

				}
			} else {
				actionBar1.setTitle(module.getTitle());
			}
		}

		// Without a loaded application the built-in core colors are used.
		if (ApplicationContext.getInstance().getApplication() == null){
			//Check if context is initialized
			primaryColor = CoreSettings.PRIMARY_COLOR;
			bodyTextColor = CoreSettings.BODY_TEXT_COLOR;
		}
		else {
			primaryColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getPrimaryColor();
			bodyTextColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor();
		}

		// getPage keeps the previously held page when the module has none, so the last page can be
		// drawn again.
		page = getPage();
		
		if (page != null) {
			// With no page, idObjMap keeps whatever entries it had from an earlier draw.
			populateObjects();
		}
		ViewPager pager=(ViewPager) getActivity().findViewById(
				R.id.content_slider);
		Obj logoObj = idObjMap.get(LOGO);
		Obj menusObj = idObjMap.get(CONTENT_SLIDER);
		Obj htmlObj = idObjMap.get(HTML);
		ImageView imageView = (ImageView) getActivity().findViewById(
				R.id.logo);
		// Only the logo object's first element is shown; its image id and version go to the loader
		// together with the session token.
		if (logoObj != null && logoObj.getElements().size() > 0) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(
					imageView,
					InitializationApi
							.getInstance()
							.getMediaImageUrlFromToken(
									logoObj.getElements().get(0)
											.getImageContent().getId()),
					logoObj.getElements().get(0).getImageContent().getVersion(),
					ConsumerAccountContext.getInstance().getSessionToken());
		}
		else
		{
		    // Without a logo the pager moves to the top and is sized to the screen height divided
		    // by 2.5, e.g. a 1920-pixel-tall display gives a 768-pixel pager.
		    imageView.setVisibility(View.GONE);
		    LinearLayout.LayoutParams gravityParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(getActivity().getWindowManager().getDefaultDisplay().getHeight()/2.5));
		    gravityParams.gravity=Gravity.TOP;
		    pager.setLayoutParams(gravityParams);
		}

		if (menusObj != null && menusObj.getElements().size() > 0) {
			
			pager.setAdapter(new HomeImagePagerAdapter(menusObj
					.getElements(),controller));
			// Auto-scroll advances every 3600 ms; the timer is only created on the first call, so
			// later redraws keep the page count from that call.
			initilizeAutoScrolling(pager, menusObj.getElements().size(), 3600);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	            @Override
	            public void onPageScrollStateChanged(int state) { }

	            @Override
	            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	            @Override
	            public void onPageSelected(int position) {
	            	// Checks the dot matching the selected page; positions with no dot are
	            	// ignored.
	            	if(indicator.getChildAt(position)!=null)
	                ((RadioButton)indicator.getChildAt(position)).setChecked(true);
	            }


	        });
			
			// Old dots are cleared before the group is looked up again, so a redraw does not add
			// duplicate dots.
			int totalCount=pager.getAdapter().getCount();
			if(indicator!=null)
				indicator.removeAllViews();
			
        	// Each dot is 20 by 20 pixels with 10-pixel side margins.
        	RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20,20);
			params.setMargins(10, 0, 10, 0);
			indicator=(RadioGroup) getActivity().findViewById(R.id.circleIndicator);
			// Color.parseColor needs a form such as #RRGGBB and throws IllegalArgumentException on
			// anything it cannot parse.
			int color=Color.parseColor((bodyTextColor));
			RadioButton[] rb = new RadioButton[totalCount];
			for(int i=0;i<totalCount;i++){
				rb[i] = new RadioButton(getActivity());
			    rb[i].setLayoutParams(params);
			    rb[i].setButtonDrawable(createColorButtonDrawable(color));
			    indicator.addView(rb[i]);
			}
	    }
		if (htmlObj != null && htmlObj.getElements().size() > 0) {
			RalravoWebView descView = (RalravoWebView)getActivity().findViewById(R.id.description);
			descView.setVisibility(View.VISIBLE);
			String htmlWrapper;

		    List<Element> elements = htmlObj.getElements();
		    // Only the first element's HTML is shown, and only when it is non-empty.
		    if(elements.size() > 0 && elements.get(0).getHtml() != null && !elements.get(0).getHtml().equals(""))
			{
		    	if(ApplicationContext.getInstance().getApplication() == null){
		    		htmlWrapper = CoreSettings.HTML_WRAPPER;
		    	}
		    	else{
		    		htmlWrapper = ApplicationContext.getInstance().getApplication().getGlobalStyle().getHtmlWrapper();
		    	}
		    	if (htmlWrapper != null) {
					try {
						// The linkified content replaces the {{content}} marker in the wrapper,
						// and the result is URL-encoded; URLEncoder writes spaces as '+', so they
						// are rewritten to %20 to show as spaces in loadData.
						descView.loadData(java.net.URLEncoder.encode(htmlWrapper.replace("{{content}}", WebUtils.linkifyHtml(elements.get(0).getHtml())), "utf-8").replaceAll("\\+", "%20"),"text/html; charset=utf-8","UTF-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
				} 
		    	else {
		    		// Without a wrapper the linkified HTML is loaded unencoded.
		    		descView.loadData(WebUtils.linkifyHtml(elements.get(0).getHtml()).toString(),"text/html; charset=utf-8","UTF-8");
				}

			}
		}
		// Each navigation element becomes one square tile in navigation_layout, which is emptied
		// first so a redraw replaces the tiles instead of appending them.
		final Obj imagesObj = idObjMap.get(NAVIGATION_GRID);

        if (imagesObj != null && imagesObj.getElements().size() > 0){
		LinearLayout linearlayout=(LinearLayout) getActivity().findViewById(R.id.navigation_layout);
		linearlayout.removeAllViews();
		
	    for(int i=0;i<imagesObj.getElements().size();i++){  
	         SquareImageView img  = new SquareImageView(getActivity());  
			final Element element=imagesObj.getElements().get(i);
			imageLoader.displayImage(
					img,
					InitializationApi
							.getInstance()
							.getMediaImageUrlFromToken(
									element.getImageContent()
											.getId()),
					element.getImageContent().getVersion(),
					ConsumerAccountContext.getInstance().getSessionToken());
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			img.setAdjustViewBounds(true);
			img.postInvalidate();
	         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
	         layoutParams.setMargins(5, 5, 5, 5);  
	         img.setLayoutParams(layoutParams);  
	         img.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An element URL takes priority over a linked module; a URL containing mailto:
					// opens email with the text between the first and second colon, e.g.
					// 'mailto:a@b' gives 'a@b', and any other URL opens in the web screen titled
					// with this module's title.
					String url=element.getUrl();
					if(url!=null)
					{
						if(url.contains("mailto:"))
						{
							new LaunchEmailAction(url.split(":")[1]).run(controller.getActivity(), controller);
						}
						else
						{
							Intent intent = new Intent(activity, RalravoWebActivityBase.class);
							intent.putExtra(RalravoWebActivityBase.URL,element.getUrl());
							intent.putExtra(RalravoWebActivityBase.LABEL, module.getTitle());
							activity.startActivity(intent);
						}
					}
					else if(element.getNavModuleId()!=null)
					{
						String moduleId=element.getNavModuleId();
						// This local module is the linked one and hides the field for the rest of
						// the handler.
						com.sybetix.android.database.model.Module module = ApplicationContext.getInstance()
								.getModuleFromId(moduleId);

						// A signed-out user tapping an unauthorized module gets a sign-in prompt
						// and is not navigated.
						if ((moduleId != null && !ConsumerAccountContext.getInstance().isLoggedIn() )
								&& ApplicationContext
									.getInstance().isUnAuthorizedModule(moduleId)) {
							// The dialog attaches to the parent when this activity is nested; the
							// field itself is replaced, so later taps and launches also use the
							// parent.
							if (activity.getParent() != null) {
								activity = activity.getParent();
							}
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									AlertDialog alertDialog = new AlertDialog.Builder(activity)
											.create();
									alertDialog.setMessage("Only signed-in user can access this content.");
									alertDialog.setTitle("Sign In Required");
									alertDialog.setButton("Cancel",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									alertDialog.setButton2("Sign In",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Intent intent = new Intent(
															activity,
															Login_New_Activity.class);
													intent.putExtra("forModuleAccess", true);
													activity.startActivity(intent);
												}
											});
									alertDialog.show();
								}

							});
							
						} else { 
						// The nav module id is mapped through getIdNameMap and the result through
						// the module activity class map; a mapped class wins over children, web
						// content and module type, in that order.
						Class act = ModuleActivityConfig
								.getModuleActivityClassMap().get(
										(ApplicationContext.getInstance().getIdNameMap())
												.get(element.getNavModuleId()));
						if (act != null) {
		                    new ElementLaunchActivityAction(act,false, module).run(controller.getActivity(), controller);
		                } else if(module.getChildren().size()>0){
		                    new LaunchModuleActivityAction(module).run(controller.getActivity(), controller);
		                }else if (module.getWeb() != null) {
	                		
	                    	// Web content needs the network; when offline, a message is shown and
	                    	// nothing launches.
	                    	if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
	            				OffLineUtils.showOfflineMessage(controller.getActivity());
	            			} else {
	            				Intent intent = null;
			                    String u = "";
			                    String token = null;
			                    Web web = module.getWeb();
			                    String type1 = module.getWeb().getContentType();
			                    // ICAL and RSS content goes to WebContentActivity with the
			                    // resolved URL and the module id.
			                    if(type1.equals("ICAL") || type1.equals("RSS")){
			                        intent = new Intent(activity, WebContentActivity.class);
			                        u = InitializationApi.getInstance()
											.getWebUrlFromToken(module.getWeb().getEndpoint());
			                        intent.putExtra("URL", u);
			                        intent.putExtra("MODULE_ID", module.getId());

			                     }else {
			                        // EXTERNAL endpoints are used as given; INTERNAL ones are
			                        // resolved through the initialization API and sent with the
			                        // session token; any other type uses the raw endpoint with a
			                        // null token.
			                        if (web.getType().equals("EXTERNAL")) {
			                            u = web.getEndpoint();
			                        } else if (web.getType().equals("INTERNAL")) {
			                            token = ConsumerAccountContext
												.getInstance().getSessionToken();
			                            u = InitializationApi.getInstance()
														.getWebUrlFromToken(
																web.getEndpoint());
			                        } else {
			                            u = web.getEndpoint();
			                        }
	
			                        intent = new Intent(activity,
			                                RalravoWebActivityBase.class);
	
			                        intent.putExtra(RalravoWebActivityBase.URL, u);
			                        intent.putExtra(RalravoWebActivityBase.TOKEN, token);
			                        intent.putExtra(RalravoWebActivityBase.LABEL, module.getTitle());
			                     }
	
			                     activity.startActivity(intent);
	            			}
	                    } else {
	                        Intent modIntent = null;
	                        boolean launched = false;
	                        String type = module.getType();
	                        // Types are compared one by one, so at most one distinct type matches;
	                        // DOCUMENT and DOCUMENT_CONDITIONAL both open DocumentGroupActivity,
	                        // and an unmatched type does nothing.
	                        if (type.equals("CATALOG")) {
	                            new LaunchCatalogActivityAction(CatalogsActivity.class, false, module).run(getActivity(), controller);
	                        }
	                        if (type.equals("BUSINESS_UNIT")) {
	                            new LaunchBusinessUnitActivityAction(BusinessUnitsActivity.class, false, module).run(getActivity(), controller);
	                        }
	                        if (type.equals("FORM")) {
	                            new ElementLaunchActivityAction(FormActivity.class, false, module).run(getActivity(), controller);
	                        }
	                        if (type.equals("LOCATIONS")) {
	                            // LOCATIONS and ARS launch from the activity field, which may
	                            // already be the parent, while the other types use getActivity().
	                            new ElementLaunchActivityAction(StoreFinderActivity.class, false, module).run(activity, controller);
	                        }
	                        if (type.equals("ARS")) {
	                            new ElementLaunchActivityAction(ATOMActivity.class, false, module).run(activity, controller);
	                        }
	                        if (type.equals("DOCUMENT")) {
	                            new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module).run(getActivity(), controller);
	                        }
	                        if (type.equals("DOCUMENT_CONDITIONAL")) {
	                            new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module).run(getActivity(), controller);
	                        }
	                        if (type.equals("CONTACTS")) {
	                            new ElementLaunchActivityAction(ContactsSearchActivity.class, false, module).run(getActivity(), controller);
	                            }
	
	                        if (launched) {
	                            Bundle modBundle = new Bundle();
	                            modBundle.putString("MODULE_ID", module.getId());
	                            modIntent.putExtras(modBundle);
	                            controller.getActivity().startActivity(modIntent);
	                        }
	                    }
					}
				
						
					}
				}
			
					
				});
			linearlayout.addView(img);  
	        }
		
    }        
	}

	/**
	 * Moves the pager one page forward every delay milliseconds and wraps from the last page to
	 * the first, e.g. with size 3 the pages go 0, 1, 2, 0, 1. Only the first call has any effect,
	 * because later calls find scrollTimer already set.
	 */
	public void initilizeAutoScrolling(final ViewPager pager,final int size,int delay)
	{
		if(scrollTimer==null) {
			scrollTimer=new Timer();
			final Runnable timerTask=new Runnable() {
				
				@Override
				public void run() {
					// setCurrentItem must run on the UI thread, so the timer thread only posts
					// this runnable.
					if(pager.getCurrentItem()==size-1)
						pager.setCurrentItem(0);
					else
						pager.setCurrentItem(pager.getCurrentItem()+1);
				}
			};
			if (scrollerSchedule != null) {
				scrollerSchedule.cancel();
				scrollerSchedule = null;
			}
			scrollerSchedule = new TimerTask() {
				public void run() {
					Activity act = getActivity();
					// The parent is checked as well, so a nested screen stops scrolling when the
					// group containing it finishes.
					if (act.isFinishing() || (act.getParent() != null && act.getParent().isFinishing())) {
						// The screen is closing, so the timer thread ends here.
						cancel();
						// scrollTimer stays non-null after cancelling, so a later
						// initilizeAutoScrolling call does not start scrolling again.
						scrollTimer.cancel();
						return;
					}
					act.runOnUiThread(timerTask);
				}
			};
			// The first step runs one delay after scheduling and then once per delay.
			scrollTimer.schedule(scrollerSchedule, delay, delay);
		}
	}
	
	
	/**
	 * Returns the module's first page, or the page already held when the module is null or has no
	 * pages.
	 */
	private Page getPage() {
		if(module != null && module.getPages().size()>0)
			page= module.getPages().get(0);
		return page;
	}

	private void populateObjects() {
		// The map is cleared first so that types no longer on the page are dropped.
		idObjMap.clear();
		objects = page.getObjects();
		for (Obj obj : objects) {
			idObjMap.put(obj.getType(), obj);
		}

	}

	@Override
	public Object getModule() {
		return module;
	}



	@Override
	public void fetchData() {
		// Nothing is fetched while the module is unknown.
		if(module!=null)
		new FetchModuleAction(module).run(this, this);
	}

	@Override
	public void fetchAllData() {
		// A full reload only redraws; rebindFieldsToUI reloads the module from the database
		// itself.
		rebindFieldsToUI();
	}
	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {
		
	}
	
	 /**
	  * Builds a dot that is the given color with a black center when checked, and the faded body
	  * color with a white center when unchecked. The center layer is inset 8 pixels on each side,
	  * so on a 20-pixel dot it is a 4-pixel circle.
	  */
	 private Drawable createColorButtonDrawable(int color) {
        /** create drawables for each state in a state list drawable */

        /** create center drawable for checked state */
        final ShapeDrawable s1 = new ShapeDrawable(new OvalShape());
        s1.getPaint().setColor(color); // circle color
        // The unchecked color has the body text color's alpha halved, e.g. an opaque alpha of 255
        // becomes 127.
        lighterColor=lighter(Color.parseColor(bodyTextColor),0.5f);
        /** create center drawable for unchecked state */
        final ShapeDrawable s2 = new ShapeDrawable(new OvalShape());
        s2.getPaint().setColor(lighterColor); // circle color

        /** create border drawable for checked state */
        final ShapeDrawable s3 = new ShapeDrawable(new OvalShape());
        s3.getPaint().setColor(Color.BLACK); // circle color

        /** create border drawable for unchecked state */
        final ShapeDrawable s4 = new ShapeDrawable(new OvalShape());
        s4.getPaint().setColor(Color.WHITE); // circle color

        /** create two layer drawables with circle and border drawables */
        final LayerDrawable ld1 = new LayerDrawable(new Drawable[] { s1, s3 });
        ld1.setLayerInset(1, 8, 8, 8, 8); // border inset

        final LayerDrawable ld2 = new LayerDrawable(new Drawable[] { s2, s4 });
        ld2.setLayerInset(1, 8, 8, 8, 8); // border inset

        final StateListDrawable ld3 = new StateListDrawable();
        ld3.addState(new int[] { android.R.attr.state_checked }, ld1); // check
                                                                       // state
        ld3.addState(new int[] { -android.R.attr.state_checked }, ld2); // uncheck
                                                                        // state

        return ld3;
    }
	 // scales only the alpha channel by the factor
	 public static int lighter(int color, float factor){        
		    int alpha = Color.alpha(color);        
		    int red = Color.red(color);        
		    int green = Color.green(color);        
		    int blue = Color.blue(color);        
		    // For example, with factor 0.5 the color 0xFF336699 becomes 0x7F336699; a negative
		    // factor is clamped to alpha 0.
		    return Color.argb(Math.max((int) (alpha * factor), 0), red, green, blue);    
		} 
}
