// Stand-in for Google Play services' PendingResult (not served): the drive stand-in answers at
// once, so the result is handed to await() or to the callback as soon as it is asked for.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
