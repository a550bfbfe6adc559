package unnamed;

import android.view.View;

import net.lorrimex.services.SyncTVChannelsWorker;

/** A task run later or on another thread; the kind says which, target what it acts on. */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // The info page, once laid out, is shown from its top.
                ((View) target).scrollTo(0, 0);
                break;
            }
            case 18: {
                SyncTVChannelsWorker.updateChannels(new TvChannelManager());
                return;
            }
            case 19: {
                ((ExportTask) target).export();
                break;
            }
            default:
                return;
        }
    }
}
