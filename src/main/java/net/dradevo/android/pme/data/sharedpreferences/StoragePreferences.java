/*
 * Caches app data: the city list, the current city, per-city weather and forecasts, satellite and
 * radar images, news, media, polls, a KSA flag and a last-update time. Objects and lists are
 * turned into strings by DataHelper.serialize, using a TypeToken that describes their generic
 * type. They are stored in the inherited preferences under a fixed or derived key, and reads pass
 * the stored string, or an empty default, back through DataHelper.deserialize with the same type.
 * Daily feeds go to a Paper book instead of preferences. Some writes use commit(), which writes
 * synchronously, and others use apply(), which writes to disk in the background.
 */
package net.dradevo.android.pme.data.sharedpreferences;

import com.google.gson.reflect.TypeToken;

import io.paperdb.Paper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.DayForecast;
import net.dradevo.android.pme.data.models.ImageModel;
import net.dradevo.android.pme.data.models.KingdomWeather;
import net.dradevo.android.pme.data.models.NewsModel;
import net.dradevo.android.pme.data.models.QuestionModel;
import net.dradevo.android.pme.data.models.SatelliteModel;
import net.dradevo.android.pme.data.models.WeatherStatus;
import net.dradevo.android.pme.data.models.responses.media.video.Media;
import net.dradevo.android.pme.data.network.DataHelper;
import net.dradevo.android.pme.util.BasePreferencesUtil;

public class StoragePreferences extends BasePreferencesUtil {

    private static final String CITIES_LIST = "CITIES_LIST";
    private static final String CURRENT_CITY = "CURRENT_CITY";
    private static final String FAVORITE_CITIES_WEATHER_LIST = "FAVORITE_CITIES_WEATHER_LIST";
    private static final String SATELLITE_IMGS = "SATELLITE_IMGS";
    private static final String RADAR_IMGS = "RADAR_IMGS";
    private static final String NEWS = "NEWS";
    private static final String IMAGES_CACHED =  "IMAGES_CACHED";
    private static final String VIDEOS_CACHED = "VIDEOS_CACHED";
    private static final String KSA_FLAG = "KSA_FLAG";
    private static final String POLLS_CACHED = "POLLS_CACHED";


    public static void cacheKsaFlag( boolean isKsa) {
        preferences.edit().putBoolean(KSA_FLAG, isKsa).commit();
    }

    public static boolean getCachedKsaFlag() {
        // Defaults to true when no flag has been cached.
        return preferences.getBoolean(KSA_FLAG, true);
    }

    public static void cacheCities(List<CityModel> cities) {
        // The anonymous TypeToken subclass keeps List<CityModel> at runtime, which plain
        // List.class cannot do; reads must use the same type.
        Type listType = new TypeToken<List<CityModel>>() {
        }.getType();
        cacheCitiesString(CITIES_LIST, DataHelper.serialize(cities, listType));
    }


    public static List<CityModel> getCachedCities(){
        Type listType = new TypeToken<List<CityModel>>() {
        }.getType();
        // Only a non-empty stored string is deserialized; with nothing cached this returns null
        // rather than passing an empty string to DataHelper.
        if (getCachedCitiesString(CITIES_LIST) != null && !getCachedCitiesString(CITIES_LIST).equals(""))
            return DataHelper.deserialize(getCachedCitiesString(CITIES_LIST), listType);
        return null;
    }

    private static String getCachedCitiesString(String key) {
        return preferences.getString(key, "");
    }

    private static void cacheCitiesString( String key, String cities) {
        // apply() returns before the write reaches disk, though a later read in this process
        // already sees the new value.
        preferences.edit().putString(key, cities).apply();
    }

    public static void cacheCurrentLocation(CityModel cityModel) {
        cacheCurrentLocationString(DataHelper.serialize(cityModel, CityModel.class));
    }

    public static void cacheCurrentLocationString(String cityModel) {
        preferences.edit().putString(CURRENT_CITY, cityModel).apply();
    }

    private static String getCachedCurrentLocationString(){
        return preferences.getString(CURRENT_CITY, "");
    }

    public static CityModel getCachedCurrentCity(){
        // Unlike getCachedCities there is no empty-string check here, so when no city is cached
        // the empty default goes straight to DataHelper.deserialize and its result is returned.
        return DataHelper.deserialize(getCachedCurrentLocationString(), CityModel.class);
    }

    public static void cacheCityWeather(String cityId, WeatherStatus weatherStatus) {
        cacheCityWeatherString(cityId, DataHelper.serialize(weatherStatus, WeatherStatus.class));
    }

    private static void cacheCityWeatherString(String cityId, String weatherStatus) {
        // The city id itself is the preference key, so it shares one key space with the constants
        // above; an id of "12" is stored under "12".
        preferences.edit().putString(cityId, weatherStatus).commit();
    }

    public static WeatherStatus getCachedCityWeather(String cityId) {
        return DataHelper.deserialize(getCachedCityWeatherString(cityId), WeatherStatus.class);
    }

    private static String getCachedCityWeatherString(String cityId) {
        return preferences.getString(cityId, "");
    }

    private static final String LAST_UPDATED_TIME = "LAST_UPDATED_TIME";

    public static long getLastUpdatedDate() {
        // Returns 0 when no time has been saved.
        return preferences.getLong(LAST_UPDATED_TIME, 0);
    }

