package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.dradevo.android.pme.data.models.SatelliteModel;

/**
 * A Response Handler for the radar images response.
 *
 */
public class RadarResponse extends BaseResponse {

  /**
   * A list of Radar images.
   *
   */
  @Expose
  private List<SatelliteModel> radarImages;

  /**
   * @return {@link RadarResponse#radarImages}
   */

  public List<SatelliteModel> getRadarImages() {
    // This list has no initializer, so it is null when "radarImages" is absent. Its elements are
    // SatelliteModel, as in SatelliteResponse.
    return radarImages;
  }

  /**
   *
   * @param radarImages {@link RadarResponse#radarImages}
   */
  public void setRadarImages(List<SatelliteModel> radarImages) {
    this.radarImages = radarImages;
  }
}
