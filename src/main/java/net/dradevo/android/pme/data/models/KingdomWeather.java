package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A weather general status for a kingdom about some days.
 * Represents a daily forecast for the entire kingdom.
 */
public class KingdomWeather extends BaseModel {

  // Date of the forecast day
  @Expose
  @SerializedName("date")
  private Long date;
  // Day name in Arabic
  @Expose
  @SerializedName("dayNameAr")
  private String dayNameAr;
  // Day name in English
  @Expose
  @SerializedName("dayName")
  private String dayName;
  // Weather in English
  @Expose
  @SerializedName("weather")
  private String weather;
  // Weather in Arabic
  @Expose
  @SerializedName("weatherAr")
  private String weatherAr;

  private boolean isExpand = false;

  public boolean isExpand() {
    return isExpand;
  }

  public void setIsExpand(boolean isExpand) {
    this.isExpand = isExpand;
  }


  /**
   * @return Date
   */
  public Long getDate() {
    // This is a boxed Long, null when the JSON has no "date" key, so unboxing it needs a null
    // check.
    return date;
  }

  /**
   * @param date The date
   */
  public void setDate(Long date) {
    this.date = date;
  }

  /**
   * @return The weatherAr
   */
  public String getWeatherAr() {
    return weatherAr;
  }

  /**
   * @param weatherAr The weatherAr
   */
  public void setWeatherAr(String weatherAr) {
    this.weatherAr = weatherAr;
  }

  /**
   * @return The dayNameAr
   */
  public String getDayNameAr() {
    return dayNameAr;
  }

  /**
   * @param dayNameAr The dayNameAr
   */
  public void setDayNameAr(String dayNameAr) {
    this.dayNameAr = dayNameAr;
  }

  /**
   * @return The dayName
   */
  public String getDayName() {
    return dayName;
  }

  /**
   * @param dayName The dayName
   */
  public void setDayName(String dayName) {
    this.dayName = dayName;
  }

  /**
   * @return The weather
   */
  public String getWeather() {
    return weather;
  }

  /**
   * @param weather The weather
   */
  public void setWeather(String weather) {
    this.weather = weather;
  }
}
