package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import net.dradevo.android.pme.data.models.BaseModel;

/**
 * What every server answer carries: its type ("success" when the request was done), its code and
 * whether the user gets the kingdom's daily weather notifications.
 */
public class BaseResponse extends BaseModel {

  @Expose
  private String type;
  @Expose
  private int code;
  @Expose
  private boolean ksaWeatherFlag;

  public String getType() {
    return type;
  }

  public int getCode() {
    return code;
  }

  public boolean getKsaWeatherFlag() {
    return ksaWeatherFlag;
  }
}
