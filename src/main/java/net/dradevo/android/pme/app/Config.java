/*
 * Holds the constant strings the older request code uses to build calls: the server base, the keys
 * for two analytics services, the method paths in Methods, and, in PARAMS, request parameter names
 * grouped by method. Nothing here is computed. Every value is a compile-time constant that the
 * compiler copies into the classes using it, so after a change those classes must be rebuilt.
 */
package net.dradevo.android.pme.app;

/**
 * Server methods and request parameter names. Each method is a path under BASE_URL, the weather API
 * server that the newer generation uses too (com.weldenex.pme.di.AppModule).
 */
public class Config {

    /**
     * Ends with a slash, while Methods paths start without one. A path appended to this base, or
     * resolved against it, therefore keeps the base's last segment. Under URL resolution, a
     * leading slash on a path would drop that segment.
     */
    public static final String BASE_URL = "http://weather-api.example:8080/api/";

    /**
     * The app's keys at Flurry and at Google Analytics.
     */
    public static final String FLURRY_API_KEY = "PME_ANDROID_FLURRY_KEY";
    public static final String GA_TRACKING_ID = "PME_ANDROID_GA_TRACKING_ID";

    /**
     * Each value is a path relative to BASE_URL that starts with the Mobile/ segment, and all
     * twenty-two values differ.
     */
    public static class Methods {
        public static final String GET_USER_ID = "Mobile/GetUserId";
        public static final String REGISTER_USER = "Mobile/RegisterUser";
        public static final String SET_APP_LANG = "Mobile/SetAppLanguage";
        public static final String GET_CITIES = "Mobile/GetCities";
        public static final String SET_USER_LOCATION = "Mobile/SetUserLocation";
        public static final String SET_USER_CITY = "Mobile/SetUserCity";
        public static final String ADD_FAVORITE_CITY = "Mobile/AddFavoriteCity";
        public static final String REMOVE_FAVORITE_CITY = "Mobile/RemoveFavoriteCity";
        public static final String GET_CITY_RIGHT_NOW = "Mobile/GetCityRightNow";
        public static final String GET_CITY_NEXT_DAYS = "Mobile/GetCityNextDays";
        public static final String GET_SATELLITE_IMGS = "Mobile/GetSatelliteImages";
        public static final String GET_RADAR_IMGS = "Mobile/GetRadarImages";
        public static final String GET_DAILY_FEEDS = "Mobile/GetDailyFeeds";
        public static final String GET_NEWS = "Mobile/GetNews";
        public static final String GET_MEDIA_PER_PAGE = "Mobile/GetMediaPerPage";
        public static final String GET_ONE_MEDIA = "Mobile/GetOneMedia";
        public static final String UPLOAD_PHOTO = "Mobile/UploadPhoto";
        public static final String GET_POLLS = "Mobile/GetPolls";
        public static final String VOTE_POLL = "Mobile/VotePoll";
        public static final String PUSH_NOTIFICATION_SETTING = "Mobile/PushNotificationSetting";
        public static final String KSA_WEATHER_NOTIFICATION_SETTING = "Mobile/KsaWeatherNotificationSetting";
        public static final String GET_WARNING_DETAILS = "Mobile/GetWarningDetails";
    }

    /**
     * Parameter names, grouped by method. CITY_CODE is declared once here and copied into each of
     * the four groups that send a city, so changing its value changes all of them.
     */
    public static class PARAMS {
        public static final String CITY_CODE = "cityCode";

        public static class DEFAULT_PARAMS {
            /**
             * The language key that BaseController.getParams adds to every request; the "userid"
             * and "type" keys are written there as literals instead.
             */
            public static final String LANGUAGE = "lang";
        }

        public static class GET_CITY_RIGHT_NOW_PARAMS {
            public static final String CITY_CODE = PARAMS.CITY_CODE;
            public static final String IS_SEARCH_RESULT = "isSearchResult";
        }

        public static class GET_CITY_NEXT_DAYS_PARAMS {
            public static final String CITY_CODE = PARAMS.CITY_CODE;
        }

        public static class USER_LOCATION_PARAMS {
            public static final String LATITUDE = "lat";
            public static final String LONGITUDE = "lng";
        }

        public static class DAILY_FEEDS_PARAMS {
            public static final String MONTH = "month";
            public static final String YEAR = "year";
        }

        public static class ALL_MEDIA_PARAM {
            public static final String PAGE = "page";
            public static final String TYPE = "mediaType";
        }

        public static class ONE_MEDIA_PARAM {
            public static final String IMAGE_ID = "mediaId";
        }

        public static class UPLOAD_PHOTO_PARAMS {
            public static final String CITY_CODE = PARAMS.CITY_CODE;
            public static final String IMAGE = "image";
            public static final String DESCRIPTION = "description";
        }

        public static class VOTE_POLL_PARAM {
            public static final String QUESTION_ID = "questionId";
            public static final String ANSWER_ID = "answerId";
        }

        /**
         * Shares its simple name with the method constant Methods.PUSH_NOTIFICATION_SETTING, so
         * code outside PARAMS must qualify it to reach this class.
         */
        public static class PUSH_NOTIFICATION_SETTING {
            public static final String CITY_CODE = PARAMS.CITY_CODE;
            public static final String FORECAST_PUSH_FLAG = "forecastFlag";
            public static final String WARNING_PUSH_FLAG = "warningFlag";
            public static final String KSA_WEATHER_FLAG = "ksaWeatherFlag";
        }
    }
}
