/*
 * Checks the analytics job end to end: scheduling registers an AnalyticsService job, and running
 * it posts every stored ActivityData row to the posted array from StandIn.start() and clears those
 * rows, keeping a row inserted meanwhile.
 */
package com.ralravo.android.fs.analytics;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.ActivityDataDao;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceTest {

    @Test
    public void scheduledJobUploadsTheStoredActivityRowsAndClearsThemButKeepsARowStoredDuringTheUpload() throws Exception {
        JSONArray posted = StandIn.start().posted();
        Application app = RuntimeEnvironment.getApplication();
        // The server settings the start (initServerConfig) gives.
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        AnalyticsService.schedule(app);
        // Takes the first pending job; the class-name check fails if some other job comes first.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(AnalyticsService.class.getName(), job.getService().getClassName());

        ActivityDataDao dao = DatabaseContext.getInstance().getDaoSession().getActivityDataDao();
        long rows = dao.count();
        // The LAUNCH_APP row stored at start-up keeps this above zero, and it is the first
        // activity expected to be posted.
        assertTrue(rows > 0);
        int before = posted.length();
        // True from onStartJob means the work goes on after the call returns, so the results are
        // checked only after StandIn.settle().
        assertTrue(Robolectric.buildService(AnalyticsService.class).create().get().onStartJob(null));
        // a screen opened while the upload runs stores its row (as RalravoActivityBase does)
        ActivityData opened = new ActivityData();
        opened.setName("VISIT_MODULE");
        // Inserted after the job started, and the asserts then expect it to be the only row left,
        // so the job must delete just the rows it sent.
        dao.insert(opened);
        StandIn.settle();

        assertEquals(1, dao.count());
        assertEquals("VISIT_MODULE", dao.loadAll().get(0).getName());
        // rows was counted before the insert, so exactly those rows are posted and VISIT_MODULE is
        // not.
        assertEquals(rows, posted.length() - before);
        assertEquals("LAUNCH_APP", posted.getJSONObject(before).getJSONObject("activity").getString("name"));
    }
}
