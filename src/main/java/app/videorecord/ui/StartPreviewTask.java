/*
 * Runnable that starts the renderer's preview; postRenderRunnable posts it onto a view's queue.
 */
package app.videorecord.ui;

public class StartPreviewTask implements Runnable {
    public final RecordActivity activity;

    public StartPreviewTask(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.renderer.startPreview();
    }
}
