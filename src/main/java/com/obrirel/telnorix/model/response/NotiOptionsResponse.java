/*
 * Wraps notification settings as one int switch per kind. live starts at 1 and the rest at 0, so a
 * response that omits live leaves it at 1.
 */
package com.obrirel.telnorix.model.response;

import java.io.Serializable;

public class NotiOptionsResponse {


  public Settings setting;

  public static class Settings implements Serializable {
    public int live = 1;
    public int vlog;
    public int follow;
    public int message;
    public int comments;
    public int vibrator;
    public int misscall;
  }

}
