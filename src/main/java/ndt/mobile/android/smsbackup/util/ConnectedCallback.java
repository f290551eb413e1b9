/*
 * Connection listener for DriveAsyncTask: a successful connection counts down the shared latch so
 * doInBackground stops waiting; a suspension is ignored.
 */
package ndt.mobile.android.smsbackup.util;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

class ConnectedCallback implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks {

    private final CountDownLatch latch;
    final DriveAsyncTask task;

    ConnectedCallback(DriveAsyncTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void onConnected(Bundle bundle) {
        latch.countDown();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
