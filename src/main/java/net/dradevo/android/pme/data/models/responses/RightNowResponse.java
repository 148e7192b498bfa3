package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.WeatherStatus;
import net.dradevo.android.pme.ui.activities.warning.WarningModel;

/**
 * A Response Handler for the right now weather response.
 *
 */
public class RightNowResponse extends BaseResponse {

  /**
   * A boolean flag determine whether Al-Mashaar is enabled or not.
   */
  @Expose
  @SerializedName("mashaar_enabled")
  private boolean mashaarEnabled;
  /**
   * A weather description for a city (long/lat)
   */
  @Expose
  private WeatherStatus rightNow;
  /**
   * A city data
   */
  @Expose
  private CityModel city;

  /**
   * The JSON key is "warningData". This stays null when the server sends no warning.
   */
  @Expose
  @SerializedName("warningData")
  private WarningModel warningData;


  /**
   * @return {@link RightNowResponse#rightNow}
   */

  public WeatherStatus getRightNow() {
    // This is null when "rightNow" is absent. When it is present, its getters already substitute
    // "--" for missing values, except validity.
    return rightNow;
  }

  /**
   * @param rightNow {@link RightNowResponse#rightNow}
   */
  public void setRightNow(WeatherStatus rightNow) {
    this.rightNow = rightNow;
  }

  /**
   *
   * @return {@link RightNowResponse#mashaarEnabled}
   */

  public boolean isMashaarEnabled() {
    // This is a primitive boolean, so a missing "mashaar_enabled" key reads as false.
    return mashaarEnabled;
  }

  /**
   * @param mashaarEnabled {@link RightNowResponse#mashaarEnabled}
   */
  public void setMashaarEnabled(boolean mashaarEnabled) {
    this.mashaarEnabled = mashaarEnabled;
  }

  /**
   *
   * @return {@link RightNowResponse#city}
   */

  public CityModel getCity() {
    return city;
  }

  /**
   * @param city {@link RightNowResponse#city}
   */
  public void setCity(CityModel city) {
    this.city = city;
  }

  /**
   *
   * @return {@link RightNowResponse#warningData}
   */

  public WarningModel getWarningData() {
    return warningData;
  }

  /**
   * @param warningData {@link RightNowResponse#warningData}
   */
  public void setWarningData(WarningModel warningData) {
    this.warningData = warningData;
  }
}
