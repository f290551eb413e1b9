package ndt.mobile.android.smsbackup.util;

import java.util.concurrent.CountDownLatch;

class ConnectionFailedCallback implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    private final CountDownLatch latch;
    final DriveAsyncTask task;

    ConnectionFailedCallback(DriveAsyncTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        // Counting down on failure lets doInBackground stop waiting; it then checks client.isConnected()
        // before doing any work.
        latch.countDown();
    }
}
