/*
 * Holds the sender id that AppInitializer copies into CoreSettings.GCM_SENDER_ID at construction.
 */
package com.sybetix.android.powerbuilt;

import com.ralravo.android.application.RalravoFirebaseMessagingService;

public class GcmListenerService extends RalravoFirebaseMessagingService{
	
	static public String senderId = "YOUR_GCM_SENDER_ID";

}
