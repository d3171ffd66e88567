package com.ralravo.android.location;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.model.GeoData;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that is used as a context provider for the geofence related operations,
 * acting as the model for views which need this particular model data.
 */
public class GeofenceContext implements IModel, OnCompleteListener<Void> {

	private static final String TAG = GeofenceContext.class.getSimpleName();
	
	/**
	 * Permission results come back to the activity with this request code, so any handler there
	 * must match it.
	 */
	public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	
	/**
	 * An Activity is needed for permission prompts and snackbars. addGeofences and removeGeofences
	 * do nothing until setContext supplies one.
	 */
	private Activity context;
	/**
	 * Accumulates geofences across addGeofences calls. Only a permitted removeGeofences clears it.
	 */
	private ArrayList<Geofence> mGeofenceList = new ArrayList<>();
    private PendingIntent mGeofencePendingIntent;
    private Button mAddGeofencesButton;
    private Button mRemoveGeofencesButton;

    private enum PendingGeofenceTask {
    	 ADD, REMOVE, NONE
     }
     
    private GeofencingClient mGeofencingClient;
 	/**
 	 * Set to REMOVE while a permission prompt is pending, and cleared when any add or remove task
 	 * completes.
 	 */
 	private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;
    
    /**
     * Default radius when GeoData gives none or zero: 1609 m is about one mile.
     */
    private static final float GEOFENCE_RADIUS_IN_METERS = 1609; //1 mile, 1.6 km
    
    /**
     * Created eagerly, so there is one instance per process. Each setContext call replaces the
     * activity it holds.
     */
    private final static GeofenceContext GEOFENCE_CONTEXT = new GeofenceContext();
    
    private GeofenceContext() {
    	
	}

    @Override
    public void reset() {

    }
    
    public static GeofenceContext getInstance() {
    	return GEOFENCE_CONTEXT;
    }

    
    /**
     * Must run before adding or removing geofences, because it also creates the geofencing client
     * both use.
     */
    public void setContext(Activity context) {
		this.context = context;
    	mGeofencingClient = LocationServices.getGeofencingClient(context);
	}
    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * The initial trigger fires when the device is already inside (INITIAL_TRIGGER_ENTER) or outside (INITIAL_TRIGGER_EXIT) a geofence.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
        // Every geofence accumulated so far is included, not just the latest batch.
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

	/**
     * Adds geofences, which sets alerts to be notified when the device enters or exits one of the
     * specified geofences. Handles the success or failure results returned by addGeofences().
     */
    public void addGeofences(List<GeoData> geodatas) {
        if(context != null) {	
	        // The list grows before the permission check, so entries queued without permission are
	        // sent with a later successful add.
	        populateGeofenceList(geodatas);
	        if (!checkPermissions()) {
	            showSnackbar(context.getString(R.string.insufficient_permissions));
	        } else {
	        	// The task's completion is delivered to onComplete on this object.
	        	mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
	            .addOnCompleteListener(this);     
	        }
        
        }

    }

    /**
     * Removes geofences, which stops further notifications when the device enters or exits
     * previously registered geofences.
     */
    public void removeGeofencesButtonHandler(View view) {
        // When permission is missing, the removal is marked pending and a permission prompt
        // follows.
        if (!checkPermissions()) {
        	mPendingGeofenceTask = PendingGeofenceTask.REMOVE;
            requestPermissions();
        } else {
            removeGeofences();
        }
    }
    
