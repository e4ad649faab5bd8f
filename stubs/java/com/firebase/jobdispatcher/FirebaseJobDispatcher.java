// Stand-in for the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher), which no
// registry here serves. There is no Play services scheduler: schedule() starts the job's service at
// once, and the service hands the job's parameters to onStartJob (see JobService).
package com.firebase.jobdispatcher;

import android.content.Intent;

public final class FirebaseJobDispatcher {

    /** Extra of the service intent that carries the job's tag. */
    static final String EXTRA_TAG = "tag";

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Starts the job's service. Returns 0 when it was started, 1 when no such service is declared
     * in the manifest.
     */
    public int schedule(Job job) {
        Intent intent = new Intent(driver.context, job.service);
        intent.putExtra(EXTRA_TAG, job.tag);
        return driver.context.startService(intent) != null ? 0 : 1;
    }
}
