package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

/**
 * A model class represent weather for a city.
 *
 */
public class CityWeather extends CityModel {

  // temperature for cities and governorates
  @Expose
  private String temperature;

  // phenomena in English
  @Expose
  private String phenomena;

  // Today Phenomena used in the forecast only (today part)
  @Expose
  private String todayPhenomena;
  /**
   * This is the Arabic counterpart of todayPhenomena, mapped by field name like the rest of this
   * class.
   */
  @Expose
  private String todayPhenomenaAr;

  // Cloud Coverage in English
  @Expose
  private String cloudCoverage;

  // phenomena in Arabic
  @Expose
  private String phenomenaAr;

  // Cloud Coverage in Arabic
  @Expose
  private String cloudCoverageAr;

  /* @return
  * The cloudCoverage in English
  */
  public String getCloudCoverage() {
    return cloudCoverage;
  }

  /* @param cloudCoverage
  * The cloudCoverage in English
  */
  public void setCloudCoverage(String cloudCoverage) {
    this.cloudCoverage = cloudCoverage;
  }

  public String getCloudCoverageAr() {
    return cloudCoverageAr;
  }

  public void setCloudCoverageAr(String cloudCoverageAr) {
    this.cloudCoverageAr = cloudCoverageAr;
  }

  /**
   * Temperature is kept as the server's raw string. Unlike WeatherStatus, none of these getters
   * replace null or empty with "--", so callers must handle null themselves.
   */
  public String getTemperature() {
    return temperature;
  }

  public void setTemperature(String temperature) {
    this.temperature = temperature;
  }

  /* @return
  * The phenomena in English
  */
  public String getPhenomena() {
    return phenomena;
  }

  public void setPhenomena(String phenomena) {
    this.phenomena = phenomena;
  }

  public String getPhenomenaAr() {
    return phenomenaAr;
  }

  public void setPhenomenaAr(String phenomenaAr) {
    this.phenomenaAr = phenomenaAr;
  }

  public String getTodayPhenomenaAr() {
    return todayPhenomenaAr;
  }

  public void setTodayPhenomenaAr(String todayPhenomenaAr) {
    this.todayPhenomenaAr = todayPhenomenaAr;
  }

  public String getTodayPhenomena() {
    return todayPhenomena;
  }

  public void setTodayPhenomena(String todayPhenomena) {
    this.todayPhenomena = todayPhenomena;
  }
}
