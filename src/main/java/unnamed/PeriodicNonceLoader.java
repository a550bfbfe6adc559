package unnamed;

import android.os.Handler;

import com.google.ads.interactivemedia.pal.NonceLoaderException;

import java.util.concurrent.ExecutorService;

public abstract class PeriodicNonceLoader {
    /**
     * Starts as an already completed future, so the first getPendingNonce call triggers a load.
     */
    public NonceFuture pendingNonce = AppUtils.forResult(EmptyValue.INSTANCE);

    public final ExecutorService executor;
    public final Handler handler;
    public final NonceSettings settings;

    public abstract Nonce loadNonce() throws NonceLoaderException;

    public PeriodicNonceLoader(Handler handler, ExecutorService executorService, NonceSettings nonceSettings) {
        this.executor = executorService;
        this.handler = handler;
        this.settings = nonceSettings;
    }

    public final void scheduleRefresh() {
        // A null token removes every pending callback, so at most one refresh stays scheduled.
        this.handler.removeCallbacksAndMessages(null);
        // delay is rounded down to whole seconds
        this.handler.postDelayed(new RefreshTask(this, 0), this.settings.refreshIntervalMillis / 1000L * 1000L);
        this.pendingNonce = AppUtils.callAsync(this::loadNonce, this.executor);
    }

    public final NonceFuture getPendingNonce() {
        // A cancelled future is returned as is and not reloaded.
        if (this.pendingNonce.isDone() && !this.pendingNonce.isCancelled()) {
            scheduleRefresh();
        }
        return this.pendingNonce;
    }
}
