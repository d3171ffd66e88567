/*
 * Shows the current weather for a pair of coordinates in a dialog. onCreate hides the title,
 * inflates the weather layout, applies a background from the application style and binds the
 * views. It then starts JSONWeatherTask, which fetches and parses the weather off the main thread
 * and writes it into those views in onPostExecute, so the views have to be bound before the task
 * starts. onStart then sizes the window to 90% of the display by casting the constructor's context
 * to an Activity, so that context must be an Activity.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.controller.RalravoControllerBase;
import com.ralravo.android.application.weather.JSONWeatherParser;
import com.ralravo.android.application.weather.Weather;
import com.ralravo.android.application.weather.WeatherHttpClient;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class WeatherDialog extends Dialog {

    /**
     * Supplies the module and the activity that setBackground uses; only a RalravoControllerBase
     * gets a styled background.
     */
    private IController controller;
    private TextView cityText;
    private TextView condDescr;
    private TextView temp;
    private TextView hum;
    private TextView press;
    private TextView windSpeed;
    private TextView windDeg;
    private TextView tempVal;
    private TextView sunset;
    private TextView sunrise;
    /**
     * lat and lang are passed unchanged, in that order, through JSONWeatherTask to
     * WeatherHttpClient.getWeatherData.
     */
    private double lat;
    private double lang;
    /**
     * Kept for onStart, which casts it to Activity to reach the window manager and measure the
     * display.
     */
    private Context context;

    private ImageView imgView;

    public WeatherDialog(@NonNull IController controller, @NonNull Context context, double lat, double lang) {

        super(context);
        this.controller = controller;
        this.lat = lat;
        this.lang = lang;
        this.context = context;
    }

    /**
     * Background images are applied only for a RalravoControllerBase controller. Any other
     * controller leaves the default background. The module's image wins over the global style
     * image, and the colour is set beneath the image.
     */
    public void setBackground(){
        // A null application skips the controller and module lookup entirely and falls back to the
        // fixed CoreSettings colour in the else branch.
        Application application = ApplicationContext.getInstance().getApplication();

        ImageContent bodyBackGroundImage = null;
        View layout = getWindow().getDecorView();

        if (null != application){

            if(controller instanceof RalravoControllerBase)
            {
                Module module = (Module)controller.getModule();
                if(null != module){
                    // The controller's module is reloaded by id from the DAO so the background
                    // content read below comes from the stored row; a null load result leaves
                    // module null and falls through to the global style image.
                    module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
                }

                if (null != module && null != module.getBodyBackgroundContent()) {
                    bodyBackGroundImage = module.getBodyBackgroundContent();
                } else if(null != application.getGlobalStyle().getBodyBackgroundContent()) {
                    bodyBackGroundImage = application.getGlobalStyle().getBodyBackgroundContent();
                }

                // Color.parseColor needs a form such as #RRGGBB or #AARRGGBB; any other text makes
                // it throw IllegalArgumentException, which is not caught here.
                String bodyBgColor = application.getGlobalStyle().getBodyBackgroundColor();

                if (null != bodyBackGroundImage) {
                    if (null != bodyBgColor) {
                        layout.setBackgroundColor(Color.parseColor(bodyBgColor));
                    }

                    // ImageLoader gets the controller's activity; the image URL is built from the
                    // content id, and the content version and session token are passed to
                    // setBitmap with it.
                    ImageLoader imageLoader = new ImageLoader(controller.getActivity());
                    imageLoader.setBitmap(layout, InitializationApi.getInstance().
                            getMediaImageUrlFromToken(bodyBackGroundImage.getId()),
                            bodyBackGroundImage.getVersion(), ConsumerAccountContext.getInstance().getSessionToken());

                }else if(null != bodyBgColor) {
                    layout.setBackgroundColor(Color.parseColor(bodyBgColor));
                }
            }
        }else{
            String bodyBgColor = CoreSettings.BODY_BG_COLOR;
            if (null == bodyBgColor) {
            } else {
                layout.setBackgroundColor(Color.parseColor(bodyBgColor));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; once content is set, Android
        // rejects the request with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.screen_weather);
        setBackground();

        // Every view field is bound before the task starts, because onPostExecute writes into them
        // without null checks.
        cityText = (TextView) findViewById(R.id.cityText);
        condDescr = (TextView) findViewById(R.id.condDescr);
        temp = (TextView) findViewById(R.id.temp);
        hum = (TextView) findViewById(R.id.hum);
        press = (TextView) findViewById(R.id.press);
        windSpeed = (TextView) findViewById(R.id.windSpeed);
        windDeg = (TextView) findViewById(R.id.windDeg);

        imgView = (ImageView) findViewById(R.id.condIcon);

        tempVal = (TextView) findViewById(R.id.tempVal);
        sunrise = (TextView) findViewById(R.id.sunrise);
        sunset = (TextView) findViewById(R.id.sunset);

        // A new task is made on each onCreate, because an AsyncTask instance can be executed only
        // once and a second execute throws.
        JSONWeatherTask task = new JSONWeatherTask(lat, lang);
        task.execute();
    }

    /**
     * Fetches on a worker thread in doInBackground and updates the dialog's views on the main
     * thread in onPostExecute; it keeps its own copy of the coordinates.
     */
    private class JSONWeatherTask extends AsyncTask<Void, Void, Weather> {

        double lang;
        double lat;

        public JSONWeatherTask(double lat, double lang) {

            this.lat = lat;
            this.lang = lang;
        }

        @Override
        protected Weather doInBackground(Void... params) {
            // This default object is returned as is when parsing throws JSONException.
            Weather weather = new Weather();

            // Blocking network call; running it in doInBackground keeps it off the main thread.
            String data = ((new WeatherHttpClient()).getWeatherData(lat,
                    lang));

            try {
                weather = JSONWeatherParser.getWeather(data);

            } catch (JSONException e) {
                // The exception is only logged, and the empty Weather from above is returned in
                // place of a parsed one.
                e.printStackTrace();
            }
            return weather;

        }

        @Override
        protected void onPostExecute(Weather weather) {
            super.onPostExecute(weather);

            // Only a non-empty icon byte array is decoded; otherwise the image view keeps whatever
            // it already shows.
            if (weather.iconData != null && weather.iconData.length > 0) {
                Bitmap img = BitmapFactory.decodeByteArray(weather.iconData, 0,
                        weather.iconData.length);
                imgView.setImageBitmap(img);
            }

            cityText.setText(weather.location.getCity() + ","
                    + weather.location.getCountry());
            condDescr.setText(weather.currentCondition.getCondition() + "("
                    + weather.currentCondition.getDescr() + ")");
            // Temperatures are concatenated as the parser reports them, with a C suffix; no unit
            // conversion is done here.
            temp.setText(""
                    + weather.temperature.getTemp() + " C");
            tempVal.setText(" Min:"
                    + weather.temperature.getMinTemp() + " C Max:"
                    + weather.temperature.getMaxTemp() + " C");
            hum.setText(" " + weather.currentCondition.getHumidity() + "%");
            press.setText(" " + weather.currentCondition.getPressure() + " hPa");
            windSpeed
                    .setText(" " + weather.wind.getSpeed() + " mps");


            // Sunrise and sunset arrive as seconds and are turned into HH:mm text by getTime.
            sunrise.setText(" "
                    + getTime(weather.location.getSunrise()));
            sunset.setText(" "
                    + getTime(weather.location.getSunset()));

            }

    }

    private String getTime(long timeStamp) {

        // Seconds are scaled to milliseconds, e.g. 3600 becomes 3600000 ms, which formats as 01:00
        // when the default time zone is UTC.
        Date date = new Date(timeStamp * 1000L);
        // 24-hour hours and minutes in the device's default time zone; Locale.US fixes the digit
        // style.
        DateFormat localFormatter = new SimpleDateFormat("HH:mm", Locale.US);
        return localFormatter.format(date);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Size the dialog to 90% of the screen once it is visible.

        if(this != null)
        {
            // Throws ClassCastException if the dialog was built with a context that is not an
            // Activity.
            Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The int cast truncates, e.g. a display 1080 pixels wide gives 972 and one 1920 high
            // gives 1728.
            int width = (int) (size.x * 0.9);
            int height = (int) (size.y * 0.9);
            this.getWindow().setLayout( width, height);
        }
    }


}
