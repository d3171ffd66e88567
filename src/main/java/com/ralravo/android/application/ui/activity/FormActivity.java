/*
 * Hosts a module's form screen. On creation it records a module visit unless the launching intent
 * marks it as recreated. It receives results from the gallery picker, the camera and the slider
 * menu: picked or captured bitmaps go to FormBuilder, keyed by the view id carried back in the
 * result, and the reload flag is then cleared. setBackground colours the action bar, banner and
 * window body from the application's global style and the current module, taking the action bar
 * views from either DashboardActivity or this activity. Edit state lives in the static
 * InputValues, which onPause also reads and updates.
 */
package com.ralravo.android.application.ui.activity;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.application.gaf.ui.FormBuilder;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.gaf.ui.widgets.RalravoLinearLayout;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.application.ui.controller.RalravoControllerBase;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.GlobalStyle;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.io.FileNotFoundException;

public class FormActivity extends RalravoActivityBase
{

    /**
     * Layout that holds the form's widgets; this class only stores and returns it, and it is
     * supplied from outside through setFormContainer.
     */
    private RalravoLinearLayout formContainer;
    /**
     * Snapshot of InputValues.isUpdated() taken in onPause; isEdited() reads InputValues directly
     * rather than this field.
     */
    private boolean isEdited;

