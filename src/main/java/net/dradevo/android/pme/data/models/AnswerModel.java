package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * model class that represents a single item of answer options (used in Poll Question).
 * check {@link QuestionModel}
 */
public class AnswerModel extends BaseModel {

  //String represents Arabic version of the answer
  @SerializedName("answerAr")
  @Expose
  private String answerAr;

  // A string represents the answer text
  @SerializedName("Answer")
  @Expose
  private String Answer;

  //A string represents the answer ID
  @SerializedName("answerId")
  @Expose
  private String answerId;

  //is this answer selected by the user or not
  @SerializedName("selected")
  @Expose
  private Boolean selected;

  /**
   * @return The answerAr
   */
  public String getAnswerAr() {
    return answerAr;
  }

  /**
   * @param answerAr The answerAr
   */
  public void setAnswerAr(String answerAr) {
    this.answerAr = answerAr;
  }



  /**
   * @return The Answer
   */
  public String getAnswer() {
    return Answer;
  }

  /**
   * @param Answer The Answer
   */
  public void setAnswer(String Answer) {
    // The JSON key is "Answer" with a capital A, unlike the other camel-case keys. Gson reads it
    // through @SerializedName, so the annotation value must not be renamed.
    this.Answer = Answer;
  }

  /**
   * @return The answerId
   */
  public String getAnswerId() {
    return answerId;
  }

  /**
   * @param answerId The answerId
   */
  public void setAnswerId(String answerId) {
    this.answerId = answerId;
  }

  /**
   * @return The selected
   */
  public Boolean getSelected() {
    // This is a boxed Boolean, so it stays null when the JSON has no "selected" key. Unboxing it
    // straight into a boolean would then throw.
    return selected;
  }

  /**
   * @param selected The selected
   */
  public void setSelected(Boolean selected) {
    this.selected = selected;
  }
}
