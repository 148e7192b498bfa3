package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.CityWeather;
import net.dradevo.android.pme.ui.activities.warning.WarningModel;

/**
 * A Response Handler for a cities list response.
 *
 */
public class CitiesResponse extends BaseResponse {

  /**
   * A list of cities
   * note: (see {@link CityResponse})
   */
  @Expose
  private List<CityResponse> cities;

  /**
   * A flag designate whether Al-Mashaar is enabled or not.
   */
  @Expose
  @SerializedName("mashaar_enabled")
  private boolean mashaarEnabled;

  private List<CityModel> processedCities;

  /**
   * @return cities see {@link net.dradevo.android.pme.data.models.responses.CitiesResponse.CityResponse}
   */
  public List<CityResponse> getCities() {
    return cities;
  }

  /**
   * @param cities see {@link net.dradevo.android.pme.data.models.responses.CitiesResponse.CityResponse}
   */
  public void setCities(List<CityResponse> cities) {
    this.cities = cities;
  }

  /**
   *
   * @return {@link CitiesResponse#mashaarEnabled}
   */

  public boolean isMashaarEnabled() {
    return mashaarEnabled;
  }

  /**
   * @param mashaarEnabled {@link CitiesResponse#mashaarEnabled}
   */
  public void setMashaarEnabled(boolean mashaarEnabled) {
    this.mashaarEnabled = mashaarEnabled;
  }

  /**
   * @return {@link CitiesResponse#processedCities}
   */
  public List<CityModel> getProcessedCities() {
    // A new list is built on every call and overwrites the field, so whatever setProcessedCities
    // stored is discarded here. The CityModel objects are the same instances held in cities and
    // are changed in place. Each call resets both push flags to true and replaces weather and
    // warning data. A null cities list, or an entry whose city is null, throws
    // NullPointerException.
    processedCities = new ArrayList<>();
    for (CityResponse cityResponse : cities) {
      CityModel cityModel = cityResponse.getCity();
      cityModel.setWeather(cityResponse.getCityWeather());
      cityModel.setForcastPushFlag(true); // set forecast push notification flag to true by default
      cityModel.setWarningPushFlag(true); // set warning push notification flag to true by default
      cityModel.setWarningData(cityResponse.getWarningData());
      processedCities.add(cityModel);
    }
    return processedCities;
  }

  /**
   * @param processedCities {@link CitiesResponse#processedCities}
   */
  public void setProcessedCities(List<CityModel> processedCities) {
    // The stored list lasts only until the next getProcessedCities call rebuilds it.
    this.processedCities = processedCities;
  }

  /**
   * A container that describe model class of a city with its weather status.
   */
  public static class CityResponse {

    // city data
    @Expose
    private CityModel city;
    // city weather data
    @Expose
    private CityWeather cityWeather;

    @Expose
    @SerializedName("warningData")
    private WarningModel warningData;

    /**
     * @return {@link CityResponse#warningData}
     */
    public WarningModel getWarningData() {
      return warningData;
    }

    /**
     * @param warningData {@link CityResponse#warningData}
     */
    public void setWarningData(WarningModel warningData) {
      this.warningData = warningData;
    }

    /**
     * @return {@link CityResponse#city}
     */
    public CityModel getCity() {
      return city;
    }

    /**
     * @param city {@link CityResponse#city}
     */
    public void setCity(CityModel city) {
      this.city = city;
    }

    /**
     * @return {@link CityResponse#cityWeather}
     */
    public CityWeather getCityWeather() {
      return cityWeather;
    }

    /**
     * @param cityWeather {@link CityResponse#cityWeather}
     */
    public void setCityWeather(CityWeather cityWeather) {
      this.cityWeather = cityWeather;
    }
  }
}
