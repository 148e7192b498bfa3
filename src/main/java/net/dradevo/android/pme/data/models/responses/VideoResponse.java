package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.data.models.responses.media.video.Media;

/**
 * A Response Handler for a page of the media centre's videos; isNext is 1 while more pages follow.
 */
public class VideoResponse extends BaseResponse {

  @Expose
  @SerializedName("isNext")
  private int isNext;

  @Expose
  @SerializedName("video")
  private List<Media> video = new ArrayList<>();

  public List<Media> getVideo() {
    return video;
  }

  public int getIsNext() {
    return isNext;
  }
}
