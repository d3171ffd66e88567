/*
 * Adds a calendar entry to the options menu of the screen that hosts the today view, and launches
 * the calendar screen for the current module when that entry is picked. The entry's icon is tinted
 * with the top-bar text color, taken from the loaded application's global style when one exists
 * and otherwise from the core settings value.
 */
package com.ralravo.android.application.ui.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchCalendarActivityAction;
import com.ralravo.android.core.CoreSettings;
import com.sybetix.android.database.model.Module;

/**
 * Activity which hosts {@code TodayFragment}.
 *
 * @see com.ralravo.android.application.ui.fragment.TodayFragment
 */
public class TodayActivity extends RalravoActivityBase {

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuItemInflater = getMenuInflater();
        menuItemInflater.inflate(R.menu.calender_menu, menu);
        // This value is kept when neither the application style nor the core setting supplies a
        // color.
        int stocksMenuColor = 0x00FFFFFF;
        if (ApplicationContext.getInstance().getApplication() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed style value stops menu creation.
            stocksMenuColor = Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor());
        } else if (!(CoreSettings.TOP_BAR_TEXT_COLOR == null)) {
            stocksMenuColor = Color.parseColor(CoreSettings.TOP_BAR_TEXT_COLOR);
        }
        // Only the first inflated item is tinted, and MULTIPLY scales each icon pixel by the
        // chosen color.
        menu.getItem(0).getIcon().setColorFilter(new PorterDuffColorFilter(stocksMenuColor, PorterDuff.Mode.MULTIPLY));
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calender_calendarMenu) {
            // The controller's module is cast to Module and passed along with the session's
            // classes; returning true marks the selection as handled.
            new LaunchCalendarActivityAction((Module) getController().getModule(), SessionContext.getInstance().getClasses()).run(this, getController());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
