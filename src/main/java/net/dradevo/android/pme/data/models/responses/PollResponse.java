package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.data.models.QuestionModel;

/**
 * A Response Handler for the polls response.
 *
 */
public class PollResponse extends BaseResponse {

  /**
   * A list of all polls questions.
   * note: (see {@link QuestionModel})
   */

  @Expose
  @SerializedName("polls")
  private List<QuestionModel> polls = new ArrayList<>();

  /**
   * @return polls (see {@link QuestionModel})
   */
  public List<QuestionModel> getPolls() {
    // The list starts empty, so a missing "polls" key gives an empty list rather than null.
    return polls;
  }

  /**
   * @param polls see {@link QuestionModel}
   */
  public void setPolls(List<QuestionModel> polls) {
    this.polls = polls;
  }
}
