package ndt.mobile.android.smsbackup.util;

import java.util.concurrent.CountDownLatch;

class ConnectionFailedCallback implements com.google.android.gms.common.api.i {

    private final CountDownLatch latch;
    final DriveAsyncTask task;

    ConnectionFailedCallback(DriveAsyncTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
        // Counting down on failure lets doInBackground stop waiting; it then checks client.c()
        // before doing any work.
        latch.countDown();
    }
}
