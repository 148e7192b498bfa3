/*
 * Fetches paged image and video lists, single media items and photo uploads from the server, each
 * as a background task whose result reaches listeners through notifySuccess and notifyError
 * inherited from BaseController. The public getters start a request and return what
 * StoragePreferences already holds, so callers get cached data at once and fresh data later
 * through MediaCenterListener or VideoListener. Only a page "1" response is written to the cache.
 * The isNext values from the last image and video responses are kept in fields for callers to read
 * after a callback.
 */
package net.dradevo.android.pme.controllers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.ImageModel;
import net.dradevo.android.pme.data.models.responses.AllMediaResponse;
import net.dradevo.android.pme.data.models.responses.BaseResponse;
import net.dradevo.android.pme.data.models.responses.VideoResponse;
import net.dradevo.android.pme.data.models.responses.media.image.OneMediaResponse;
import net.dradevo.android.pme.data.models.responses.media.video.Media;
import net.dradevo.android.pme.data.models.responses.media.video.VideoModel;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.MediaCenterListener;
import net.dradevo.android.pme.interfaces.listeners.UploadPhotoListener;
import net.dradevo.android.pme.interfaces.listeners.VideoListener;

public class MediaCenterController extends  BaseController{

    /**
     * Created on the first getInstance call and returned by every later one, so the cached lists
     * and paging fields below are shared by all callers.
     */
    private static MediaCenterController instance;

    /**
     * Filled from the cache in the constructor and on each getImages call, never from a response
     * directly.
     */
    private List<ImageModel> imageModels;
    private List<Media> videoModels;

    /**
     * Copied from the last image response; a caller reads it through isNext() to decide whether to
     * ask for another page.
     */
    private int isNext;
    private int isNextForVideos;

    public static MediaCenterController getInstance() {
        if (instance == null) {
            instance = new MediaCenterController();
        }
        return instance;
    }

    /**
     * The request is only queued, so the cache read right after it returns what page 1 stored on
     * an earlier run, and this call's response reaches MediaCenterListener instead. Example:
     * asking for page "3" returns the cached page 1 list, while page 3 arrives later through the
     * listener.
     */
    public List<ImageModel> getImages(String page,String type) {
        getAllMedia(page,type);
        imageModels = getCachedImages();
        return imageModels;
    }

    public List<Media> getVideos(String page,String type) {
        getAllVideos(page,type);
        videoModels = getCachedVideos();
        return videoModels;
    }

    private List<ImageModel> getCachedImages(){
        return StoragePreferences.getCachedImages();
    }

    private List<Media> getCachedVideos(){
        return StoragePreferences.getCachedVideos();
    }

    /**
     * Private, so it is reached only through getInstance. A null cache read is replaced with an
     * empty list so both fields start non-null.
     */
    private MediaCenterController() {
        imageModels = getCachedImages();
        if (imageModels == null){
            imageModels = new ArrayList<>();
        }
        videoModels = getCachedVideos();
        if (videoModels == null){
            videoModels = new ArrayList<>();
        }
    }

    /**
     * page must not be null: page.equals("1") runs on it, and the NullPointerException it would
     * raise is not caught by the ApplicationException handler. Failures go to BaseListener
     * listeners rather than MediaCenterListener.
     */
    public void getAllMedia(final String page , final String type){
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AllMediaResponse response = RESTRequestExecutor.post(Config.Methods.GET_MEDIA_PER_PAGE, allMediaParam(page,type), AllMediaResponse.class);
                    // Set before listeners are notified, so a listener that reads isNext() during
                    // the callback sees this page's value.
                    isNext = response.getIsNext();
                    notifySuccess(response.getImage(), MediaCenterListener.class);
                    // Only the first page is cached, so the cache holds page 1 results and
                    // getImages returns those whatever page was asked for.
                    if (page.equals("1")){
                        StoragePreferences.cacheMediaImages(response.getImage());
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }
        });
    }

    /**
     * Same endpoint and parameters as getAllMedia; only the response class, the listener notified
     * and the cache written differ.
     */
    public void getAllVideos(final String page , final String type){
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoResponse response = RESTRequestExecutor.post(Config.Methods.GET_MEDIA_PER_PAGE, allMediaParam(page,type), VideoResponse.class);
                    // Kept apart from isNext so image and video paging do not overwrite each
                    // other; set before listeners are notified, as isNext is.
                    isNextForVideos = response.getIsNext();
                    notifySuccess(response.getVideo(), VideoListener.class);
                    if (page.equals("1")){
                        StoragePreferences.cacheMediaVideos(response.getVideo());
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }
        });
    }

    /**
     * The video id is sent under the IMAGE_ID key built by oneMediaParam, and the result goes to
     * MediaCenterListener rather than VideoListener.
     */
    public void getOneVideo(final String videoId){
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoModel response = RESTRequestExecutor.post(Config.Methods.GET_ONE_MEDIA,
                            oneMediaParam(videoId), VideoModel.class);
                    notifySuccess(response, MediaCenterListener.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }
        });
    }

    /**
     * Same request as getOneVideo, parsed as OneMediaResponse; both results reach
     * MediaCenterListener listeners.
     */
    public void getOneMedia(final String  imageId){
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    OneMediaResponse response = RESTRequestExecutor.post(Config.Methods.GET_ONE_MEDIA, oneMediaParam(imageId), OneMediaResponse.class);
                    notifySuccess(response, MediaCenterListener.class);

                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }
        });
    }


    /**
     * Adds page and type to the base parameters from getParams; both are sent as strings exactly
     * as given.
     */
    private Map<String, Object> allMediaParam(String page , String type) {
        Map<String, Object> params = getParams();
        params.put(Config.PARAMS.ALL_MEDIA_PARAM.PAGE, page);
        params.put(Config.PARAMS.ALL_MEDIA_PARAM.TYPE , type);
        return params;
    }

    private Map<String, Object> oneMediaParam(String image_id){
        Map<String, Object> params = getParams();
        params.put(Config.PARAMS.ONE_MEDIA_PARAM.IMAGE_ID , image_id);
        return  params;
    }

    public int isNext() {
        return isNext;
    }

    public int getIsNextForVideos(){
        return this.isNextForVideos;
    }

    /**
     * The city code is read from CityController when the task runs, not when uploadPhoto is
     * called. A reply whose type is not "success" and a thrown ApplicationException both reach
     * UploadPhotoListener through notifyError, the first with a null error.
     */
    public void uploadPhoto(final String mImgBase64, final String text) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = RESTRequestExecutor.post(Config.Methods.UPLOAD_PHOTO,
                            getUploadPhotoParams(mImgBase64, text, CityController.getInstance().getCurrentCity().getCode()), BaseResponse.class);
                    if (response.getType().equals("success")){
                        notifySuccess(null, UploadPhotoListener.class);
                    }else {
                        notifyError(null, UploadPhotoListener.class);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, UploadPhotoListener.class);
                }
            }


            private Map<String, Object> getUploadPhotoParams(String mImgBase64, String description, String cityCode) {
                Map<String, Object> params = getParams();
                params.put(Config.PARAMS.UPLOAD_PHOTO_PARAMS.CITY_CODE, cityCode);
                params.put(Config.PARAMS.UPLOAD_PHOTO_PARAMS.IMAGE, mImgBase64);
                params.put(Config.PARAMS.UPLOAD_PHOTO_PARAMS.DESCRIPTION, description);
                return params;
            }
        });
    }



}
