// Stand-in for the shrunk GMS measurement call UploadTaskRunnable makes after an upload starts; nothing to record here.
package unnamed;

public final class Analytics {
    public static void track() {
    }
}
