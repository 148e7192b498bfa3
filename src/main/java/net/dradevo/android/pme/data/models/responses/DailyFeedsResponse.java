package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.data.models.KingdomWeather;

/**
 * A Response Handler for the daily feeds response.
 *
 */
public class DailyFeedsResponse extends BaseResponse {

  /**
   * A list of weather forecasts for a kingdom about next days.
   *
   */
  @SerializedName("kingdomWeather")
  @Expose
  private List<KingdomWeather> kingdomWeather = new ArrayList<KingdomWeather>();

  /**
   * @return {@link DailyFeedsResponse#kingdomWeather}
   */
  public List<KingdomWeather> getKingdomWeather() {
    // The list starts empty, so a response missing "kingdomWeather" yields an empty list instead
    // of null.
    return kingdomWeather;
  }

  /**
   * @param kingdomWeather {@link DailyFeedsResponse#kingdomWeather}
   */
  public void setKingdomWeather(List<KingdomWeather> kingdomWeather) {
    this.kingdomWeather = kingdomWeather;
  }
}
