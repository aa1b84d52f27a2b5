/*
 * An AsyncTaskBase subclass whose background step hands its parameters to runTask, which calls
 * BackgroundWork.perform with null and returns null.
 */
package ybad;

public class BackgroundTask extends AsyncTaskBase {

    public BackgroundTask(Builder builder) {
        super(builder);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask(params);
    }

    protected String runTask(Object... params) {
        BackgroundWork.perform(null);
        return null;
    }
}
