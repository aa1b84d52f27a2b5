/*
 * An abstract AsyncTask on Object params and result; its constructor ignores the Builder.
 */
package ybad;

import android.os.AsyncTask;

public abstract class AsyncTaskBase extends AsyncTask<Object, Void, Object> {

    public static class Builder {
    }

    public AsyncTaskBase(Builder builder) {
    }
}
