/*
 * Keeps the user's favourite cities as one serialized list under FAVORITE_CITIES, and adds to it
 * by reading the whole list, appending, and writing the whole list back.
 */
package net.dradevo.android.pme.data.sharedpreferences;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.network.DataHelper;
import net.dradevo.android.pme.util.BasePreferencesUtil;

public class RequestPreferences extends BasePreferencesUtil {
    private static final String FAVORITE_CITIES = "FAVORITE_CITIES";

    public static void addFavoriteRequest(CityModel cityModel) {
        List<CityModel> citiesList = getFavoriteCitiesList();
        // A missing list is treated as empty, so the first favourite starts a new list; there is
        // no duplicate check, so adding the same city twice stores it twice.
        if (citiesList == null)
            citiesList = new ArrayList<>();
        citiesList.add(cityModel);
        setFavoriteCitiesList(citiesList);
    }

    public static List<CityModel> getFavoriteCitiesList() {
        Type listType = new TypeToken<List<CityModel>>() {
        }.getType();
        return DataHelper.deserialize(preferences.getString(FAVORITE_CITIES, ""), listType);
    }

    public static void setFavoriteCitiesList(List<CityModel> citiesList) {
        Type listType = new TypeToken<List<CityModel>>() {
        }.getType();
        // commit() writes synchronously, so the list is on disk when this returns.
        preferences.edit().putString(FAVORITE_CITIES, DataHelper.serialize(citiesList, listType)).commit();
    }
}
