/*
 * Carries the arguments of one upload so it can run later. It assigns the account to the uploader,
 * clears the busy state with the stored timeout and starts the upload with the start time and the
 * retry flag. It then tracks analytics, and finishes through onUploadComplete with the callback
 * account.
 */
package unnamed;

public final class UploadTaskRunnable implements Runnable {
    public final Uploader uploader;
    public final Account account;
    public final long timeout;
    public final long startTime;
    public final boolean isRetry;
    public final Account callback;

    public UploadTaskRunnable(Uploader uploader, Account account, long timeout, long startTime, boolean isRetry, Account callback) {
        this.uploader = uploader;
        this.account = account;
        this.timeout = timeout;
        this.startTime = startTime;
        this.isRetry = isRetry;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Uploader uploader = this.uploader;
        Account account = this.account;
        uploader.setAccount(account);
        // The busy flag is cleared before startUpload is called.
        uploader.setBusy(false, this.timeout);
        Uploader.startUpload(uploader, account, this.startTime, true, this.isRetry);
        Analytics.track();
        // The completion step runs only while the ads-enabled feature is on.
        if (uploader.getFeatures().isEnabled(null, AdConfig.ADS_ENABLED)) {
            Uploader.onUploadComplete(uploader, account, this.callback);
        }
    }
}
