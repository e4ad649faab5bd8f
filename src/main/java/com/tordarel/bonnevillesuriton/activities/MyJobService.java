package com.tordarel.bonnevillesuriton.activities;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Runs once for each data message and only logs the job's extras.
 */
public class MyJobService extends JobService {
    private static final String TAG="MyJobService";
    /**
     * Returning false tells the dispatcher the work is already finished, so no later jobFinished
     * call is expected.
     */
    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d(TAG,"Performing long running task in scheduled job");

        Log.d("paramters", job.getExtras() + "");

        //Handle job work here
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        //Called if the job is interrupted; true would reschedule it
        return false;
    }
}
