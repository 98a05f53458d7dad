/*
 * Runnable that RecordActivity posts to the UI thread whenever its state changes.
 */
package app.recording;

public class IdleRunnable implements Runnable {

  public final RecordActivity activity;

  public IdleRunnable(RecordActivity activity) {
    this.activity=activity;
  }

  @Override public void run() {
  }
}
