/*
 * Builds one pager page per DocumentPage, made of a title, an HTML description in a RalravoWebView
 * and a set of input views from the page's Widget. The HTML wrapper comes from CoreSettings when
 * ApplicationContext has no application, and from that application's global style otherwise. The
 * description is linkified, put into the wrapper's {{content}} slot, URL-encoded and loaded as
 * data. Checkbox inputs move the shared ViewPager to the next page when checked, which is why the
 * adapter holds both that pager and the page list it indexes. Each page view is added to the
 * container on instantiate, removed on destroy, and also serves as the page key.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.widgets.CustomButton;
import com.ralravo.android.core.ui.widgets.CustomCheckBox;
import com.ralravo.android.core.util.WebUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.DocumentPage;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Widget;
import com.sybetix.android.database.model.WidgetInput;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class DocumentViewPagerAdapter extends PagerAdapter{
	
	private IController controller;
	private List<DocumentPage> pages;
	private ViewPager viewPager;
	
	public DocumentViewPagerAdapter(IController controller, List<DocumentPage> pages, ViewPager viewPager)
	{
		this.controller = controller;
		this.pages = pages;
		this.viewPager = viewPager;
	}
	
	@Override
	public int getCount() {		
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Page keys are Views, not DocumentPage entries, so indexOf yields -1, which PagerAdapter
		// reads as POSITION_UNCHANGED: existing pages stay in place when the data set changes.
		return pages.indexOf(object);
	}	

	@Override
	public Object instantiateItem(ViewGroup containerl, final int position)
	{
	    LayoutInflater inflater = (LayoutInflater) controller.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	    // The page is inflated with attachToRoot false and then added explicitly, because
	    // instantiateItem is responsible for adding its page to the container.
	    View convertView = inflater.inflate(R.layout.document_pager_item, containerl, false);
	    containerl.addView(convertView);
		
		DocumentPage page = pages.get(position);
	    TextView tvPageTitle = (TextView)convertView.findViewById(R.id.pageTitle);
	    tvPageTitle.setText(page.getTitle());

		RalravoWebView tvPageDescription = (RalravoWebView)convertView.findViewById(R.id.pageDescription);
		String htmlWrapper = "";
		if(ApplicationContext.getInstance().getApplication()==null)
		{
			String backgroundColorStr = CoreSettings.TOP_BAR_BG_COLOR;
			htmlWrapper = CoreSettings.HTML_WRAPPER;
			int textColor = Color.parseColor(CoreSettings.BODY_TEXT_COLOR);
		}
		else
		{
			Application application = ApplicationContext.getInstance().getApplication();
			String backgroundColorStr = application.getGlobalStyle().getTopBarBackgroundColor();
			htmlWrapper = application.getGlobalStyle().getHtmlWrapper();
			int textColor = Color.parseColor(application.getGlobalStyle().getBodyTextColor());

			Module module = (Module) controller.getModule();
			if(module!=null)
				module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
			// A module's own background takes precedence, and the global style's background is
			// used only when the module has none or no module is set.
			com.sybetix.android.database.model.ImageContent bbc = module != null ? module.getBodyBackgroundContent() : null;
			if(bbc != null) {
				bbc = module.getBodyBackgroundContent();
			} else if(application.getGlobalStyle().getBodyBackgroundContent() != null) {
				bbc = application.getGlobalStyle().getBodyBackgroundContent();
			}
		}
		// The page title becomes the web view's label only when the description is non-null and
		// non-empty.
		if(page.getDescription() != null && !page.getDescription().isEmpty())
			tvPageDescription.setLabel(page.getTitle());

		if(htmlWrapper != null) 
        {
            try 
            {
            	// URLEncoder turns spaces into '+', so each '+' is rewritten to %20, while a
            	// literal plus in the content was already encoded as %2B and is unaffected. For
            	// example, "a b+c" encodes to "a+b%2Bc" and then becomes "a%20b%2Bc".
            	String data = URLEncoder.encode(htmlWrapper.replace("{{content}}",WebUtils.linkifyHtml(page.getDescription())), "utf-8").replaceAll("\\+", "%20");
                tvPageDescription.loadData(data, "text/html; charset=utf-8", "UTF-8");
            }
            catch (UnsupportedEncodingException uee)
            {
                // The exception is only logged, and nothing is loaded into the web view for this
                // page.
                Log.e("webview", "", uee);
            }
		} else  {
            // With no wrapper, the linkified description is loaded as-is, without URL-encoding.
            tvPageDescription.loadData(WebUtils.linkifyHtml(page.getDescription()).toString(), "text/html; charset=utf-8" , "UTF-8");
        }
		
		
	    LinearLayout llPageWidget = (LinearLayout)convertView.findViewById(R.id.pageWidget);
		PageWidgetBuilder pwb = new PageWidgetBuilder();
		pwb.buildPageWidget(llPageWidget,page.getWidget(),controller.getActivity());
	    return(convertView);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {		
		// Holds because instantiateItem returns the inflated view itself as the page key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	/**
	 * Declared as an inner, non-static class, so its listeners can reach the outer adapter's
	 * viewPager and pages.
	 */
	class PageWidgetBuilder
	{
		public static final String CHECKBOX = "CHECKBOX";
		public static final String SUBMIT = "SUBMIT";
		
		public void buildPageWidget(LinearLayout container, Widget widget, Activity activity)
		{
			List<WidgetInput> widgetInputList = widget.getInputs();
			for(final WidgetInput widgetInput : widgetInputList)
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Input types match case-insensitively, and a type other than checkbox or
				// "SUBMIT_BUTTON" adds no view.
				if(widgetInput.getType().equalsIgnoreCase(CHECKBOX))
				{
					CustomCheckBox checkbox = new CustomCheckBox(activity);
					checkbox.setLayoutParams(lparams);
					checkbox.setText(widgetInput.getLabel());
					checkbox.setTag(widgetInput);
					container.addView(checkbox);
					// checking a box advances the pager to the next page
					checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked) {
								// Advancement uses the pager's current item, not the page that
								// owns the checkbox, and stops at the last page. With 3 pages,
								// checking on item 1 moves to item 2, while checking on item 2
								// stays there. Unchecking never moves back.
								if(viewPager.getCurrentItem()< (pages.size()-1) ){
									DocumentPage page = pages.get(viewPager.getCurrentItem());
									viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
								}
							}
						}
					});
				}
				else if(widgetInput.getType().equalsIgnoreCase("SUBMIT_BUTTON"))
				{
					CustomButton button = new CustomButton(activity);
					button.setLayoutParams(lparams);
					button.setText(widgetInput.getLabel());
					// The input is kept as the view's tag so whatever handles the view can recover
					// which input it shows.
					button.setTag(widgetInput);
					container.addView(button);
				}
			}
		}
		
		
	}

}
