/*
 * Runnable that RecordActivity posts to the UI thread on each position change.
 */
package app.recording;

public class NoOpRunnable implements Runnable {

   public final RecordActivity activity;

  public NoOpRunnable(RecordActivity activity) {
    this.activity=activity;
  }

  @Override public void run() {
  }
}
