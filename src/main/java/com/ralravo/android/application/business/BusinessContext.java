/*
 * Keeps one shared, in-memory store of the business, favorite, application, search and
 * subscription lists the UI shows, plus public flags that the REST result handlers read and set
 * directly. Setters store the caller's list reference as given and getters return the live field,
 * so a change made through either one is seen by every user of the singleton. The launched
 * business id, launched app id and favorite app ids are not kept here: their accessors pass
 * through to CoreContext, ChannelContext and ConsumerAccountContext. saveBusinessInfoInDB writes
 * the launched business and its icon details into the local LaunchInfo table.
 */
package com.ralravo.android.application.business;

import android.content.Context;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Subscription;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.util.NotImplementedException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.LaunchInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessContext implements IModel
{
	/**
	 * Created once when the class loads; getInstance hands out this same object to every caller.
	 */
	private static final BusinessContext BUSINESS_CONTEXT = new BusinessContext();
	public boolean navigateToHome = false;
	public boolean activevPubFetch = false;
	/**
	 * Read by GetBusinessAsyncCallHandler: when true, a business result goes to searchBusinessList
	 * and the main businessList is left as it was.
	 */
	public boolean businessSearch = false;
	public boolean loginStatusUpdate = false;
	/**
	 * Kept apart from businessList so that search results never replace the full business list.
	 */
	private List<Business> searchBusinessList = new ArrayList<Business>();
	public boolean isBusinessLoaded = false;
	public boolean homeButtonClicked = false;

	public boolean procedureEnabled = false;

	@Override
	public void reset()
	{
		throw new NotImplementedException();
	}

	private List<Business> businessList = new ArrayList<Business>();
	private List<Business> favoritesList = new ArrayList<Business>();
	private List<String> favBusinessIds = new ArrayList<String>();
	private String launchedBusinessName = "";
	private boolean lockedOrganization = false;
	private List<Application> appList = new ArrayList<Application>();
	private List<Application> appFavoritesList = new ArrayList<Application>();
	private List<Application> browseAllvPubsList = new ArrayList<Application>();
	private String launchedAppName = "";
	private List<Subscription> subscriptionList = new ArrayList<Subscription>();
	private String searchText="";
	
	public static BusinessContext getInstance()
	{
		return BUSINESS_CONTEXT;
	}
	public String getSearchText() 
	{
		return searchText;
	}

	public void setSearchText(String searchText) 
	{
		this.searchText = searchText;
	}
	public List<Business> getBusinessList()
	{
		return businessList;
	}

	public void setBusinessList(List<Business> businessList)
	{
		this.businessList = businessList;
	}
	
	public List<Business> getSearchBusinessList() 
	{
		return searchBusinessList;
	}

	public void setSearchBusinessList(List<Business> searchBusinessList)
	{
		this.searchBusinessList = searchBusinessList;
	}
	public void clearSearchList() 
	{
		// The null check is needed because setSearchBusinessList accepts null.
		if(searchBusinessList != null && searchBusinessList.size()>0)
		{
			searchBusinessList.clear();	
		}
	}

	public List<Business> getFavoritesList()
	{
		return favoritesList;
	}

	public void setFavoritesList(List<Business> favoritesList)
	{
		this.favoritesList = favoritesList;
	}

	public List<String> getFavBusinessIds()
	{
		return favBusinessIds;
	}

	public void setFavBusinessIds(List<String> favBusinessIds)
	{
		this.favBusinessIds = favBusinessIds;
	}

	public String getLaunchedBusinessId()
	{
		return CoreContext.getInstance().getLaunchedBusinessId();
	}

	/**
	 * The id is written to both CoreContext and ChannelContext so the two hold the same value, but
	 * getLaunchedBusinessId reads it back only from CoreContext.
	 */
	public void setLaunchedBusinessId(String launchedBusinessId)
	{
		CoreContext.getInstance().setLaunchedBusinessId(launchedBusinessId);
		ChannelContext.getInstance().setLaunchedBusinessId(launchedBusinessId);
	}

	/**
	 * Only persists the business to the database; the in-memory launched id and name are set
	 * through their own setters.
	 */
	public void setLaunchedBusiness(Business business)
	{
		saveBusinessInfoInDB(business);
		
	}
	
	/**
	 * This will save business info in the local database
	 */
	public void saveBusinessInfoInDB(Business business)
	{
		 // The table is used as one record: if any row exists, row 0 is updated in place; if there
		 // are none, a new row is inserted. For example, an empty table gets one insert, and a
		 // table with two rows has only its first row changed.
		 List<LaunchInfo> launchInfoList = DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().loadAll();
		if(launchInfoList.size()>0)
		{
			LaunchInfo launchInfo= launchInfoList.get(0);
			launchInfo.setLaunchBusinessId(String.valueOf(business.getId()));
			// When the business has no icon, the version and id are set to 0 so the reused row
			// does not keep the previous business's icon values.
			if (business.getIconContent() != null) 
			{
				launchInfo.setBusinessImageVersion(business.getIconContent().getVersion());
				launchInfo.setBusinessImageId(business.getIconContent().getId());
			} else 
			{
				launchInfo.setBusinessImageVersion(0);
				launchInfo.setBusinessImageId(0l);
			}
			DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().update(launchInfo);
		}
		
		 else
		{
			LaunchInfo launchInfo=new LaunchInfo();
			launchInfo.setLaunchBusinessId(String.valueOf(business.getId()));
			if (business.getIconContent() != null) 
			{
				launchInfo.setBusinessImageVersion(business.getIconContent().getVersion());
				launchInfo.setBusinessImageId(business.getIconContent().getId());
			} else 
			{
				launchInfo.setBusinessImageVersion(0);
				launchInfo.setBusinessImageId(0l);
			}
			DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().insert(launchInfo);

		}
	
	}

	public boolean isLockedOrganization()
	{
		return lockedOrganization;
	}

	public void setLockedOrganization(boolean lockedOrganization)
	{
		this.lockedOrganization = lockedOrganization;
	}

	public String getLaunchedBusinessName()
	{
		return launchedBusinessName;
	}

	public void setLaunchedBusinessName(String launchedBusinessName)
	{
		this.launchedBusinessName = launchedBusinessName;
	}

	/**
	 * Removes every favorite whose numeric id, turned into a string, equals the given id. For
	 * example, "42" removes each Business with getId() 42, duplicates included, and a null id
	 * removes nothing. Removing through the iterator lets entries leave the list during the loop
	 * without a ConcurrentModificationException.
	 */
	public void removeBusinessFromFavorites(String id)
	{
		if (favoritesList != null)
		{
			for (Iterator<Business> iter = favoritesList.listIterator(); iter.hasNext();)
			{
				Business business = iter.next();
				if (String.valueOf(business.getId()).equals(id))
				{
					iter.remove();
				}
			}
		}
	}

	public List<Application> getAppList()
	{
		return appList;
	}

	public void setAppList(List<Application> appList)
	{
		this.appList = appList;
	}

	public List<Subscription> getSubscriptionList()
	{
		return subscriptionList;
	}

	public void setSubscriptionList(List<Subscription> subscriptionList)
	{
		this.subscriptionList = subscriptionList;
	}

	public List<Application> getAppFavoritesList()
	{
		return appFavoritesList;
	}

	public void setAppFavoritesList(List<Application> appFavoritesList)
	{
		this.appFavoritesList = appFavoritesList;
	}

	/**
	 * Favorite app ids are kept only in ConsumerAccountContext; this getter and the setter below
	 * just pass through to it.
	 */
	public List<String> getFavAppIds()
	{
		return ConsumerAccountContext.getInstance().getFavAppIds();
	}

	public void setFavAppIds(List<String> favAppIds)
	{
		ConsumerAccountContext.getInstance().setFavAppIds(favAppIds);
	}

	/**
	 * Reads the value that setLaunchedAppId stores in CoreContext, so the two stay in step.
	 */
	public String getLaunchedAppId()
	{
		return CoreContext.getInstance().getLaunchedApplicationId();
	}

	public void setLaunchedAppId(String launchedAppId)
	{
		CoreContext.getInstance().setLaunchedApplicationId(launchedAppId);
	}

	public String getLaunchedAppName()
	{
		return launchedAppName;
	}

	public void setLaunchedAppName(String launchedAppName)
	{
		this.launchedAppName = launchedAppName;
	}

	/**
	 * Matches the same way as removeBusinessFromFavorites, applied to the application favorites.
	 */
	public void removeAppFromFavorites(String id)
	{
		if (appFavoritesList != null)
		{
			for (Iterator<Application> iter = appFavoritesList.listIterator(); iter.hasNext();)
			{
				Application app = iter.next();
				if (String.valueOf(app.getId()).equals(id))
				{
					iter.remove();
				}
			}
		}
	}

	public List<Application> getBrowseAllvPubsList()
	{
		return browseAllvPubsList;
	}

	public void setBrowseAllvPubsList(List<Application> browseAllvPubsList)
	{
		this.browseAllvPubsList = browseAllvPubsList;
	}

	public void clearFavoriteApps(Context context)
	{
		ConsumerAccountContext.getInstance().clearFavoriteApps(context);
	}

}
