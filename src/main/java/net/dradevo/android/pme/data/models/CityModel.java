/*
 * Holds one city as the server sends it and as the app caches it, both read and written with Gson.
 * Only @Expose fields take part, so the selected flag is not sent or cached. Identity rests on the
 * code alone: equals and hashCode ignore every other field, so lookups such as indexOf match a
 * fresh model to a cached one with the same code. The current, favourite and push flags and the
 * weather and warning data can be set, and a change shows wherever that same instance is held.
 */
package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.dradevo.android.pme.ui.activities.warning.WarningModel;

/**
 * A city of the kingdom (type "1") or a holy site of Al-Mashaar (type "2"). Two models are equal
 * when their codes are.
 */
public class CityModel extends BaseModel {

  @Expose
  private String code;
  @Expose
  private String name;
  @Expose
  private String nameAr;
  @Expose
  private String type;
  @Expose
  private double latitude;
  @Expose
  private double longitude;
  @Expose
  private String cityImgUrl;
  @Expose
  private String cityImgNightUrl;
  @Expose
  private String sunrise;
  @Expose
  private String sunset;
  @Expose
  private boolean warning;
  /**
   * Set by CityController on the city where the user is and cleared on the one it replaces.
   */
  @Expose
  private boolean current;
  /**
   * Flipped by CityController only after the server has accepted the add or the remove.
   */
  @Expose
  private boolean favorite;
  @Expose
  private boolean forcastPushFlag;
  @Expose
  private boolean warningPushFlag;
  @Expose
  private CityWeather weather;
  /**
   * Read from the JSON key "warningData".
   */
  @Expose
  @SerializedName("warningData")
  private WarningModel warningData;

  // chosen in a list on screen; not sent or cached
  private boolean selected;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public String getNameAr() {
    return nameAr;
  }

  public String getType() {
    return type;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getCityImgUrl() {
    return cityImgUrl;
  }

  public String getCityImgNightUrl() {
    return cityImgNightUrl;
  }

  public String getSunrise() {
    return sunrise;
  }

  public String getSunset() {
    return sunset;
  }

  public boolean isWarning() {
    return warning;
  }

  public boolean isCurrent() {
    return current;
  }

  public void setCurrent(boolean current) {
    this.current = current;
  }

  public boolean isFavorite() {
    return favorite;
  }

  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }

  public boolean getForcastPushFlag() {
    return forcastPushFlag;
  }

  public void setForcastPushFlag(boolean forcastPushFlag) {
    this.forcastPushFlag = forcastPushFlag;
  }

  public boolean getWarningPushFlag() {
    return warningPushFlag;
  }

  public void setWarningPushFlag(boolean warningPushFlag) {
    this.warningPushFlag = warningPushFlag;
  }

  public CityWeather getWeather() {
    return weather;
  }

  public void setWeather(CityWeather weather) {
    this.weather = weather;
  }

  public WarningModel getWarningData() {
    return warningData;
  }

  public void setWarningData(WarningModel warningData) {
    this.warningData = warningData;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setIsSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public boolean equals(Object o) {
    // False for a null argument, for an object of another type, and whenever this model's code is
    // null.
    return o instanceof CityModel && code != null && code.equals(((CityModel) o).code);
  }

  @Override
  public int hashCode() {
    // Agrees with equals: the code's hash, or 0 when the code is null.
    return code != null ? code.hashCode() : 0;
  }
}
