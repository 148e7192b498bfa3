/*
 * Shows a two-question poll, with three radio answers per question, and sends both chosen answers
 * in one vote request. The questions come from PollController, either from its cached list in
 * onCreate or from a List delivered to onSuccess. populateView fills the labels in the current
 * locale, and getIsSelected checks and locks any answer the model marks as selected. Radio group
 * listeners keep firstAnswerId and secondAnswerId in step with the checks, and the vote button
 * sends them with questionIds. A VotePollResponse result copies the checked buttons back into the
 * answer models, hides the button and calls getIsSelected again so both groups lock.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.PollController;
import net.dradevo.android.pme.data.models.AnswerModel;
import net.dradevo.android.pme.data.models.QuestionModel;
import net.dradevo.android.pme.data.models.responses.VotePollResponse;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.PollResponseListener;
import net.dradevo.android.pme.interfaces.listeners.VotePollListener;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

/**
 * the screen that has the polls
 * to vote for them
 */
public class PollsActivity extends ToolbarActivity implements PollResponseListener, VotePollListener {
    TextView questionNumOne;
    TextView questionNumTwo;
    TextView sharePollBtn;
    TextView thanksForYourAnswer;
    AppCompatRadioButton answerOneForQuestionOne;
    AppCompatRadioButton answerOneForQuestionTwo;
    AppCompatRadioButton answerTwoForQuestionOne;
    AppCompatRadioButton answerTwoForQuestionTwo;
    AppCompatRadioButton answerThreeForQuestionOne;
    AppCompatRadioButton answerThreeForQuestionTwo;
    /**
     * Index i of these button lists and of the label lists below is answer i of the first or
     * second question. populateView, getIsSelected and the vote result all rely on the order that
     * onCreate fixes.
     */
    ArrayList<AppCompatRadioButton> radioButtons;
    ArrayList<AppCompatRadioButton> secondRadioButtons;
    ArrayList<TextView> textViews;
    ArrayList<TextView> secondTextViews;
    List<QuestionModel> questionModel;
    RadioGroup firstRadioGroup;
    RadioGroup secondRadioGroup;
    TextView answerNumOne;
    TextView answerNumTwo;
    TextView answerNumThree;
    TextView answerNumOneQuesTwo;
    TextView answerNumTwoQuesTwo;
    TextView answerNumThreeQuesTwo;
    LinearLayout linearLayout;
    /**
     * Hold the answer ids of the checked buttons. Each stays null until a button in its group is
     * checked, either by the user or by setChecked in getIsSelected.
     */
    String firstAnswerId;
    String secondAnswerId;
    /**
     * Comma-joined ids of both questions, set when a question List arrives in onSuccess; for
     * example, ids 11 and 12 give "11,12".
     */
    String questionIds;
    Dialog mProgressDialog;
    int height;
    int width;
    VotePollResponse votePollResponse;
    View offline_view;

