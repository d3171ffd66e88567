package com.ralravo.android.fs.notification;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.logging.LogManager;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Manages the registration of the device for push notifications.
 */
public class GCMManager {

   /**
    * The Tag used for logging.
    */
   public static final String TAG = "GCMManager";
   /**
    * Singleton instance of object.
    */
   private static GCMManager INSTANCE = new GCMManager();
   /**
    * The AsyncTask used to register for GCM.
    */
   private AsyncTask<Void, Void, Void> mRegisterTask;



   /**
    * Constructor. Singleton class.
    */
   private GCMManager() {
   }

   /**
    * Gets the singleton instance of the GCM Manager instance.
    * @return the GCM Manager instance.
    */
   public static GCMManager getInstance() {
      // One instance, created eagerly when the class loads.
      return INSTANCE;
   }


   /**
    * Initializes the GCM service. Currently does nothing.
    * @param sender The sender ID for GCM.
    * @return always true.
    */
   public boolean initializeGCMService(final Activity activity, final String sender) {
      // Both arguments are ignored.
      return true;
      
   }

   /**
    * Kills the AsyncTask being used to register for Notification.
    */
   public void unregisterGCM() {
      if (mRegisterTask != null) {
         // cancel(true) also interrupts the task if it is already running.
         mRegisterTask.cancel(true);
      }
   }

   /**
    * Logs the registration of the device.
    * @return always false.
    */
   public boolean register(final Context context, final String regId) {
      LogManager.info(TAG, "registering device (regId = " + regId + ")");
      return false;
   }

   /**
    * Logs the unregistration of the device.
    */
   public void unregister(final Context context, final String regId) {
      LogManager.info(TAG, "unregistering device (regId = " + regId + ")");
   }

   /**
    * senderId is not used. The current Firebase token, which may be null before Firebase has made
    * one, is sent on a background task.
    */
   public void sendDeviceTokenForNotification(final Activity activity, final String senderId) {
		
	    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
	    RegisterForNotificaitonTask registrationTask = new RegisterForNotificaitonTask(activity, refreshedToken);
		registrationTask.execute();
}
	
	public boolean registerDeviceForNotificationIfNeeded(final Activity activity, final boolean isNotificationOn) {
			boolean isUpdated = true;
		
			// Turning notifications on resends only if the account already marks the device
			// registered. Turning them off always resends. The method returns true either way.
			if (isNotificationOn && ConsumerAccountContext.getInstance().isDeviceRegistered()) {
				registerDeviceForNotification(activity, isNotificationOn);
			} else if (!isNotificationOn) {
				registerDeviceForNotification(activity, isNotificationOn);
			}
			return isUpdated;
	}

	public boolean registerDeviceForNotification(final Activity activity, final boolean turnOnNotification) {
			GCMManager.getInstance().initializeGCMService(activity, CoreSettings.getGCM_SENDER_ID());
			
			boolean isUpdated = true;
			// Both branches send the same current token, because sendDeviceTokenForNotification
			// does not use its sender id argument.
			if (turnOnNotification) {
				   
				GCMManager.getInstance().sendDeviceTokenForNotification(activity, CoreSettings.getGCM_SENDER_ID());
				
			} else {
				 GCMManager.getInstance().sendDeviceTokenForNotification(activity, null);
				
			}
			return isUpdated;
    }

}
