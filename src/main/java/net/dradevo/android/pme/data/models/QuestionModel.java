package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A poll question with its answers (see {@link AnswerModel}); voted tells whether this user has
 * answered it.
 */
public class QuestionModel extends BaseModel {

  @Expose
  private String questionId;
  @Expose
  private String question;
  @Expose
  private String questionAr;
  @Expose
  private boolean voted;
  @Expose
  private List<AnswerModel> answers = new ArrayList<>();

  public String getQuestionId() {
    return questionId;
  }

  public String getQuestion() {
    return question;
  }

  public String getQuestionAr() {
    return questionAr;
  }

  public boolean getVoted() {
    return voted;
  }

  public List<AnswerModel> getAnswers() {
    return answers;
  }
}
