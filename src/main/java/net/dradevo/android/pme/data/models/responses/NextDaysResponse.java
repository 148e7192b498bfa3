package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.DayForecast;

/**
 * A Response Handler for the next days forecast response.
 *
 */
public class NextDaysResponse extends BaseResponse {

  /**
   * A daily forecast per day for the next five days about a city
   */
  @Expose
  private List<DayForecast> next5DaysData;
  /**
   * A city data
   */
  @Expose
  private CityModel city;


  /**
   * @return {@link NextDaysResponse#next5DaysData}
   */
  public List<DayForecast> getNext5DaysData() {
    // There is no initializer, so this is null when the "next5DaysData" key is absent. Nothing
    // here enforces the five entries its name suggests.
    return next5DaysData;
  }

  /**
   * @param next5DaysData {@link NextDaysResponse#next5DaysData}
   */

  public void setNext5DaysData(List<DayForecast> next5DaysData) {
    this.next5DaysData = next5DaysData;
  }

  /**
   * @return {@link NextDaysResponse#city}
   */
  public CityModel getCity() {
    return city;
  }

  /**
   * @param city {@link NextDaysResponse#city}
   */
  public void setCity(CityModel city) {
    this.city = city;
  }
}
