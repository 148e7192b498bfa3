package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

/**
 * One frame of a radar or satellite loop; date is the frame's time in epoch milliseconds.
 */
public class RadarImage extends BaseModel {

  @Expose
  private long date;

  public long getDate() {
    return date;
  }
}
