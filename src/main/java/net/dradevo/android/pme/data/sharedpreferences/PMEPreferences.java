/*
 * Static getters and setters for app settings kept in the preferences store inherited from
 * BasePreferencesUtil, each pairing one key from PREF_KEYS with a typed read and a write through
 * commitPrefs. Reads do not go through commitPrefs but call preferences.getX with a per-key
 * default, so an unset value yields that default. Coordinates are kept as strings, while flags,
 * the app version and the identifiers keep their own types.
 */
package net.dradevo.android.pme.data.sharedpreferences;

import net.dradevo.android.pme.util.BasePreferencesUtil;

public class PMEPreferences extends BasePreferencesUtil {

    /**
     * Key names used by the methods below; a setter and its getter must use the same constant and
     * the same type, since SharedPreferences throws a ClassCastException when, for example, a
     * boolean stored under a key is read with getString.
     */
    static class PREF_KEYS {
        public static final String FIRST_TIME = "FIRST_TIME";
        public static final String USER_ID = "USER_ID";
        public static final String MASHAAR_ENABLED = "MASHAAR_ENABLED";
        public static final String CURRENT_LOCATION_LONGITUDE = "CURRENT_LOCATION_LONGITUDE";
        public static final String CURRENT_LOCATION_LATITUDE = "CURRENT_LOCATION_LATITUDE";
        public static final String CURRENT_LANGUAGE = "CURRENT_LANGUAGE";
        public static final String APP_VERSION = "APP_VERSION";
        public static final String TEMP_UNIT = "TEMP_UNIT";
        public static final String VISIBILITY_UNIT = "VISIBILITY_UNIT";
        public static final String IS_WALK_THROUGH = "IS_WALK_THROUGH";
        public static final String PUSH_NOTIFICATION_REG_ID = "PUSH_NOTIFICATION_REG_ID";
    }

    /*
        Save whether this is the user's first time using this app.
     */
    public static void setFirstTimeUsingApp(boolean firstTime){
        commitPrefs(PREF_KEYS.FIRST_TIME, firstTime);
    }

    public static boolean isFirstTimeUsingApp(){
        // Defaults to true, so a fresh install counts as a first use until
        // setFirstTimeUsingApp(false) is called.
        return preferences.getBoolean(PREF_KEYS.FIRST_TIME, true);
    }

    public static void saveUserId(String userId) {
        commitPrefs(PREF_KEYS.USER_ID, userId);
    }

    public static String getUserId() {
        // An empty string means no user id has been saved.
        return preferences.getString(PREF_KEYS.USER_ID, "");
    }

    /*
        Save whether the mashaar section is enabled.
     */
    public static void setMashaarEnabled(boolean mashaarEnabled){
        commitPrefs(PREF_KEYS.MASHAAR_ENABLED, mashaarEnabled);
    }

    public static boolean isMashaarEnabled(){
        return preferences.getBoolean(PREF_KEYS.MASHAAR_ENABLED, false);
    }

    public static String getLatitude(){
        // Returns the stored text, not a number; with nothing saved it returns "0.0", the string
        // form of 0.0, so callers must parse it.
        return preferences.getString(PREF_KEYS.CURRENT_LOCATION_LATITUDE, String.valueOf(0.0));
    }

    /**
     * Writes under the latitude key; for example 21.42 is stored
     * as "21.42".
     */
    public static void setLatitude(double latitude) {
        commitPrefs(PREF_KEYS.CURRENT_LOCATION_LATITUDE, String.valueOf(latitude));
    }

    public static String getLongitude(){
        return preferences.getString(PREF_KEYS.CURRENT_LOCATION_LONGITUDE, String.valueOf(0.0));
    }

    /**
     * Writes under the longitude key.
     */
    public static void setLongitude(double longitude) {
        commitPrefs(PREF_KEYS.CURRENT_LOCATION_LONGITUDE, String.valueOf(longitude));
    }

    public static void setCurrentLanguage(String lang) {
        // String.valueOf turns a null lang into the text "null", which is then stored as the
        // language.
        commitPrefs(PREF_KEYS.CURRENT_LANGUAGE, String.valueOf(lang));
    }

    public static String getCurrentLanguage() {
        // Falls back to "ar" when no language has been saved.
        return preferences.getString(PREF_KEYS.CURRENT_LANGUAGE, "ar");
    }

    public static boolean isCelsius(){
        // TEMP_UNIT holds true for Celsius, and an unset value also reads as Celsius.
        return preferences.getBoolean(PREF_KEYS.TEMP_UNIT, true);
    }

    public static void setCelsius(boolean celsius) {
        commitPrefs(PREF_KEYS.TEMP_UNIT, celsius);
    }

    public static boolean isKm(){
        // VISIBILITY_UNIT holds true for kilometres, and an unset value also reads as true.
        return preferences.getBoolean(PREF_KEYS.VISIBILITY_UNIT, true);
    }

    public static void setKm(boolean km) {
        commitPrefs(PREF_KEYS.VISIBILITY_UNIT, km);
    }

    public static void setWalkThroughEnabled(boolean isEnabled){
        commitPrefs(PREF_KEYS.IS_WALK_THROUGH, isEnabled);
    }

    public static boolean isWalkThroughEnabled(){
        return preferences.getBoolean(PREF_KEYS.IS_WALK_THROUGH, true);
    }

    public static void setRegistrationId(String regid) {
        commitPrefs(PREF_KEYS.PUSH_NOTIFICATION_REG_ID,regid);
    }

    public static String getRegistrationId(){
        return preferences.getString(PREF_KEYS.PUSH_NOTIFICATION_REG_ID, "");
    }

    public static int getAppVersion() {
        // Returns 0 until setAppVersion has stored a value.
        return preferences.getInt(PREF_KEYS.APP_VERSION, 0);
    }

    public static void setAppVersion(int appVersion) {
        commitPrefs(PREF_KEYS.APP_VERSION, appVersion);
    }


}
