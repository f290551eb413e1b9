package ndt.mobile.android.smsbackup.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

public abstract class DriveAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private com.google.android.gms.common.api.e client;

    public DriveAsyncTask(Context context) {
        client = new com.google.android.gms.common.api.g(context)
                .a(com.google.android.gms.drive.a_2.e)
                .a(com.google.android.gms.drive.a_2.b)
                .b();
    }

    protected com.google.android.gms.common.api.e getClient() {
        return client;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // The count is one, so whichever callback fires first ends the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        client.a(new ConnectedCallback(this, latch));
        client.a(new ConnectionFailedCallback(this, latch));
        client.a();

        // Wait until the client either connects or fails to connect
        try {
            latch.await();
        } catch (InterruptedException e) {
            // If the thread is interrupted, it returns null without running the work or calling
            // client.b().
            return null;
        }

        // The latch opens on failure too, so the client state is checked again before
        // runInBackground runs.
        if (!client.c()) {
            return null;
        }
        try {
            return runInBackground(params);
        } finally {
            client.b();
        }
    }

    protected abstract Result runInBackground(Params... params);
}
