package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Runs one static ContentLoadingProgressBar method on the bar, chosen by phase. Phases 0, 1 and 2
 * each have their own method, and any other value falls to the default.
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
                ContentLoadingProgressBar.rOfcM1GUAKdRpr96(progressBar);
                break;
            case 1:
                ContentLoadingProgressBar.w8UglNnmkNjtIbBL(progressBar);
                break;
            case 2:
                ContentLoadingProgressBar.LyO7ZE1i0MHQjQfQ(progressBar);
                break;
            default:
                ContentLoadingProgressBar.O9juXBPWURVAM1Eg(progressBar);
                break;
        }
    }
}
