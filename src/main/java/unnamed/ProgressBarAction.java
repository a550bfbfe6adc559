package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Hides or shows the bar, chosen by phase: phases 0 and 2 hide it, phase 1 and any other value
 * show it.
 */
public final class ProgressBarAction implements Runnable {
    public final int phase;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarAction(ContentLoadingProgressBar progressBar, int phase) {
        this.phase = phase;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        switch (phase) {
            case 0:
                progressBar.hide();
                break;
            case 1:
                progressBar.show();
                break;
            case 2:
                progressBar.hide();
                break;
            default:
                progressBar.show();
                break;
        }
    }
}
