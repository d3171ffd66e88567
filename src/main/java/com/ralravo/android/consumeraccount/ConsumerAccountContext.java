/*
 * Holds the signed-in consumer's state as one app-wide singleton: profile fields, login mode,
 * favourite app ids and device details. Session token, device registration and authentication
 * flags are not stored here but read and written through CoreContext. setConsumer also mirrors the
 * contact's name and email into the first stored ConsumerInfo row, and the favourite ids are saved
 * to or cleared from the "config" SharedPreferences as one comma-joined string.
 */
package com.ralravo.android.consumeraccount;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralravo.android.consumeraccount.domainmodel.Consumer;
import com.ralravo.android.consumeraccount.domainmodel.Contact;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ConsumerInfo;

import java.util.ArrayList;
import java.util.List;

public class ConsumerAccountContext  implements  IModel
{
	private int loginMode ;
	private boolean authenticated ;
	private int businessId ;
	private List<String> favAppIds = new  ArrayList<String>();
	private static final ConsumerAccountContext CONSUMER_ACCOUNT_CONTEXT= new ConsumerAccountContext() ;

	/**
	 * Clears only the consumer details; loginMode, businessId, deviceId, favAppIds, signal
	 * strength and the CoreContext token and flags are left as they were.
	 */
	@Override
	public void reset()
	{
		resetConsumerDetails() ;
	}

	public static ConsumerAccountContext getInstance()
	{
		return CONSUMER_ACCOUNT_CONTEXT;
	}

	private String deviceId ;
	private  String firstName ;
	private  String lastName ;
	private  String provider ;
	private  String emailAddress ;
	private String password ;
	private int gsmSignalStrength ;
	private boolean isSignedUp ;
	private Consumer consumer ;
	private String userName ;

	public int getBusinessId()
	{
		return businessId;
	}

	public void setBusinessId(int businessId)
	{
		this.businessId = businessId;
	}

	public int getGsmSignalStrength()
	{
		return gsmSignalStrength;
	}

	public void setGsmSignalStrength(int gsmSignalStrength)
	{
		this.gsmSignalStrength = gsmSignalStrength;
	}

	public void setSessionToken(String sessionToken)
	{
		// Delegates to CoreContext, so the token is shared with any other code that uses
		// CoreContext.
		CoreContext.getInstance().setSessionToken(sessionToken);
	}

	public String getSessionToken()
	{
		return CoreContext.getInstance().getSessionToken() ;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public boolean isDeviceRegistered()
	{
		return CoreContext.getInstance().isDeviceRegistered();
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getProvider()
	{
		return provider;
	}

	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public boolean isLoggedIn(){
		// Logged-in status depends only on a non-empty email; null or "" gives false, and the
		// password and authentication flag are not consulted.
		return !TextUtils.isEmpty(emailAddress) ;
	}

	public boolean isSignedUp()
	{
		return isSignedUp;
	}

	public void setSignedUp(boolean isSignedUp)
	{
		this.isSignedUp = isSignedUp;
	}

	public Consumer getConsumer()
	{
		return consumer;
	}

	public void setConsumer(Consumer consumer)
	{
		this.consumer = consumer;
		// When consumer is non-null its getProfile() must not return null, or this line throws.
		if(consumer != null && consumer.getProfile().getContact() != null){
			List<ConsumerInfo> infoList =  DatabaseContext.getInstance().getDaoSession().getConsumerInfoDao().loadAll() ;
			ConsumerInfo consumerInfo = null ;
			// Reuses the first stored row so repeated calls keep updating the same record instead
			// of adding new ones; with an empty table a new row is created.
			if(infoList.size() > 0){
				consumerInfo =  infoList.get(0) ;
			}

			if(consumerInfo == null){
				consumerInfo = new ConsumerInfo() ;
			}
			Contact contact = consumer.getProfile().getContact() ;
			consumerInfo.setFirstName(contact.getFirstName());
			consumerInfo.setLastName(contact.getLastName());
			consumerInfo.setEmailAddress(contact.getEmailAddress());
			// Writes the updated row back, replacing the existing one or inserting the new one.
			DatabaseContext.getInstance().getDaoSession().getConsumerInfoDao().insertOrReplace(consumerInfo) ;
		}

	}

	public int getLoginMode()
	{
		return loginMode;
	}

	public void setLoginMode(int loginMode)
	{
		this.loginMode = loginMode;
	}

	public String getUserName()
	{
		// Falls back to the email only when userName is null; an empty userName is returned as it
		// is.
		return userName == null ? emailAddress : userName ;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public boolean isAuthendicated()
	{
		return CoreContext.getInstance().isAuthendicated();
	}

	public void setAuthendicated(boolean authendicated)
	{
		CoreContext.getInstance().setAuthendicated(authendicated);
	}

	public List<String> getFavAppIds()
	{
		favAppIds.size() ;
		return favAppIds ;
	}





	/**
	 * Stores the caller's list itself, so later changes to that list show up here and are what
	 * saveFavoriteApps writes.
	 */
	public void setFavAppIds(List<String> favAppIds)
	{
		this.favAppIds = favAppIds;
	}



	/**
	 * Leaves deviceId, loginMode, businessId and favourites untouched.
	 */
	public  void resetConsumerDetails(){
		userName = null ;
		firstName = null ;
		 lastName = null ;
		 emailAddress = null ;
		password = null ;
		consumer =  null ;
		isSignedUp = false ;
	}




	public void clearFavoriteApps(Context context) {
		favAppIds.clear() ;
		// commit writes synchronously; clearing stores an empty string under the key, whereas
		// saving an empty list removes the key.
		SharedPreferences myPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("appFavoriteappIds", "");
		editor.commit();
	}
	public void saveFavoriteApps(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		saveFavoriteAppList(editor) ;
		editor.commit();
	}
	/**
	 * Joins the ids with commas, e.g. ["a","b","c"] becomes "a,b,c"; an empty list removes the
	 * stored key instead.
	 */
	private void saveFavoriteAppList(SharedPreferences.Editor editor) {
		StringBuffer favoriteBuffer = new StringBuffer() ;
		List<String> appIdList = getFavAppIds() ;

		if(appIdList.size() > 0){
			for(String id : appIdList){
				if(favoriteBuffer.length() > 0){
					favoriteBuffer.append(","+id) ;
				}else{
					favoriteBuffer.append(id) ;
				}

			}
			// If every id is an empty string the buffer stays empty and nothing is written, so the
			// previously stored value is kept.
			if(favoriteBuffer.length() > 0){
				editor.putString("appFavoriteappIds", favoriteBuffer.toString());
			}
		}else{
			editor.remove("appFavoriteappIds") ;
		}

	}



}
