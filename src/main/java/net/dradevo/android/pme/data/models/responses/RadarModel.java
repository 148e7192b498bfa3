package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.dradevo.android.pme.data.models.RadarImage;

/**
 * A Response Handler for a radar loop: the animated image and the times of its frames.
 */
public class RadarModel extends BaseResponse {

  @Expose
  private Gif gif;
  @Expose
  private List<RadarImage> radarImages;

  public Gif getGif() {
    return gif;
  }

  public List<RadarImage> getRadarImages() {
    return radarImages;
  }

  /**
   * The animated image's address, and the time each frame is shown, in tens of milliseconds.
   */
  public static class Gif {

    @Expose
    private String gif;
    @Expose
    private Integer speed;

    public String getGif() {
      return gif;
    }

    public Integer getSpeed() {
      return speed;
    }
  }
}
