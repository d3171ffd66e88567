/*
 * Sets up server connectivity and obtains the session secret from a preview call. The constructor
 * loads the endpoint configuration and picks the default domain. initServerConfig copies the
 * inherited URL fields, version and secret into the InitializationApi singleton, while
 * initSecretKey refreshes only the secret and session token. fetchPreView calls the preview
 * service and, on success, stores the returned secret as both SECRET_KEY and SESSION_TOKEN before
 * pushing them out through initSecretKey.
 */
package com.sybetix.android.powerbuilt;

import android.app.Activity;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.gaf.rest.PreviewResult;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.consumeraccount.ConsumerSessionUtils;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.powerbuilt.config.PowerbuiltServerConfigDetails;

import java.util.Map;

public class AppInitializer extends BaseAppInitializer {
    private final static String LOG_TAG = "AppInitialization";


    /** Override the Settings as required for server and database connectivity. */
    public AppInitializer() {
        this.VERSION = "1.41.00.001";
        
        // init() is called before btnEndPointsMap is read below. If the map is empty,
        // iterator().next() throws NoSuchElementException, and a value that is not a String fails
        // the cast.
        PowerbuiltServerConfigDetails.init();
        
        // The first configured endpoint is the default server domain
        SERVER_URL_DOMAIN = (String) ((Map.Entry) PowerbuiltServerConfigDetails.btnEndPointsMap.entrySet().iterator()
                .next()).getValue();

        // The value is copied from GcmListenerService's static field at construction time, so
        // later changes to that field do not reach CoreSettings.
        CoreSettings.GCM_SENDER_ID = GcmListenerService.senderId;
    }

    /**
     * Utility method to set server connectivity details and updating default settings when required.
     */
    @Override
    public void initServerConfig() {
        // Pushes whatever the inherited fields hold at call time. Later changes to SECRET_KEY or
        // SESSION_TOKEN need initSecretKey to reach InitializationApi and CoreSettings.
        InitializationApi initApi = InitializationApi.getInstance();

        initApi.setServerUrlApp(this.SERVER_URL_APP);
        initApi.setServerUrlDomain(this.SERVER_URL_DOMAIN);
        initApi.setServerUrlPort(this.SERVER_URL_PORT);
        initApi.setServerUrlProtocol(this.SERVER_URL_PROTOCOL);
        initApi.setVersion(this.VERSION);
        initApi.setSecretKey(this.SECRET_KEY);
        
        CoreSettings.FONT_NAME = null;
        CoreSettings.SESSION_TOKEN = SESSION_TOKEN;
    }

    @Override
    public void initSecretKey() {
        InitializationApi initApi = InitializationApi.getInstance();
        CoreSettings.SESSION_TOKEN = SESSION_TOKEN;
       initApi.setSecretKey(this.SECRET_KEY);
    }
    
    /**
     * Returns true on response code "0", and also when no network is available, where only a debug
     * line is logged. Returns false for any other code or any caught exception, after posting a
     * dialog.
     */
    public boolean fetchPreView(AppFrameworkRestApiClient gafApi, final Activity activity, String secretKey)
    {
    	
    	boolean result = true;
    	
    	
    	try{
    		  if (AppSettings.getInstance().isNetworkAvailable(activity)) {
    		  
        	ConsumerLocationInfo consumerLocInfo = LocationSessionUtils.getConsumerLocationInfo();
	  		PreviewResult previewResult = gafApi.fetchPreviewDetails(consumerLocInfo, ConsumerSessionUtils.getDeviceInfo(activity),secretKey);
	  		LogManager.info(LOG_TAG, "fetchPreview succeeded.", "");
	  		
	  		RestApiResponseStatus responseStatus = previewResult.getStatus();
	  		if(responseStatus.getResponseCode().equals("0"))
	  		{
	  		 // The secret doubles as the session token, and initSecretKey then copies both into
	  		 // CoreSettings and InitializationApi.
	  		 SECRET_KEY = previewResult.getSecret();
	  		  SESSION_TOKEN = SECRET_KEY;
	  		  initSecretKey();
	  		}
	  		else
	  		{
	  			
	  			// runOnUiThread ensures the dialog is built on the UI thread whichever thread
	  			// calls this method.
	  			activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						
						UIUtils.createMessageDialog(activity, responseStatus.getResponseTitle(), responseStatus.getResponseMessage()).show();
					}
				});
	  			
	  			
	  		  result = false;
	  			
	  		}
    		  }
        	else
    		  {
    		  
    		  
				activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				}
			});
    		  
    		  LogManager.debug(LOG_TAG, String.format("Network Not available while calling %1$s", "fetchPreview"), "");
    		  
    		  }
        	
  		}
  		catch (RestApiInvocationException avie) {
  			
  			// Invocation failures show an error dialog from the exception's status. The later
  			// catches show exception dialogs, and the final catch of Exception shows the
  			// exception's own message.
  			result = false;
  			final RestApiResponseStatus responseStatus = avie.getInvocationStatus(); 
  			
  			
  			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
  		  
  		  UIUtils.createErrorDialog(activity, responseStatus.getResponseTitle(), responseStatus.getResponseMessage()).show();
				}
			});
  			
  			LogManager.error(LOG_TAG, String.format("Failure invoking %1$s", "fetcchPreview"), avie);
  			
  		} catch (RestParserException e) {
  			
  			result = false;
  			final RestApiResponseStatus responseStatus = e.getInvocationStatus();
  			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
		      			UIUtils.createExceptionDialog(activity, responseStatus.getResponseTitle(), responseStatus.getResponseMessage()).show();
				}
				});
  			LogManager.error(LOG_TAG, String.format("Failure invoking %1$s", "fetchPreview"), e);
			} catch (final RemoteMethodHttpErrorException httpException) {
  			
				result = false;
  			
  			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
						      			UIUtils.createExceptionDialog(activity, httpException.getResponseTitle(), httpException.getResponseMessage()).show();
				}
				});
  			LogManager.error(LOG_TAG, String.format("Failure invoking %1$s", "fetchPreview"), httpException);
  			
  			
  			
			} catch (final Exception e) {
				result = false;
				
				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
	  					UIUtils.createExceptionDialog(activity, "Un Expected Error", e.getMessage()).show();
			
					}
				});
				LogManager.error(LOG_TAG, String.format("Failure invoking %1$s", "fetchPreview"), e);

				

				}
    	
    	return result;
    }
}
