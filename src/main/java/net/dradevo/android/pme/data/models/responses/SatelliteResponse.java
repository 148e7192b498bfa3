package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.dradevo.android.pme.data.models.SatelliteModel;

/**
 * A Response Handler for the satellite images response.
 *
 */
public class SatelliteResponse extends BaseResponse {

  /**
   * A list of Satellite images.
   *
   */
  @Expose
  private List<SatelliteModel> satelliteImages;

  /**
   * @return {@link SatelliteResponse#satelliteImages}
   */
  public List<SatelliteModel> getSatelliteImages() {
    // There is no initializer, so this is null rather than empty when "satelliteImages" is absent.
    return satelliteImages;
  }

  /**
   * @param satelliteImages {@link SatelliteResponse#satelliteImages}
   */
  public void setSatelliteImages(List<SatelliteModel> satelliteImages) {
    this.satelliteImages = satelliteImages;
  }
}
