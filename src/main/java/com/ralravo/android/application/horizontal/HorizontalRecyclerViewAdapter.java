/*
 * Shows a list of applications as tiles with a name and an icon, and launches an application when
 * its tile is tapped. Icons are loaded through Fresco from a URL obtained from InitializationApi
 * for the icon's image id. The last seen version of each image is kept in shared preferences, and
 * a higher version evicts the cached image before it is loaded again. A tap launches the
 * application, or first shows a sign-in dialog when the application needs sign-in and the consumer
 * is not authenticated. An adapter-wide flag blocks further taps until the launch starts or the
 * dialog is dismissed.
 */
package com.ralravo.android.application.horizontal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.fragment.AppItemFragment;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.ArrayList;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.DataObjectHolder>
{
    private static MyClickListener myClickListener;

    /**
     * Keeps the caller's list itself, so addItem and deleteItem also change the list that was
     * passed in.
     */
    private ArrayList<Application> mDataset;
    /**
     * Must be an Activity, because onClick casts it to one to launch applications; it is also
     * handed to the sign-in dialog.
     */
    private Context context;
    /**
     * Holds the last recorded version of each icon, keyed by the image id as a string.
     */
    private GlobalSharedPrefs prefs;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        TextView name;
        SimpleDraweeView appIcon;

        public DataObjectHolder(View itemView)
        {
            super(itemView);
            appIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivAppIcon);
            name = (TextView) itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Ignores further taps while one is handled. The flag is reset when the sign-in
            // dialog is dismissed or when the app is launched.
            if(!onItemClicked)
            {
                onItemClicked = true;

                // getAdapterPosition gives the row's current position, which follows insertions
                // and removals made since binding.
                Application clickedApp = mDataset.get(getAdapterPosition());

                // A null sign-in flag counts as false, so such applications launch directly.
                if (clickedApp.getSigninEnabled() != null
                        && clickedApp.getSigninEnabled() && !ConsumerAccountContext.getInstance().isAuthendicated())
                {
                    OpenVPubDialog mDialog = new OpenVPubDialog(context, clickedApp);
                    mDialog.show();
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            // Taps are enabled again whether the dialog closed after a sign-in or
                            // was cancelled.
                            onItemClicked = false;
                        }
                    });
                }
                else
                {
                    // Cleared before the launch, so taps work again when the user comes back to
                    // this list.
                    onItemClicked = false;
                    AppItemFragment.launchApp(clickedApp, (Activity) context);
                }
            }
        }
    }

    /**
     * Shared by every holder of this adapter, so one pending tap blocks taps on all tiles until it
     * is cleared.
     */
    private boolean onItemClicked = false;

    public HorizontalRecyclerViewAdapter(Context context, ArrayList<Application> myDataset)
    {

        mDataset = myDataset;
        this.context = context;
        this.prefs = new GlobalSharedPrefs(context);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot set to false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.page, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(HorizontalRecyclerViewAdapter.DataObjectHolder holder, final int position)
    {
        Application app = mDataset.get(position);

        if (app.getIconContent() != null)
        {
            long imageId = app.getIconContent().getId();
            int imageVersion = app.getIconContent().getVersion();

            int version = prefs.getIntData(String.valueOf(imageId));

            holder.appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // -99 means no version has been stored for this image yet
            if (version == -99)
            {
                // First time this image id is seen: the icon is loaded and its current version
                // recorded.
                String imageurl = InitializationApi.getInstance().getContentImageUrlFromToken(imageId);
                Uri imageUri = Uri.parse(imageurl);
                holder.appIcon.setImageURI(imageUri);

                prefs.setIntData(String.valueOf(imageId), imageVersion);
            }
            else
            {
                // Same version as recorded, so whatever Fresco has cached for the URI is reused.
                if (version == imageVersion)
                {
                    String imageurl = InitializationApi.getInstance().getContentImageUrlFromToken(imageId);
                    Uri imageUri = Uri.parse(imageurl);
                    holder.appIcon.setImageURI(imageUri);


                }
                else if (version < imageVersion)
                {
                    // Newer version than recorded: the URI is evicted and then all of Fresco's
                    // caches are cleared, which affects every image, before loading. The new
                    // version is then recorded; for example, stored 2 and current 3 triggers the
                    // eviction and stores 3.
                    String imageurl = InitializationApi.getInstance().getContentImageUrlFromToken(imageId);
                    Uri imageUri = Uri.parse(imageurl);
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    imagePipeline.evictFromCache(imageUri);
                    imagePipeline.clearCaches();
                    holder.appIcon.setImageURI(imageUri);

                    prefs.setIntData(String.valueOf(imageId), imageVersion);

                }
            }
        }
        else
        {
            // Applications without icon content show the launcher icon.
            holder.appIcon.setImageResource(R.drawable.ic_launcher);
        }

        holder.name.setText(app.getName());
    }

    public void addItem(Application dataObj, int index)
    {
        // Always appends at the end; index is used only for the insert notification, so the
        // animation matches the data only when index equals the previous size.
        mDataset.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index)
    {
        // An index outside the list throws from remove before any notification is sent.
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount()
    {
        return mDataset.size();
    }


    public interface MyClickListener
    {
        public void onItemClick(int position, View v);
    }
}
