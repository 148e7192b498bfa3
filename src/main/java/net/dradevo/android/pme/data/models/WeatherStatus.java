/*
 * Holds one current weather reading for a place as a Gson-mapped model that BaseModel makes
 * Serializable. Setters store values unchanged, while every getter but getValidity passes its
 * field through validateString. That gives callers "--" in place of a null or empty value, but a
 * field holding a single space is not empty and comes back as is. Readers therefore cannot tell a
 * missing value from one the server sent as "--".
 */
package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

/**
 * A model class represent weather description for a specific address
 */
public class WeatherStatus extends BaseModel {

  // Today humidity is the humidity for only today
  @Expose
  private String todayHumidity;
  // Temperature for cities and governorates
  @Expose
  private String temperature;
  // Validity is a date which the forecast is currently valid to.
  @Expose
  private String validity;

  //The temperature unit
  @Expose
  private String tempUnit;

  @Expose
  private String humidity;

  @Expose
  private String windSpeed;

  @Expose
  private String windDirection;

  @Expose
  private String pressure;

  @Expose
  private String phenomena;

  @Expose
  private String dewPoint;

  @Expose
  private String visibility;

  @Expose
  private String phenomenaAr;

  @Expose
  private String cloudCoverage;

  @Expose
  private String cloudCoverageAr;

  @Expose
  private String maxTemp;

  @Expose
  private String minTemp;
  @Expose
  private String windDirectionAr;

  // Today Phenomena is the Phenomena for only today
  @Expose
  private String todayPhenomena;
  @Expose
  private String todayPhenomenaAr;


  /**
   * Returns "--" rather than null, so the result can go straight into displayed text without a
   * null check.
   */
  public String getTodayPhenomena() {
    return validateString(todayPhenomena);
  }

  public void setTodayPhenomena(String todayPhenomena) {
    this.todayPhenomena = todayPhenomena;
  }

  public String getTodayPhenomenaAr() {
    return validateString(todayPhenomenaAr);
  }

  public void setTodayPhenomenaAr(String todayPhenomenaAr) {
    this.todayPhenomenaAr = todayPhenomenaAr;
  }


  /**
   * Only null and "" are replaced, so a reading of "0" is returned as "0", not "--".
   */
  public String getTemperature() {
    return validateString(temperature);
  }

  public void setTemperature(String temperature) {
    this.temperature = temperature;
  }

  public String getTempUnit() {
    return validateString(tempUnit);
  }

  public void setTempUnit(String tempUnit) {
    this.tempUnit = tempUnit;
  }

  public String getHumidity() {
    return validateString(humidity);
  }

  public void setHumidity(String humidity) {
    this.humidity = humidity;
  }

  public String getWindSpeed() {
    return validateString(windSpeed);
  }

  public void setWindSpeed(String windSpeed) {
    this.windSpeed = windSpeed;
  }

  public String getWindDirection() {
    return validateString(windDirection);
  }

  public void setWindDirection(String windDirection) {
    this.windDirection = windDirection;
  }

  public String getPressure() {
    return validateString(pressure);
  }

  public void setPressure(String pressure) {
    this.pressure = pressure;
  }


  public String getPhenomena() {
    return validateString(phenomena);
  }

  public void setPhenomena(String phenomena) {
    this.phenomena = phenomena;
  }

  public String getDewPoint() {
    return validateString(dewPoint);
  }

  public void setDewPoint(String dewPoint) {
    this.dewPoint = dewPoint;
  }

  public String getVisibility() {
    return validateString(visibility);
  }

  public void setVisibility(String visibility) {
    this.visibility = visibility;
  }

  public String getPhenomenaAr() {
    return validateString(phenomenaAr);
  }

  public void setPhenomenaAr(String phenomenaAr) {
    this.phenomenaAr = phenomenaAr;
  }

  public String getCloudCoverage() {
    return validateString(cloudCoverage);
  }

  public void setCloudCoverage(String cloudCoverage) {
    this.cloudCoverage = cloudCoverage;
  }

  public String getCloudCoverageAr() {
    return validateString(cloudCoverageAr);
  }

  public void setCloudCoverageAr(String cloudCoverageAr) {
    this.cloudCoverageAr = cloudCoverageAr;
  }

  public String getMaxTemp() {
    return validateString(maxTemp);
  }

  public void setMaxTemp(String maxTemp) {
    this.maxTemp = maxTemp;
  }

  public String getMinTemp() {
    return validateString(minTemp);
  }

  public void setMinTemp(String minTemp) {
    this.minTemp = minTemp;
  }

  public String getWindDirectionAr() {
    return validateString(windDirectionAr);
  }

  public void setWindDirectionAr(String windDirectionAr) {
    this.windDirectionAr = windDirectionAr;
  }

  public String getTodayHumidity() {
    return validateString(todayHumidity);
  }

  /**
   * Storing null or "" here is allowed; a later getTodayHumidity call turns it into "--".
   */
  public void setTodayHumidity(String todayHumidity) {
    this.todayHumidity = todayHumidity;
  }


  /**
   * Unlike the other getters, this returns the raw field, so it can be null or "" when the server
   * leaves validity out.
   */
  public String getValidity() {
    return validity;
  }

  public void setValidity(String validity) {
    this.validity = validity;
  }

  /**
   * @param string A nullable string
   * @return The string, or "--" when it is null or empty
   */
  private String validateString(String string) {
    // The null test comes first so equals is never called on null. For example, null gives "--",
    // "" gives "--", and "35" gives "35".
    return (string == null || string.equals("")) ? "--" : string;
  }
}
