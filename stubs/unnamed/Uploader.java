// Stand-in for GMS measurement's uploader as DelayedRunnable and UploadTaskRunnable reach it; the static helpers call its own steps.
package unnamed;

public abstract class Uploader {
    public Object resources;
    public TimeoutSetter connectionHandler;

    public abstract void setAccount(Account account);

    public abstract void setBusy(boolean busy, long timeout);

    public abstract Features getFeatures();

    public abstract void upload(Account account, long startTime, boolean scheduled, boolean retry);

    public abstract void uploadComplete(Account account, Account callback);

    public static void startUpload(Uploader uploader, Account account, long startTime, boolean scheduled, boolean retry) {
        uploader.upload(account, startTime, scheduled, retry);
    }

    public static void onUploadComplete(Uploader uploader, Account account, Account callback) {
        uploader.uploadComplete(account, callback);
    }
}
