/*
 * Backs a single-choice city list on an AdapterView and tracks one selected CityModel. The
 * constructor copies and filters the given list and picks the starting selection. selectCity moves
 * the selected flag and redraws the list. getView renders each row through a tagged CityViewHolder
 * whose styling depends on that flag, and getSelectedCity returns the current choice.
 */
package net.dradevo.android.pme.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;

public class SelectCityListAdapter extends BaseAdapter {

   private List<CityModel> cities;
   private CityModel selectedCity;

   public SelectCityListAdapter(List<CityModel> cities) {
      // The copy is shallow: rows can be removed without touching the caller's list, but
      // setIsSelected also changes the caller's CityModel objects.
      this.cities = new ArrayList<>(cities);
      boolean hasSelected = false ;
      for (Iterator<CityModel> iterator = this.cities.iterator(); iterator.hasNext(); ) {
         CityModel cityModel = iterator.next();
         // Cities of type "2" are dropped while the Mashaar preference is off, and they are never
         // checked for selection.
         if (!PMEPreferences.isMashaarEnabled() && cityModel.getType().equals("2")) {
            iterator.remove();
         } else if (cityModel.isSelected()) {
            // If several cities arrive flagged, the last one kept becomes selectedCity, and the
            // earlier ones keep their flag.
            selectedCity = cityModel;
            hasSelected = true;
         }
      }

      // With no flagged city, the first remaining one is chosen. At least one city must be left
      // after filtering, otherwise get(0) throws IndexOutOfBoundsException.
      if (!hasSelected) {
         selectedCity = this.cities.get(0);
         selectedCity.setIsSelected(true);
      }
   }

   @Override
   public int getCount() {
      return cities == null ? 0 : cities.size();
   }

   @Override
   public Object getItem(int i) {
      return cities == null ? null : cities.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewGroup) {
      CityViewHolder viewHolder = null;
      // Rows are inflated only when there is no recycled view. The holder is stored as the view's
      // tag so recycled rows skip the findViewById lookups.
      if (view == null) {
         view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_city_list, null);
         viewHolder = new CityViewHolder(view);
         view.setTag(viewHolder);
      } else {
         viewHolder = (CityViewHolder) view.getTag();
      }
      viewHolder.populateView(cities.get(i));
      UiUtils.overrideFonts(viewGroup.getContext(), view);
      return view;
   }

   public void selectCity(int position) {

      // The old flag is cleared first so that only the new city renders as selected;
      // notifyDataSetChanged then redraws both rows.
      if (selectedCity != null) {
         selectedCity.setIsSelected(false);
      }

      cities.get(position).setIsSelected(true);
      selectedCity = cities.get(position);

      notifyDataSetChanged();
   }

   public CityModel getSelectedCity() {
      return selectedCity;
   }

   class CityViewHolder {
      TextView mCityName;
      ImageView mCityCheck, mCityCircle, mCityLine;

      public CityViewHolder(View view) {
         mCityName = (TextView) view.findViewById(R.id.city_name);
         mCityCheck = (ImageView) view.findViewById(R.id.city_selection_check);
         mCityCircle = (ImageView) view.findViewById(R.id.city_selection_circle);
         mCityLine = (ImageView) view.findViewById(R.id.city_selection_line);
      }

      public void populateView(CityModel cityModel) {
         if (LocaleUtils.isArabic()) {
            mCityName.setText(cityModel.getNameAr());
         } else {
            mCityName.setText(cityModel.getName());
         }

         // Both branches set every styled property, so a recycled row never keeps the styling of
         // the city it showed before.
         if (cityModel.isSelected()) {
            mCityLine.setVisibility(View.VISIBLE);
            mCityCheck.setVisibility(View.VISIBLE);
            mCityCircle.setBackground(mCityCircle.getContext().getResources().getDrawable(R.drawable.greencircle));
            mCityName.setTextColor(mCityName.getContext().getResources().getColor(R.color.primary_blue));
         } else {
            mCityLine.setVisibility(View.INVISIBLE);
            mCityCheck.setVisibility(View.INVISIBLE);
            mCityCircle.setBackground(mCityCircle.getContext().getResources().getDrawable(R.drawable.greycircle));
            mCityName.setTextColor(mCityName.getContext().getResources().getColor(R.color.app_city_name_text_color));
         }
      }
   }

}