    public FormActivity()
    {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Tags this screen as a module view before any visit is recorded below.
        setACTIVITY_TYPE("VIEW_MODULE");
        Intent intent = getIntent();

        // A visit is recorded on a fresh launch: when there are no extras, or when IS_RECREATED is
        // absent or false (getBoolean defaults to false). Only an explicit true skips it, so
        // recreating the screen does not count a second visit.
        if (intent != null && intent.getExtras() != null)
        {
            boolean isRecreated = intent.getExtras().getBoolean("IS_RECREATED");
            if (!isRecreated)
            {
                updateModuleVisitActivityData();
            }

        }
        else
        {
            updateModuleVisitActivityData();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Attachment results get no handling here, and request codes that match none of the
        // branches below do nothing.
        if (requestCode != IInputWidgetConstants.RESULT_FORM_ATTACHMENT)
        {

            // Gallery pick: the returned content Uri is opened through the content resolver and
            // decoded into a full-size bitmap.
            if (requestCode == IInputWidgetConstants.RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
            {
                Uri selectedImage = data.getData();
                ContentResolver cr = this.getBaseContext().getContentResolver();
                Bitmap bitmap;
                try
                {
                    bitmap = BitmapFactory.decodeStream(cr.openInputStream(selectedImage));
                    // The id of the image view travels back in the result extras, so FormBuilder
                    // receives the bitmap together with the view it belongs to.
                    FormBuilder.setInputBitMap(data.getStringExtra("LOAD_IMAGE_VIEW_ID"), bitmap);
                    // Reached only after a successful decode; if either catch below runs, the
                    // reload flag is left unchanged.
                    setNeedReloading(false);
                }
                catch (FileNotFoundException e)
                {
                    // A missing or unreadable Uri is shown to the user as a long toast, and the
                    // result is otherwise dropped.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                catch (OutOfMemoryError e)
                {
                    // Decoding a very large image can throw OutOfMemoryError; it is caught and
                    // reported the same way, so the activity keeps running.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
            else if (requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE && resultCode == RESULT_OK && null != data)
            {
                // Camera capture: the bitmap comes from the "data" extra, and if that extra is
                // absent, null is passed to FormBuilder for the target view.
                Bitmap photo = null;
                if (data.hasExtra("data"))
                    photo = (Bitmap) data.getExtras().get("data");

                FormBuilder.setInputBitMap(data.getStringExtra("LOAD_IMAGE_VIEW_ID"), photo);
                setNeedReloading(false);
            }

            else if (requestCode == 0)
            {
                // Request code 0 is the slider menu, opened from the title or home icon in
                // setBackground. A close result clears the refresh flag, while a refresh result
                // clears the reload flag and starts an AppRefreshTask for this activity.
                if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE)
                {
                    setNeedRefresh(false);
                }
                else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH)
                {
                    setNeedReloading(false);
                    new AppRefreshTask(FormActivity.this).execute();
                }
            }
        }
    }

    @Override
    protected int getWebViewId()
    {
        // Tells the base class that the form description view is this screen's web view.
        return R.id.form_desc;
    }

    @Override
    public void setBackground()
    {
        // Without a loaded application, only the CoreSettings body colour is applied, and only
        // when it is non-null. With an application, the controller type and the module decide the
        // rest.
        Application application = ApplicationContext.getInstance().getApplication();
        ImageContent imageContent = null;
        String bodyBackgroudColor = null;
        View view = getWindow().getDecorView();
        if (application != null)
        {
            String navigationType = ApplicationContext.getInstance().getApplication().getNavigationType();

            IController controller = getController();

            // Action bar and banner styling is applied only when the controller is a
            // RalravoControllerBase, since that type exposes the action bar, banner layout and
            // banner title.
            if (controller instanceof RalravoControllerBase)
            {

                GlobalStyle style = ApplicationContext.getInstance().getApplication().getGlobalStyle();

                String topColor = style.getTopBarBackgroundColor();
                String topTextcolor = style.getTopBarTextColor();
                String bannerColor = style.getBannerBackgroundColor();
                String bannerTextColor = style.getBannerTextColor();
                ActionBar actBar = ((RalravoControllerBase) controller).getActionBar();
                View bannerImg = ((RalravoControllerBase) controller).getBannerLayout();
                TextView bannerTV = ((RalravoControllerBase) controller).getBannerTitleView();
                ImageView upArrow = null;
                ImageView homeButtonIcon = null;
                TextView titleTV = null;

                if (actBar != null)
                {
                    if (topColor != null)
                    {
                        // Style colours are strings parsed by Color.parseColor, for example
                        // "#FF0000"; a string it cannot parse makes it throw
                        // IllegalArgumentException.
                        actBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(topColor)));
                    }
                    // The title, up and home views belong to the platform action bar, so their ids
                    // are looked up by name in the system resources. getIdentifier returns 0 for
                    // an unknown name, which the > 0 checks guard against for the up and home
                    // views.
                    Resources res = Resources.getSystem();
                    int titleId = res.getIdentifier("action_bar_title", "id", "android");
                    int upId = res.getIdentifier("up", "id", "android");
                    int homeId = res.getIdentifier("home", "id", "android");
                    // In TAB navigation with no action bar on this activity, the bar views are
                    // searched in the DashboardActivity instance; in every other case they are
                    // searched in this activity.
                    if (getActionBar() == null && navigationType.equalsIgnoreCase("TAB"))
                    {

                        titleTV = (TextView) DashboardActivity.getINSTANCE().findViewById(titleId);
                        if (upId > 0)
                        {
                            upArrow = (ImageView) DashboardActivity.getINSTANCE().findViewById(upId);
                        }
                        if (homeId > 0)
                        {
                            homeButtonIcon = (ImageView) DashboardActivity.getINSTANCE().findViewById(homeId);
                        }
                    }
                    else
                    {
                        titleTV = (TextView) this.findViewById(titleId);
                        if (upId > 0)
                        {
                            upArrow = (ImageView) this.findViewById(upId);
                        }
                        if (homeId > 0)
                        {
                            homeButtonIcon = (ImageView) this.findViewById(homeId);
                        }
                    }

                    if (titleTV != null)
                    {
                        titleTV.setTextColor(Color.parseColor(topTextcolor));
                        // Tapping the title opens SliderActivity with request code 0. When there
                        // is a parent activity, the parent starts it, so the result reaches the
                        // parent's onActivityResult instead of this one.
                        titleTV.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v)
                            {
                                Intent newintent = new Intent(FormActivity.this, SliderActivity.class);
                                if (getParent() != null)
                                {
                                    getParent().startActivityForResult(newintent, 0);
                                }
                                else
                                {
                                    startActivityForResult(newintent, 0);
                                }
                            }
                        });

                    }

                    if (upArrow != null)
                    {
                        // MULTIPLY tints the existing arrow drawable with the top bar text colour
                        // instead of replacing the image.
                        upArrow.getDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(topTextcolor), PorterDuff.Mode.MULTIPLY));

                    }

