package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

/**
 * The forecast of one of the next days; day is the number of days from today ("1" is tomorrow).
 */
public class DayForecast extends BaseModel {

  @Expose
  private String day;
  @Expose
  private String maxTemp;
  @Expose
  private String minTemp;
  // phenomena in English
  @Expose
  private String phenomena;
  @Expose
  private String phenomenaAr;

  public String getDay() {
    return day;
  }

  public String getMaxTemp() {
    return maxTemp;
  }

  public String getMinTemp() {
    return minTemp;
  }

  public String getPhenomena() {
    return phenomena;
  }

  public String getPhenomenaAr() {
    return phenomenaAr;
  }
}
