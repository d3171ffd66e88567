/*
 * Periodic background job that uploads analytics activity rows stored in the local database and
 * deletes them once the server accepts them. schedule registers the job with JobScheduler; each
 * run loads all ActivityData rows, sends them through AnalyticsRestApiClient on an AsyncTask, and
 * on a non-error status deletes exactly the rows it sent, so rows added meanwhile wait for the
 * next run. Each run that starts a task ends it with jobFinished.
 */
package com.ralravo.android.fs.analytics;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralravo.android.fs.analytics.rest.api.AnalyticsRestApiClient;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;

import java.util.List;

public class AnalyticsService extends JobService {
    /**
     * Scheduling again with the same id replaces the earlier job instead of adding a second one.
     */
    private static final int JOB_ID = 1001;

    /**
     * Schedules the upload every 15 minutes (the shortest period) while a network is up.
     */
    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, AnalyticsService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPeriodic(15 * 60 * 1000L).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning true tells the scheduler the job is still running after this method returns,
        // because the upload happens on an AsyncTask that reports the end with jobFinished.
        Log.e("Update analytics method","Started");
        return updateAnaliticsData(params);
    }

    private boolean updateAnaliticsData(final JobParameters params) {
        final AnalyticsRestApiClient client = new AnalyticsRestApiClient();
        List<ActivityData> events = DatabaseContext.getInstance().getDaoSession().getActivityDataDao().loadAll();
        Log.e("Analytics Events", String.valueOf(events.size()));
        // With no rows no task starts and false is returned, telling the scheduler the work is
        // already done.
        if (events.size() > 0) {
            new AsyncTask<Void, Void, RestApiResult>() {
                RestApiResult result = null;

                @Override
                protected RestApiResult doInBackground(Void... voids) {

                    try {
                        result = client.updateAnalytics(LocationSessionUtils.getConsumerLocationInfo(), events);

                        Log.e("Analytics Data", result.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Analytics Data Error", e.toString());
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(RestApiResult pResult) {
                    // A null result means the call threw, so the rows are kept for a later run;
                    // result and pResult are the same object here.
                    if (result != null && result.getStatus() != null && !result.getStatus().isError()) {
                        DatabaseContext.getInstance().getDaoSession().getActivityDataDao().deleteInTx(events);
                        Log.e("JOB SCHEDULER SERVICE","job started and continued properly");
                    }
                    // Called after success and failure alike so the scheduler releases the job;
                    // false asks for no extra retry beyond the periodic schedule.
                    jobFinished(params, false);
                }
            }.execute();

        }
        return events.size() > 0;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("JOB SCHEDULER SERVICE","job stopped");
        // Returning true asks the scheduler to reschedule the work when it is stopped before
        // jobFinished.
        return true;
    }

}
