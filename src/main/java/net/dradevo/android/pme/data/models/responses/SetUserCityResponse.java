package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.WeatherStatus;

/**
 * A Response Handler for the set user city response.
 *
 */
public class SetUserCityResponse extends BaseResponse {

  /**
   * current weather description for an address by its latitude and longitude
   */
  @Expose
  private WeatherStatus rightNow;

  /**
   * A city model returned by server see {@link CityModel}
   */
  @Expose
  private CityModel city;

  /**
   * @return see {@link WeatherStatus}
   */
  public WeatherStatus getRightNow() {
    // This is null when the "rightNow" key is absent. Its getters, apart from getValidity, return
    // "--" for missing values.
    return rightNow;
  }

  /**
   * @param rightNow see {@link WeatherStatus}
   */
  public void setRightNow(WeatherStatus rightNow) {
    this.rightNow = rightNow;
  }

  /**
   * @return see {@link CityModel}
   */
  public CityModel getCity() {
    // The JSON key is the field name "city". This is null when the server omits it.
    return city;
  }

  /**
   * @param city see {@link CityModel}
   */
  public void setCity(CityModel city) {
    this.city = city;
  }
}
