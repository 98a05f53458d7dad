/*
 * Sets the record button's seconds back to zero, reaching the button through the listener's
 * activity.
 */
package app.recording;

public class ResetTimerTask implements Runnable {

  public final EncoderListener encoderListener;

    public ResetTimerTask(EncoderListener encoderListener) {
      this.encoderListener=encoderListener;
    }

    @Override public void run() {
      encoderListener.activity.recordButton.setSecond(0);
    }
  }
