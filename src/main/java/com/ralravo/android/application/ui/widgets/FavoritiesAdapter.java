/*
 * Shows the user's favorite applications. Each row has a name, a summary, an icon loaded through
 * ImageLoader (or the launcher icon when the app has none), a remove button and a more-info
 * button. Removal needs a network and a confirmation. It then drops the app id from
 * BusinessContext's favorites, sends an asynchronous preference update through
 * AppFrameworkRestApiClient, and calls IAdapterCaller.doUpdateScreen. More info opens an
 * OpenVPubDialog, guarded by a flag so only one is open at a time, and closing it calls
 * doRefreshScreen. The context is cast to Activity throughout, so it must be one.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.asynccallhandler.UpdatePreferenceAsyncCallHandler;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Favorities Adapter for displaying list of applications data
 * 
 *
 */
public class FavoritiesAdapter  extends BaseAdapter implements ResponseHandler {

    public interface SearchHandler {
        public void isFavoritesFound(boolean isFavorite);
    }

	/**
	 * Caches a row's child views on the row through setTag, so a reused row skips the findViewById
	 * calls.
	 */
	static class ViewHolder {
		private TextView appTitle;
		private TextView appSummery;
		private ImageView appIcon;
		private ImageView removeFromFav;
		private ImageView notify;
		private ImageView moreInfo;
	}

    private ArrayList<Application> mData;
    private Context mContext;
    private ArrayList<Application> mOriginalValues;
    /**
     * True while a more-info dialog is open, and blocks further taps until onDismiss resets it.
     */
    private boolean isListItemClicked = false;
    private ImageLoader imageLoader;
    private IAdapterCaller mIAdapterCaller;
    private OpenVPubDialog mDialog;

    /**
     * The context must be an Activity, since the ImageLoader constructor and every later cast
     * require one.
     */
    public FavoritiesAdapter(Context mContext, ArrayList<Application> mData,  IAdapterCaller iAdapterCaller) {
        super();
        this.mData = mData;
        this.mOriginalValues = mData;
        this.mContext = mContext;
        imageLoader = new ImageLoader((Activity) mContext);
        mIAdapterCaller = iAdapterCaller;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (mData != null ? mData.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row inflates the layout and fills a fresh ViewHolder, while a reused row gets back
        // the holder stored in its tag here.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.custom_favorite_frag, null);

            holder.appTitle = (TextView) convertView.findViewById(R.id.tvFavTitle);
            holder.appSummery= (TextView) convertView.findViewById(R.id.tvFavSummery);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.ivFavoriteIcon);
            holder.removeFromFav = (ImageView) convertView.findViewById(R.id.ivAddToFav);
            holder.notify = (ImageView) convertView.findViewById(R.id.ivNotify);
            holder.moreInfo = (ImageView) convertView.findViewById(R.id.ivMoreInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        final Application app = (Application)getItem(position);
        holder.appTitle.setText(app.getName());
        holder.appSummery.setText(app.getDescriptionSummary());
        
        if(app.getIconContent() != null)
		{
    		// The icon content id is turned into an image URL through InitializationApi and passed
    		// along with the content's version and the current session token.
    		final long imageId = app.getIconContent().getId();
    		final int version = app.getIconContent().getVersion();
			imageLoader.displayImage((Activity)mContext, holder.appIcon, InitializationApi.getInstance().getContentImageUrlFromToken(imageId), version,ConsumerAccountContext.getInstance().getSessionToken());
		}
		else
		{
			// Setting the launcher image explicitly keeps a reused row from showing the previous
			// app's icon.
			holder.appIcon.setImageResource(R.drawable.ic_launcher);
		}

        holder.removeFromFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, removal stops at a short toast and no confirmation dialog appears.
                if(!AppSettings.getInstance().isNetworkAvailable((Activity) mContext))
                {
                    Toast.makeText((Activity) mContext, R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                    alertDialog.setMessage("Would you like to remove " + app.getName() + " from your favorite list?");
                    alertDialog.setTitle("Remove Favorite");

                    alertDialog.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.dismiss();
                            // The id, as a String, is dropped from the favorite id collection and
                            // also passed to removeAppFromFavorites before the server call. The
                            // local state therefore changes whether or not the request later
                            // succeeds.
                            BusinessContext.getInstance().getFavAppIds().remove(String.valueOf(app.getId()));

                            BusinessContext.getInstance().removeAppFromFavorites(String.valueOf(app.getId()));

                            List<String> favIds = new ArrayList<String>();
                            favIds.add(String.valueOf(app.getId()));

                            try {
                                AppFrameworkRestApiClient client = new AppFrameworkRestApiClient();
                                // The request is asynchronous, and its outcome goes to
                                // UpdatePreferenceAsyncCallHandler, not to this adapter's
                                // ResponseHandler methods.
                                client.updatePreferenceAsync(new UpdatePreferenceAsyncCallHandler((Activity) mContext), LocationSessionUtils.getConsumerLocationInfo(),false, app.getSecret(), String.valueOf(app.getId()));
                            } catch (RestApiInvocationException e) {
                                // Each exception is only printed, and the code still goes on to
                                // update the screen below.
                                e.printStackTrace();
                            } catch (RestParserException e) {
                                e.printStackTrace();
                            } catch (RemoteMethodHttpErrorException e) {
                                e.printStackTrace();
                            }
                            // Rebinds the rows, then hands control to the host through
                            // doUpdateScreen so it can update its screen after the removal.
                            notifyDataSetChanged();
                            mIAdapterCaller.doUpdateScreen();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.create().show();
                }
            }
        });

        holder.moreInfo.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                if(!isListItemClicked)
                {
                    isListItemClicked = true;
                    
                    mDialog =  new OpenVPubDialog(mContext,app);
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
                            // Resetting the flag on dismiss, rather than on show, keeps the guard
                            // in place for as long as the dialog is open.
                            isListItemClicked = false;
                            mIAdapterCaller.doRefreshScreen();
	                    	notifyDataSetChanged();
						}
					});
                    mDialog.show();
                }

            }
        });
        return convertView;
    }

    /**
     * Implemented by the host: doUpdateScreen runs after a confirmed removal, and doRefreshScreen
     * runs after the info dialog closes.
     */
    public interface IAdapterCaller {
        void doUpdateScreen();
        void doRefreshScreen();
    }

    /**
     * All three ResponseHandler callbacks have empty bodies, so any response delivered to this
     * adapter is ignored.
     */
    @Override
    public void onSuccess(RestApiResult restApiResult, JsonObject jsonResponse) {

    }

    @Override
    public void onError(ResponseBody responseBody, JSONObject context) {

    }

    @Override
    public void onFailure(Call call, Throwable t) {

    }
}
