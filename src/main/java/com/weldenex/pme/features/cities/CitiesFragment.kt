/*
 * Shows a searchable screen of cities in two four-column grids, one for all kingdom cities and one
 * for favourites, each fed by its own LiveData list from CitiesViewModel. The fragment-scoped
 * CitiesViewModel loads and searches the lists, while the activity-scoped HomeViewModel carries
 * the selected weather both ways. Its current model is passed in so the current city can be
 * flagged, and a tapped city is written back to it before the screen closes. A search runs only
 * from the search icon or the keyboard's search action, and emptying the search text reloads the
 * full list.
 */
package com.weldenex.pme.features.cities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldenex.pme.R
import com.weldenex.pme.base.BaseFragment
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.features.home.HomeViewModel
import com.weldenex.pme.utils.GridSpacingItemDecoration
import javax.inject.Inject
import timber.log.Timber

class CitiesFragment : BaseFragment(), CitiesAdapter.OnItemClicked {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var citiesViewModel: CitiesViewModel
    lateinit var homeViewModel: HomeViewModel
    private lateinit var citiesAdapter: CitiesAdapter
    private lateinit var favAdapter: FavCitiesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        citiesAdapter = CitiesAdapter(this)
        favAdapter = FavCitiesAdapter(this)
        // Both grids use four columns, and each GridSpacingItemDecoration added below is given the
        // same span count of 4.
        requireView().findViewById<RecyclerView>(R.id.cities_recyclerview).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.cities_recyclerview).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.fav_cities_recyclerview).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.fav_cities_recyclerview).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.cities_recyclerview).adapter = citiesAdapter
        requireView().findViewById<RecyclerView>(R.id.fav_cities_recyclerview).adapter = favAdapter
        requireView().findViewById<RecyclerView>(R.id.cities_recyclerview).addItemDecoration(GridSpacingItemDecoration(4, 50, true))
        requireView().findViewById<RecyclerView>(R.id.fav_cities_recyclerview).addItemDecoration(GridSpacingItemDecoration(4, 50, true))
        // Scoped to this fragment, so a new fragment instance gets a fresh CitiesViewModel.
        citiesViewModel = ViewModelProviders.of(this, viewModelFactory).get(CitiesViewModel::class.java)
        // Scoped to the activity, so this is the same instance any other screen of that activity
        // gets for HomeViewModel.
        homeViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(HomeViewModel::class.java)
        homeViewModel.homeWeatherModel.observe(this, object : Observer<WeatherModel> {


            override fun onChanged(t: WeatherModel?) {
                // Each home weather model becomes the current city. It only affects lists that
                // pass through handleWeatherModel after it arrives, because the cached list is
                // posted without current-city flags.
                citiesViewModel.setCurrentCity(t)
            }

        })
        // Starts the first load and registers the observers for both grids.
        getKingdomCities(citiesAdapter, favAdapter)

        requireView().findViewById<AppCompatEditText>(R.id.cities_search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Emptying the field hides the clear button and reloads the full list through
            // resetCities. Typing only shows the button and does not search.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    requireView().findViewById<AppCompatImageView>(R.id.clear_search).visibility = View.GONE
                    citiesViewModel.resetCities()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.clear_search).visibility = View.VISIBLE

                }
            }

        })
        requireView().findViewById<AppCompatImageView>(R.id.clear_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireView().findViewById<AppCompatImageView>(R.id.clear_search).visibility = View.GONE
                // Setting empty text fires onTextChanged with an empty string, and that listener
                // performs the reset of the list.
                requireView().findViewById<AppCompatEditText>(R.id.cities_search_et).setText("")

            }
        })
        requireView().findViewById<AppCompatImageView>(R.id.cities_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity!!.onBackPressed()
            }
        })
        requireView().findViewById<AppCompatImageView>(R.id.cities_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                doSearch()
            }
        })
        requireView().findViewById<AppCompatEditText>(R.id.cities_search_et).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // The search action is consumed by returning true. Any other action returns false,
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch()
                    return true
                }
                return false
            }

        })


    }

    private fun doSearch() {
        val searchedWord = requireView().findViewById<AppCompatEditText>(R.id.cities_search_et).text.toString()
        // Text that is empty or only whitespace is ignored. Any other text is passed to onSearch
        // untrimmed.
        if (searchedWord.trim().isEmpty()) {
            return
        }
        citiesViewModel.onSearch(searchedWord)
        hideKeyboard()

    }

    /**
     * The load is requested before the observers are registered. This does not lose values,
     * because LiveData hands the latest value to an observer once it becomes active.
     */
    private fun getKingdomCities(citiesAdapter: CitiesAdapter, favAdapter: FavCitiesAdapter) {
        citiesViewModel.getKingdomCities()
        citiesViewModel.cities.observe(this, object : Observer<List<WeatherModel>> {
            override fun onChanged(t: List<WeatherModel>?) {
                // A null or empty list is ignored, so an empty search result leaves the previous
                // grid and the loader's state unchanged.
                if (t != null && t.isNotEmpty()) {
                    Timber.v("Search result view %s", t)
                    requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.kingdom_cities_title).visibility = View.VISIBLE
                    citiesAdapter.submitList(t)
                    citiesAdapter.setWeatherList(t)
                }
            }
        })
        citiesViewModel.favFilteredList.observe(this, object : Observer<List<WeatherModel>> {
            override fun onChanged(fav: List<WeatherModel>) {
                // The favourites section is only ever made visible here. An empty list later does
                // not hide it again.
                if (fav.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.fav_cities_title).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.fav_cities_recyclerview).visibility = View.VISIBLE
                    favAdapter.submitList(fav)
                }
            }

        })
    }

    override fun onItemClicked(weatherModel: WeatherModel) {
        // The choice is stored on the shared HomeViewModel before navigating back, so the previous
        // screen can read it from that ViewModel.
        homeViewModel.setHomeWeatherModel(weatherModel)
        activity!!.onBackPressed()
    }

    private fun hideKeyboard() {
        val view = requireView().findViewById<AppCompatEditText>(R.id.cities_search_et)
        if (view != null) {
            // Hides the keyboard using the window token of the search field.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
