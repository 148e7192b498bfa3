/*
 * Loads poll questions and submits votes as background tasks, with results delivered to
 * PollResponseListener or VotePollListener and failures to BaseListener. The getters return at
 * once: questions from the StoragePreferences cache and, for a vote, an empty placeholder, while
 * the real replies arrive through the listeners. A fetched poll list replaces the cache before
 * listeners are told.
 */
package net.dradevo.android.pme.controllers;

import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.QuestionModel;
import net.dradevo.android.pme.data.models.responses.PollResponse;
import net.dradevo.android.pme.data.models.responses.VotePollResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.PollResponseListener;
import net.dradevo.android.pme.interfaces.listeners.VotePollListener;

public class PollController extends BaseController {

    private static PollController instance;

    /**
     * The cache is read before the request is queued, so the result is the previous fetch's list;
     * the reply to this request updates the cache for the next call.
     */
    public List<QuestionModel> getPollQuestions(){
        List<QuestionModel> questionModels = StoragePreferences.getCachedPolls();
        requestPoll();
        return  questionModels;
    }

    /**
     * Returns a new, empty VotePollResponse at once; the server's answer to this vote reaches
     * VotePollListener only.
     */
    public VotePollResponse votePollResponse(String questionIds , String answerIds){
        votePoll(questionIds , answerIds);
        return  new VotePollResponse();
    }

    public static PollController getInstance() {
        if (instance == null) {
            instance = new PollController();
        }
        return instance;
    }

    public void requestPoll(){
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    PollResponse response = RESTRequestExecutor.get(Config.Methods.GET_POLLS , getParams() , PollResponse.class);
                    // Cached before notifying, so a listener that calls getPollQuestions during
                    // the callback gets the new list.
                    StoragePreferences.cachePolls(response.getPolls());
                    notifySuccess(response.getPolls() , PollResponseListener.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e , BaseListener.class);
                }
            }
        });
    }

    public void votePoll(final String questionIds , final String answerIds){
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    VotePollResponse response = RESTRequestExecutor.post(Config.Methods.VOTE_POLL , votePollParams(questionIds , answerIds), VotePollResponse.class);
                    notifySuccess(response , VotePollListener.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e , BaseListener.class);
                }
            }
        });

    }

    /**
     * Both id strings are sent as given, with no parsing or checks; the caller decides their
     * format.
     */
    private Map<String, Object> votePollParams(String questionIds , String answerIds){
        Map<String, Object> params = getParams();
        params.put(Config.PARAMS.VOTE_POLL_PARAM.QUESTION_ID , questionIds);
        params.put(Config.PARAMS.VOTE_POLL_PARAM.ANSWER_ID , answerIds);
        return  params;
    }

}