    public static void setLastUpdatedDate(long lastUpdatedTime) {
        preferences.edit().putLong(LAST_UPDATED_TIME, lastUpdatedTime).commit();
    }

    public static void cacheCityFutureWeather(String cityId,  List<DayForecast> futureWeather) {
        Type listType = new TypeToken<List<DayForecast>>() {
        }.getType();
        cacheCityFutureWeatherString(cityId, DataHelper.serialize(futureWeather, listType));
    }

    public static void cachePolls(List<QuestionModel> questionModels) {
        Type listType = new TypeToken<List<QuestionModel>>() {
        }.getType();
        // Polls use a fixed key and apply(), unlike the forecast and image caches, which use
        // commit().
        cachePollsString(POLLS_CACHED, DataHelper.serialize(questionModels, listType));
    }

    private static void cachePollsString(String cacheKey, String questionModel) {
        preferences.edit().putString(cacheKey, questionModel).apply();
    }

    public static List<QuestionModel> getCachedPolls(){
        Type listType = new TypeToken<List<QuestionModel>>() {
        }.getType();
        return DataHelper.deserialize(getCachedPollsString(), listType);
    }

    private static String getCachedPollsString() {
        return preferences.getString(POLLS_CACHED, "");
    }

    public static List<DayForecast> getCachedCityFutureWeather(String cityId){
        Type listType = new TypeToken<List<DayForecast>>() {
        }.getType();
        // Both calls read the same key, cityId + "_future", so for id "12" the forecast is looked
        // up under "12_future"; an empty value returns null.
        if (getCachedCityFutureWeatherString(cityId + "_future") != null && !getCachedCitiesString(cityId + "_future").equals(""))
            return DataHelper.deserialize(getCachedCityFutureWeatherString(cityId + "_future"), listType);
        return null;
    }

    private static String getCachedCityFutureWeatherString(String key) {
        return preferences.getString(key, "");
    }

    private static void cacheCityFutureWeatherString(String cityId, String futureWeather) {
        // The "_future" suffix keeps the forecast apart from the current weather stored under the
        // bare cityId.
        preferences.edit().putString(cityId + "_future", futureWeather).commit();
    }

    public static void cacheSatelliteImgs(List<SatelliteModel> satelliteModels) {
        // All satellite images share the single SATELLITE_IMGS key, so each call replaces the
        // previous list.
        preferences.edit().putString(SATELLITE_IMGS, DataHelper.serialize(satelliteModels,
                new TypeToken<List<SatelliteModel>>() {
                }.getType())).commit();
    }

    public static List<SatelliteModel> getCachedSatelliteImgs() {
        return DataHelper.deserialize(preferences.getString(SATELLITE_IMGS, ""),
                new TypeToken<List<SatelliteModel>>() {
                }.getType());
    }

    public static void cacheRadarImgs(CityModel cityModel, List<SatelliteModel> satelliteModels) {
        // Each city gets its own radar list: a code of "7" gives the key "RADAR_IMGS7". cityModel
        // must be non-null because getCode is called on it.
        preferences.edit().putString(RADAR_IMGS + cityModel.getCode(),
                DataHelper.serialize(satelliteModels,
                new TypeToken<List<SatelliteModel>>() {
                }.getType())).commit();
    }

    public static List<SatelliteModel> getCachedRadarImgs(CityModel cityModel) {
        // Finds the list only when given a city with the same code used when caching; otherwise
        // the empty default is deserialized.
        return DataHelper.deserialize(preferences.getString(RADAR_IMGS + cityModel.getCode(), ""), new TypeToken<List<SatelliteModel>>() {
        }.getType());
    }

    public static void cacheNews(List<NewsModel> news) {
        preferences.edit().putString(NEWS, DataHelper.serialize(news, new TypeToken<List<NewsModel>>() {
        }.getType())).commit();
    }

    public static List<NewsModel> getCachedNews(){
        return DataHelper.deserialize(preferences.getString(NEWS, ""), new TypeToken<List<NewsModel>>() {
        }.getType());
    }

    public static void cacheMediaImages(List<ImageModel> imageModelList) {
        preferences.edit().putString(IMAGES_CACHED, DataHelper.serialize(imageModelList, new TypeToken<List<ImageModel>>() {
        }.getType())).commit();
    }

    public static List<ImageModel> getCachedImages(){
        return DataHelper.deserialize(preferences.getString(IMAGES_CACHED, ""), new TypeToken<List<ImageModel>>() {
        }.getType());
    }

    public static void cacheMediaVideos(List<Media> videoModels){
        preferences.edit().putString(VIDEOS_CACHED,DataHelper.serialize(videoModels, new TypeToken<List<Media>>() {
        }.getType())).commit();
    }

    public static List<Media> getCachedVideos(){
        return DataHelper.deserialize(preferences.getString(VIDEOS_CACHED, ""), new TypeToken<List<Media>>() {
        }.getType());
    }

    public static void cacheDailyFeeds(Map<String, List<KingdomWeather>> kingdomDailyMap) {
        // Paper serializes the map itself into its default book under "daily_feeds", outside the
        // preferences store used by the other methods.
        Paper.book().write("daily_feeds", kingdomDailyMap);
    }

    public static Map < String, List <KingdomWeather> > getDailyFeeds() {
        // When nothing is stored under that key, a new empty HashMap is returned instead of
        // reading.
        return Paper.book().exist("daily_feeds") ? Paper.book().read("daily_feeds") : new HashMap<>();
    }
}