    @Override
    protected Dialog getProgressDialog() {
        // Built once and reused. width and height must already hold the screen size, so onCreate
        // reads the display metrics before showProgressDialog.
        if (mProgressDialog == null) {
            mProgressDialog = UiUtils.getProgressDialog(this, true, width, height);

        }

        return mProgressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polls);
        overrideFonts(findViewById(android.R.id.content).getRootView());
        hideUpdateIcon();
        // The screen size is read here because the first showProgressDialog call below passes it
        // to UiUtils.getProgressDialog.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        showProgressDialog();
        initViews();
        Log.v("USER_ID", PMEPreferences.getUserId());
        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PollsActivity.this.onBackPressed();
            }
        });
        // Adds this screen to the controller's listeners; onDestroy removes it so the controller
        // stops calling back into a destroyed screen.
        PollController.getInstance().addListener(PollsActivity.this);
        // May be null when the controller has no questions yet; the container then stays hidden
        // until a List arrives in onSuccess.
        questionModel = PollController.getInstance().getPollQuestions();
        radioButtons = new ArrayList<>();
        radioButtons.add(answerOneForQuestionOne);
        radioButtons.add(answerTwoForQuestionOne);
        radioButtons.add(answerThreeForQuestionOne);
        secondRadioButtons = new ArrayList<>();
        secondRadioButtons.add(answerOneForQuestionTwo);
        secondRadioButtons.add(answerTwoForQuestionTwo);
        secondRadioButtons.add(answerThreeForQuestionTwo);
        textViews = new ArrayList<>();
        textViews.add(answerNumOne);
        textViews.add(answerNumTwo);
        textViews.add(answerNumThree);
        secondTextViews = new ArrayList<>();
        secondTextViews.add(answerNumOneQuesTwo);
        secondTextViews.add(answerNumTwoQuesTwo);
        secondTextViews.add(answerNumThreeQuesTwo);
        // The cached list must hold at least two questions, each with no more than three answers,
        // to match the fixed views.
        if (questionModel != null) {
            populateView();
            getIsSelected();
            linearLayout.setVisibility(View.VISIBLE);
            // When both questions are already voted, the vote button is removed; getIsSelected
            // above has already locked the groups.
            if (questionModel.get(0).getVoted() && questionModel.get(1).getVoted()) {
                sharePollBtn.setVisibility(View.GONE);
            }
        }

        /**
         * to vote
         */
        sharePollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkingUtils.isNetworkConnected()) {
                    UiUtils.showToast(PollsActivity.this, getString(R.string.no_internet));
                    return;
                }
                // A vote needs one check in each group, since getCheckedRadioButtonId returns -1
                // when none is checked. The answers go as one comma string in the same order as
                // questionIds; for example, answers 5 and 8 give "5,8". The dialog stays up until
                // onSuccess or onError hides it.
                if (firstRadioGroup.getCheckedRadioButtonId() != -1 &&
                        secondRadioGroup.getCheckedRadioButtonId() != -1) {
                    votePollResponse = PollController.getInstance().votePollResponse(questionIds, firstAnswerId + "," + secondAnswerId);
                    PollsActivity.this.showProgressDialog();
                } else
                    Toast.makeText(PollsActivity.this, getString(R.string.polls_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PollController.getInstance().removeListener(PollsActivity.this);
    }

    private void initViews() {
        questionNumOne = (TextView) findViewById(R.id.questionNumOne);
        questionNumTwo = (TextView) findViewById(R.id.questionNumTwo);
        sharePollBtn = (TextView) findViewById(R.id.sharePollBtn);
        thanksForYourAnswer = (TextView) findViewById(R.id.thanksForYourAnswer);
        answerOneForQuestionOne = (AppCompatRadioButton) findViewById(R.id.answerOneForQuestionOne);
        answerTwoForQuestionOne = (AppCompatRadioButton) findViewById(R.id.answerTwoForQuestionOne);
        answerThreeForQuestionOne = (AppCompatRadioButton) findViewById(R.id.answerThreeForQuestionOne);
        answerOneForQuestionTwo = (AppCompatRadioButton) findViewById(R.id.answerOneForQuestionTwo);
        answerTwoForQuestionTwo = (AppCompatRadioButton) findViewById(R.id.answerTwoForQuestionTwo);
        answerThreeForQuestionTwo = (AppCompatRadioButton) findViewById(R.id.answerThreeForQuestionTwo);
        linearLayout = (LinearLayout) findViewById(R.id.container);
        firstRadioGroup = (RadioGroup) findViewById(R.id.firstRadioGroup);
        secondRadioGroup = (RadioGroup) findViewById(R.id.secondRadioGroup);
        answerNumOne = (TextView) findViewById(R.id.answerNumOne);
        answerNumTwo = (TextView) findViewById(R.id.answerNumTwo);
        answerNumThree = (TextView) findViewById(R.id.answerNumThree);
        answerNumOneQuesTwo = (TextView) findViewById(R.id.answerNumOneQuesTwo);
        answerNumTwoQuesTwo = (TextView) findViewById(R.id.answerNumTwoQuesTwo);
        answerNumThreeQuesTwo = (TextView) findViewById(R.id.answerNumThreeQuesTwo);
        offline_view = findViewById(R.id.offline_view);
        // The group listeners are attached after both groups are found; they read questionModel
        // only when a check changes.
        getAnswerIds();
    }

    /**
     * the method that set the question and the answers
     */
    private void populateView() {
        // Runs once per answer of the first question and uses the same index for the second
        // question's answers, so both questions need the same count, at most three. The Arabic
        // locale picks the Ar getters. Each pass sets both titles again to the same text.
        for (int i = 0; i < questionModel.get(0).getAnswers().size(); i++) {
            if (LocaleUtils.isArabic()) {
                questionNumOne.setText(questionModel.get(0).getQuestionAr());
                textViews.get(i).setText(questionModel.get(0).getAnswers().get(i).getAnswerAr());
                secondTextViews.get(i).setText(questionModel.get(1).getAnswers().get(i).getAnswerAr());
                questionNumTwo.setText(questionModel.get(1).getQuestionAr());
            } else {
                questionNumOne.setText(questionModel.get(0).getQuestion());
                textViews.get(i).setText(questionModel.get(0).getAnswers().get(i).getAnswer());
                secondTextViews.get(i).setText(questionModel.get(1).getAnswers().get(i).getAnswer());
                questionNumTwo.setText(questionModel.get(1).getQuestion());
            }
        }
    }

    /**
     * get the selected answers Ids
     */
    private void getAnswerIds() {
        firstRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the answer at the same position; for example, the
                // second button gives answer index 1. Any other id, including -1 from a cleared
                // group, leaves the last id in place.
                switch (checkedId) {
                    case R.id.answerOneForQuestionOne:
                        firstAnswerId = questionModel.get(0).getAnswers().get(0).getAnswerId();
                        break;

                    case R.id.answerTwoForQuestionOne:
                        firstAnswerId = questionModel.get(0).getAnswers().get(1).getAnswerId();
                        break;

                    case R.id.answerThreeForQuestionOne:
                        firstAnswerId = questionModel.get(0).getAnswers().get(2).getAnswerId();
                        break;
                }
            }
        });
        secondRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping as the first group, for the second question's answers and
                // secondAnswerId.
                switch (checkedId) {
                    case R.id.answerOneForQuestionTwo:
                        secondAnswerId = questionModel.get(1).getAnswers().get(0).getAnswerId();
                        break;

                    case R.id.answerTwoForQuestionTwo:
                        secondAnswerId = questionModel.get(1).getAnswers().get(1).getAnswerId();
                        break;

                    case R.id.answerThreeForQuestionTwo:
                        secondAnswerId = questionModel.get(1).getAnswers().get(2).getAnswerId();
                        break;
                }
            }
        });
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.feed_back);
    }

    /**
     * returns the intent to navigate to the PollActivity
     *
     * @param context The current application context.
     * @return the ready intent to navigate to this activity.
     */
    public static Intent getActivityIntent(Context context) {
        return new Intent(context, PollsActivity.class);
    }

    @Override
    public void onSuccess(Object result) {
        hideProgressDialog();
        // Two result types share this callback: a List is the question set, and a VotePollResponse
        // confirms the vote.
        if (result instanceof List) {
            linearLayout.setVisibility(View.VISIBLE);
            questionModel = (List<QuestionModel>) result;
            // questionIds is built here so the vote click can send it with the answers.
            questionIds = questionModel.get(0).getQuestionId() + "," + questionModel.get(1).getQuestionId();
            if (questionModel.get(0).getVoted() && questionModel.get(1).getVoted()) {
                sharePollBtn.setVisibility(View.GONE);
            }
            populateView();
        } else if (result instanceof VotePollResponse) {
            sharePollBtn.setVisibility(View.GONE);
            showSnackbar();
            // After a successful vote, each answer's selected flag is set from its button, so the
            // model records the choice and getIsSelected below can lock the groups. The loop runs
            // three times, the size of radioButtons, and indexes both questions' answers.
            for (int i = 0; i < radioButtons.size(); i++) {
                if (radioButtons.get(i).isChecked())
                    questionModel.get(0).getAnswers().get(i).setSelected(true);
                else
                    questionModel.get(0).getAnswers().get(i).setSelected(false);

                if (secondRadioButtons.get(i).isChecked())
                    questionModel.get(1).getAnswers().get(i).setSelected(true);
                else
                    questionModel.get(1).getAnswers().get(i).setSelected(false);
            }
        }
        // Runs after either branch and applies the model's selected flags to the buttons.
        getIsSelected();
    }

    @Override
    public void onError(Object result) {
        // The base class handles the error first, then the dialog shown in onCreate or by the vote
        // click is hidden.
        super.onError(result);
        hideProgressDialog();
    }

    /**
     * get if that radio button is selected
     */
    private void getIsSelected() {
        // For each selected answer, this checks its button, which also fires the group listener
        // and fills the answer id. It grays the label and disables every other button in that
        // group. For example, if answer 2 of question 1 is selected, buttons 1 and 3 of the first
        // group are disabled. The inner loop pairs group child j with button j, so each group must
        // hold exactly its three buttons in order.
        for (int i = 0; i < questionModel.get(0).getAnswers().size(); i++) {
            if (questionModel.get(0).getAnswers().get(i).getSelected()) {
                radioButtons.get(i).setChecked(true);
                textViews.get(i).setTextColor(getResources().getColor(R.color.notification_gray));
                for (int j = 0; j < firstRadioGroup.getChildCount(); j++) {
                    if (!radioButtons.get(j).isChecked())
                        firstRadioGroup.getChildAt(j).setEnabled(false);
                }
            }
            if (questionModel.get(1).getAnswers().get(i).getSelected()) {
                secondRadioButtons.get(i).setChecked(true);
                secondTextViews.get(i).setTextColor(getResources().getColor(R.color.notification_gray));
                for (int j = 0; j < secondRadioGroup.getChildCount(); j++) {
                    if (!secondRadioButtons.get(j).isChecked())
                        secondRadioGroup.getChildAt(j).setEnabled(false);
                }
            }
        }
    }

    /**
     * to show the snack bar after voting
     */
    private void showSnackbar() {
        // Anchored to the poll container. R.id.snackbar_text is the Material library's message
        // view, recolored white and centered here.
        Snackbar sb = Snackbar.make(linearLayout, getString(R.string.thanks_for_your_answer), Snackbar.LENGTH_LONG);
        View sbView = sb.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.secondary_blue_25));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        sb.show();
    }
}