    public void removeGeofences() {
        if(context != null) {
            if (!checkPermissions())  {
                showSnackbar(context.getString(R.string.insufficient_permissions));
            } else {
                // Remove the geofences registered with the pending intent
                mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this);
                // The local list is cleared as soon as removal is requested, before the task
                // completes and whatever its outcome.
                mGeofenceList.clear();
            }
        }
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
    	// Any completion clears the pending task, whether it succeeded or failed.
    	mPendingGeofenceTask = PendingGeofenceTask.NONE;
        // Success flips the stored added flag, so each completed add or remove toggles it rather
        // than setting it.
        if (task.isSuccessful()) {
            // Update state and save in shared preferences.
            updateGeofencesAdded(!getGeofencesAdded());

            int messageId = getGeofencesAdded() ? R.string.geofences_added :
                    R.string.geofences_removed;
        } else {
            // Get the status code for the error and log it using a user-friendly message.
            String errorMessage = GeofenceErrorMessages.getErrorString(context,
                    task.getException());
            // A failure is only logged, and the stored flag keeps its value.
            Log.w(TAG, errorMessage);
        }
    }
    
    
    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the BroadcastReceiver that handles geofence transitions.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            // Add and remove must use the same PendingIntent, since removal matches geofences by
            // that intent.
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching system PendingIntent and
        // replaces its extras.
        mGeofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.
        		FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
        return mGeofencePendingIntent;
    }

    
    /**
     * Builds the geofence list from the given geo data. Each geofence is centered on the
     * data's point and uses its radius, falling back to one mile when no radius is set.
     */
	private void populateGeofenceList(List<GeoData> geodatas) {
		if(geodatas != null) {
			for (GeoData data : geodatas) {
				float radius = GEOFENCE_RADIUS_IN_METERS;
				if(data.getRadius() == null || data.getRadius() == 0) {
					radius = GEOFENCE_RADIUS_IN_METERS;
		        } else {
		        	radius = data.getRadius();
		        }
				// The request id is the GeoData id as text. A coordinate that fails to parse stops
				// the loop, and earlier entries stay added. Expiry is 12 × 3,600,000 = 43,200,000
				// ms.
				mGeofenceList.add(new Geofence.Builder()
						.setRequestId(String.valueOf(data.getId()))
						.setCircularRegion(
								Double.parseDouble(data.getCenterPtLatitude()),
								Double.parseDouble(data.getCenterPtLongitude()),
								radius
								)
						.setExpirationDuration(43200000L) // 12 hours
						.setTransitionTypes(
								Geofence.GEOFENCE_TRANSITION_ENTER
								| Geofence.GEOFENCE_TRANSITION_EXIT
								)
						.build());
			}
		}
	}
	
    /**
     * Shows a {@link Snackbar} using {@code text}.
     *
     * @param text The Snackbar text.
     */
	private void showSnackbar(String text) {
        // The snackbar attaches to the activity's content view and is skipped if that view is
        // absent.
        View container = context.findViewById(android.R.id.content);
        if (container != null) {
            Snackbar.make(container, text, Snackbar.LENGTH_LONG).show();
        }
    }
    
    /**
     * Shows a {@link Snackbar} with an action.
     *
     * @param mainTextStringId The id for the string resource for the Snackbar text.
     * @param actionStringId   The text of the action item.
     * @param listener         The listener associated with the Snackbar action.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the snackbar shown until its action is tapped or it is
        // dismissed.
        Snackbar.make(
        		context.findViewById(android.R.id.content),
        		context.getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(context.getString(actionStringId), listener).show();
    }
    
	  /**
     * Returns true if geofences were added, otherwise false.
     */
    private boolean getGeofencesAdded() {
        // The flag lives in default shared preferences, so it persists across restarts.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
        		"com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", false);
    }


    /**
     * Stores whether geofences were added or removed in the shared preferences.
     *
     * @param added Whether geofences were added or removed.
     */
    private void updateGeofencesAdded(boolean added) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", added)
                .apply();
    }

    /**
     * Only a pending REMOVE is replayed, since this class never sets ADD. The activity calls this
     * when the result of the permission prompt comes back.
     */
    public void performPendingGeofenceTask() {
        if (mPendingGeofenceTask == PendingGeofenceTask.REMOVE) {
            removeGeofences();
        }
    }

    /**
     * Returns true if the fine location permission has been granted.
     */
    private boolean checkPermissions() {
        // Without an activity, permission counts as missing.
        if (context == null) {
            return false;
        }
        int permissionState = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the fine location permission, showing a rationale first when needed.
     */
    private void requestPermissions() {
        // True when the user has denied before without choosing not to be asked again. In that
        // case the rationale is shown first.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(context,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.permission_rationale, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The system prompt appears only after the user taps OK on the
                            // rationale.
                            ActivityCompat.requestPermissions(context,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    });
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }
 
}