                    if (homeButtonIcon != null)
                    {
                        homeButtonIcon.getDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor(topTextcolor), PorterDuff.Mode.MULTIPLY));
                        // The home icon gets the same tint and opens the same slider menu as the
                        // title.
                        homeButtonIcon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v)
                            {
                                Intent newintent = new Intent(FormActivity.this, SliderActivity.class);
                                if (getParent() != null)
                                {
                                    getParent().startActivityForResult(newintent, 0);
                                }
                                else
                                {
                                    startActivityForResult(newintent, 0);
                                }
                            }
                        });
                    }

                }

                if (bannerImg != null)
                {

                    // The banner background and banner title take their colours from the global
                    // style.
                    bannerImg.setBackgroundColor(Color.parseColor(bannerColor));

                }
                if (bannerTV != null)
                {
                    bannerTV.setTextColor(Color.parseColor(bannerTextColor));
                }
            }
            if (view != null)
            {
                // The controller's module is reloaded from the database by its id, so the
                // background content comes from the stored record.
                Module module = (Module) getController().getModule();
                if (module != null)
                {
                    module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
                }

                // Background image precedence is the module's own body background, then the global
                // style's. If neither exists, only the body colour is set.
                if (module != null && module.getBodyBackgroundContent() != null)
                {
                    imageContent = module.getBodyBackgroundContent();
                }
                else if (application.getGlobalStyle().getBodyBackgroundContent() != null)
                {
                    imageContent = application.getGlobalStyle().getBodyBackgroundContent();
                }

                bodyBackgroudColor = application.getGlobalStyle().getBodyBackgroundColor();
                if (imageContent != null)
                {

                    // The global body colour is applied in both branches; here it is set before
                    // the image load starts.
                    view.setBackgroundColor(Color.parseColor(bodyBackgroudColor));
                    ViewGroup viewContainer = (ViewGroup) view;
                    // The target ImageView is reached by fixed child positions: decor child 0,
                    // then its child 1, then child 0, then child 1, then child 0. Any change to
                    // the layout hierarchy shifts these indexes.
                    ViewGroup vDecorView = (ViewGroup) viewContainer.getChildAt(0);
                    ViewGroup vLayout = (ViewGroup) (vDecorView).getChildAt(1);
                    ViewGroup vFrameLayout = (ViewGroup) vLayout.getChildAt(0);
                    ViewGroup vwebView = (ViewGroup) vFrameLayout.getChildAt(1);
                    ImageView mImageView = (ImageView) vwebView.getChildAt(0);
                    ImageLoader imageLoader = new ImageLoader(this);
                    StringBuilder imageUrlBuilder = new StringBuilder();

                    // The image URL is resolved from the content id through InitializationApi. The
                    // loader also gets the content version and the consumer session token.
                    imageUrlBuilder.append(InitializationApi.getInstance().getMediaImageUrlFromToken(imageContent.getId()));
                    imageLoader.displayImage(mImageView, imageUrlBuilder.toString(), imageContent.getVersion(), ConsumerAccountContext.getInstance().getSessionToken());

                }
                else
                    view.setBackgroundColor(Color.parseColor(bodyBackgroudColor));
            }
        }
        else
        {
            // Fallback when no application is loaded: the window gets the default body colour from
            // CoreSettings.
            bodyBackgroudColor = CoreSettings.BODY_BG_COLOR;
            if (bodyBackgroudColor != null)
            {
                view.setBackgroundColor(Color.parseColor(bodyBackgroudColor));
            }
        }
    }

    public RalravoLinearLayout getFormContainer()
    {

        return this.formContainer;
    }

    public void setFormContainer(RalravoLinearLayout formContainer)
    {

        this.formContainer = formContainer;
    }

    /**
     * Reads the static InputValues flag at call time, not the snapshot saved in onPause.
     */
    public boolean isEdited()
    {
        return InputValues.isUpdated();
    }

    @Override
    public void onPause()
    {

        // Saves the edit flag and clears the attached flag before the base pause runs.
        this.isEdited = InputValues.isUpdated();
        InputValues.setAttached(false);
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // When hosted by a parent activity, back handling goes to the base implementation through
        // callParentBackPressed; a standalone form simply finishes.
        if (getParent() != null)
        {
            callParentBackPressed();
        }
        else
        {
            finish();
        }
    }

    /**
     * Gives access to the base class's onBackPressed, which the override above would otherwise
     * hide.
     */
    private void callParentBackPressed()
    {
        super.onBackPressed();

    }

}
