package ndt.mobile.android.smsbackup.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

public abstract class DriveAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private com.google.android.gms.common.api.GoogleApiClient client;

    public DriveAsyncTask(Context context) {
        client = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
                .addApi(com.google.android.gms.drive.Drive.API)
                .addScope(com.google.android.gms.drive.Drive.SCOPE_FILE)
                .build();
    }

    protected com.google.android.gms.common.api.GoogleApiClient getClient() {
        return client;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // The count is one, so whichever callback fires first ends the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        client.registerConnectionCallbacks(new ConnectedCallback(this, latch));
        client.registerConnectionFailedListener(new ConnectionFailedCallback(this, latch));
        client.connect();

        // Wait until the client either connects or fails to connect
        try {
            latch.await();
        } catch (InterruptedException e) {
            // If the thread is interrupted, it disconnects the client and returns null without
            // running the work.
            client.disconnect();
            return null;
        }

        // The latch opens on failure too, so the client state is checked again before
        // doInBackgroundWithClient runs.
        if (!client.isConnected()) {
            return null;
        }
        try {
            return doInBackgroundWithClient(params);
        } finally {
            client.disconnect();
        }
    }

    protected abstract Result doInBackgroundWithClient(Params... params);
}
