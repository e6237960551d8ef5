/*
 * Shows search results as a scrollable list and as markers on a Google map, with a draggable
 * divider that resizes the map. The search values arrive as a parcelable extra and are handed to
 * SearchResultViewModel, which runs each request. Results come back through LiveData observers and
 * are stored in mResults, which displayResults pushes into the adapter and plotMarkers draws on
 * the map. Scrolling near the end of the list asks for the next page, and the scrollList flag
 * keeps only one request open at a time. Changing the search through the chip dialog or the
 * category picker rebinds the chips, resets ViewModel defaults and starts a fresh search, while
 * the filter popup re-sorts the loaded results in place.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.et.hopzop_android.adapter.CustomInfoWindowGoogleMap;
import com.et.hopzop_android.adapter.SearchResultsAdapter;
import com.et.hopzop_android.bo.G_list_BO;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.dialog.ChangeSearchDialog;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.LocationUtils;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class SearchResultActivity extends BaseActivity implements
		OnMapReadyCallback, MyItemOnClickListener,
		View.OnTouchListener{

	/**
	 * Kept so a second tap on the search chip doesn't open another dialog while one is showing.
	 */
	ChangeSearchDialog mChangeSearchDialog;
	private TextView catText, locTxt;
	private RecyclerView resultView;
	/**
	 * Matched in onActivityResult to recognise the category picker's result.
	 */
	private final int REQ_CODE_CAT_CHANGE = 11;
	private SearchValuesBO searchValuesBO;
	/**
	 * Search centre, copied once in onCreate. Used for the user pin, the address lookup and detail
	 * requests; bindSearchKeys skips the location chip when either value is 0.
	 */
	private double selLat, selLang;
	private SearchResultsAdapter adapter;
	LinearLayoutManager layoutManager;
	/**
	 * Raw list because it mixes Result_list_Bo and G_list_BO items. It is replaced by each
	 * LiveData value and sorted in place by the filter popup.
	 */
	private ArrayList mResults = new ArrayList();

	private GoogleMap mMap;
	/**
	 * Holds every marker on the map, including the user pin, so that plotMarkers can remove them
	 * all before redrawing.
	 */
	private ArrayList<Marker> mMarkers = new ArrayList<Marker>();
	ImageView backarrow;
	SearchResultViewModel searchResultViewModel;
	MapFragment mMapFragment;
	boolean isCameraSetup;
	/**
	 * Holds "rating" or "distance". Any other value, including the initial empty string, is
	 * treated as distance when the popup is checked.
	 */
	private String searchBy = "";
	Chip searchChip,locChip;

	/**
	 * Intent extra keys. When PLACE_NAME is present it supplies the location chip text and the
	 * user pin title.
	 */
	public static final String PLACE_NAME = "PLACE_NAME";
	public static final String KEY = "KEY";
	public static final String LAT = "LAT";
	public static final String LANG = "LANG";
	public static final String SEARCH_VALUES = "SEARCH_VALUES";

	private Tracker mTracker;
	private RelativeLayout contentLay;
	/**
	 * Height of the content area, measured in onStart. It sets the upper limit for resizing the
	 * map by drag.
	 */
	private int layHeight;
	/**
	 * Set to false when a request starts and back to true only when non-empty results are
	 * displayed. This stops the scroll listener from requesting the same page again.
	 */
	private boolean scrollList = true;

	/**
	 * Builds a new popup on each tap and checks the item that matches the current order. Picking
	 * an order sorts mResults in place, then refreshes the list and redraws the markers so the
	 * numbering on the map stays in step.
	 */
	public void showPopup(View v) {

		PopupMenu popup = new PopupMenu(this, v);// pass activity object here.
		popup.getMenuInflater().inflate(R.menu.search_results,
				popup.getMenu());

		if (searchBy.equalsIgnoreCase("rating")) {
			popup.getMenu().findItem(R.id.action_rating).setChecked(true);
		} else {
			popup.getMenu().findItem(R.id.action_distance).setChecked(true);
		}

		popup.show();
		popup.setOnMenuItemClickListener((MenuItem item) -> {
			switch (item.getItemId()) {
				case R.id.action_distance:
					searchBy = "distance";
					// The sort always runs, but the list and markers refresh only if an adapter
					// exists, that is, once results have been displayed.
					Collections.sort(mResults, new DistanceComparator());
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						isCameraSetup = false;
						plotMarkers();
					}
					item.setChecked(true);

					if (mTracker != null) {
						mTracker.send(new HitBuilders.EventBuilder()
								.setAction(
										getString(R.string.ga_filter_distance))
								.build());
					}

					break;

				case R.id.action_rating:
					searchBy = "rating";
					Collections.sort(mResults, new RatingComparator());
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						isCameraSetup = false;
						plotMarkers();
					}

					item.setChecked(true);

					if (mTracker != null) {
						mTracker.send(new HitBuilders.EventBuilder()
								.setAction(
										getString(R.string.ga_filter_rating))
								.build());
					}
					break;

				case R.id.back_icon:
					onBackPressed();
					break;

				default:
					break;
			}

			return false;
		});

	}

	/**
	 * All setup runs inside one try block. An exception, such as a null SEARCH_VALUES extra
	 * failing at getLatitude, is printed and every step after it is skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try{
		// Receives the activity layout; it must run before the view lookups below, which need that
		// layout in place.
		new MenudrawerSupport().intializeMenudrawer(this,
				R.layout.activity_search_result);

		ButterKnife.bind(this);

		setTitle("Search");

		searchResultViewModel = ViewModelProviders.of(this).get(SearchResultViewModel.class);

		mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

		catText = findViewById(R.id.catTxt);
		locTxt = findViewById(R.id.locTxt);
		contentLay = findViewById(R.id.contentLay);
		searchChip = findViewById(R.id.chip_search);
		locChip = findViewById(R.id.chip_location);

		resultView = findViewById(R.id.resultView);
		backarrow = findViewById( R.id.action_bar_back);
		backarrow.setVisibility(View.VISIBLE);

		searchValuesBO = getIntent().getParcelableExtra(SEARCH_VALUES);

		// The ViewModel builds its requests from these values, so they must be set before
		// getResult runs.
		searchResultViewModel.setSearchValues(searchValuesBO);

		selLat = searchValuesBO.getLatitude();
		selLang = searchValuesBO.getLongitude();

		bindSearchKeys(searchValuesBO);

		searchChip.setOnClickListener((View v) -> {
			if (mChangeSearchDialog == null
					|| !mChangeSearchDialog.isShowing()) {
				// The dialog callback receives the edited values, rebinds the chips, resets the
				// ViewModel defaults and runs a fresh (non-paging) search.
				mChangeSearchDialog = new ChangeSearchDialog(
						SearchResultActivity.this, searchValuesBO,
						(SearchValuesBO sValuesBO) -> {

				searchResultViewModel.setSearchValues(sValuesBO);

				bindSearchKeys(sValuesBO);

				searchResultViewModel.assignDefaultsWhenCategoryChanges();

				getResult(false);
			});

				// Pins the dialog window to the top of the screen.
				Window window = mChangeSearchDialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();

				window.setGravity(Gravity.TOP);

				window.setAttributes(wlp);

				mChangeSearchDialog.show();
				mChangeSearchDialog.setCanceledOnTouchOutside(true);
			}
		});

		mMapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);

		// The map loads asynchronously. Until onMapReady sets mMap, plotMarkers does nothing, so
		// results that arrive first are drawn only on the next plot.
		mMapFragment.getMapAsync(this);
		layoutManager = new LinearLayoutManager(this);
		resultView.setLayoutManager(layoutManager);
		resultView.addItemDecoration(new SimpleDividerItemDecoration(this));
		contentLay.setOnTouchListener(this);

		// Setting a long-click listener makes the view long-clickable, so it claims the touch
		// gesture and keeps sending ACTION_MOVE events to onTouch. Returning false means no
		// long-click is consumed.
		contentLay
				.setOnLongClickListener((View v) -> {
					return false;
				});

		// Observers are attached before the first request so that its response is not missed.
		listenData();

		getResult(false);

		resultView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
				int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				// Paging threshold: with 40 items, the last visible position must pass 30 (for
				// example, 31). The ViewModel must also report isLast as "N", and no request may
				// be open.
				int totalItemCount = layoutManager.getItemCount();
				int lastVisibleItem = 0;

				if (recyclerView.getAdapter() != null) {
					lastVisibleItem = layoutManager.findLastVisibleItemPosition();

					if (lastVisibleItem > (totalItemCount - 10)
							&& searchResultViewModel.isLast.equalsIgnoreCase("N")) {
						if (scrollList) {
							if (Utils.checkNetworkConnection(getApplicationContext())) {
								getResult(true);
							} else {
								Utils.showNoNetwork(SearchResultActivity.this);
							}
						}
					}
				}

			}
		});

		// Opens the category picker; its choice comes back in onActivityResult under
		// REQ_CODE_CAT_CHANGE.
		catText.setOnClickListener((View v) -> {
			startActivityForResult(new Intent(SearchResultActivity.this, CategoryListActivity.class),REQ_CODE_CAT_CHANGE);
		});

		backarrow.setOnClickListener((View v) -> {
			onBackPressed();
		});

		displayShowCase();

		// Shows the toolbar's filter icon only when the layout has a toolbar; the icon opens the
		// sort popup.
		toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			View filterBy = toolbar.findViewById(R.id.filter_by);

			filterBy.setVisibility(View.VISIBLE);
			filterBy.setOnClickListener((View v) -> {
				showPopup(v);
			});
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sets the search chip text according to the search type. Building searches also put the city
	 * on the location chip. A type outside the four listed leaves the chip text as it was.
	 */
	private void bindSearchKeys(SearchValuesBO searchValuesBO){
		if (searchValuesBO.getType().equalsIgnoreCase("Category")) {
			searchChip.setText(searchValuesBO.getSelCategoryBo() != null ? searchValuesBO.getSelCategoryBo().cName : "All");
		}else if (searchValuesBO.getType().equalsIgnoreCase("Name")) {
			searchChip.setText(searchValuesBO.getBusinessName());
		}
		else if (searchValuesBO.getType().equalsIgnoreCase("Product")) {
			searchChip.setText(searchValuesBO.getProductName());
		}
		else if (searchValuesBO.getType().equalsIgnoreCase("Building")) {
			searchChip.setText(searchValuesBO.getBuildingEntity() != null ? searchValuesBO.getBuildingEntity().buildingName : "All");
			locChip.setText(searchValuesBO.getCity());
		}

		// Hides the chip when it ends up with empty text, for example a Name search with an empty
		// business name.
		if(searchChip.getText().toString().length()>0){
			searchChip.setVisibility(View.VISIBLE);
		}else{
			searchChip.setVisibility(View.GONE);
		}

		if(!searchValuesBO.getType().equalsIgnoreCase("Building")//building loc not to be displayed
				&& selLat != 0 && selLang != 0){
			// A place name passed in the intent takes priority; otherwise the coordinates are
			// turned into an address.
			if (getIntent().getStringExtra(PLACE_NAME) != null){
				locChip.setText(getIntent().getStringExtra(PLACE_NAME));
			}else{
				String address = LocationUtils.getAddress(this,selLat,selLang);
				locChip.setText(address);
			}
		}

	}

	/**
	 * Builds new search values from the picked category name, looking up its id in the local
	 * database. It clears the name and product fields but keeps the country, city, coordinates and
	 * radius, and sets the type to "Category".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_CAT_CHANGE && resultCode == RESULT_OK && data != null) {
			Category_BO category = new Category_BO();
			category.cName = data.getStringExtra("CATEGORY");
			category.cId = AppDatabase.getInstance(this).categoryDao().getCategoryIdByName(category.cName);
			searchValuesBO = new SearchValuesBO(category, "", "", searchValuesBO.getCountryCode(), searchValuesBO.getCity(), null, selLat, selLang,
					searchValuesBO.getSearchRadius(), "Category");
			searchResultViewModel.setSearchValues(searchValuesBO);
			bindSearchKeys(searchValuesBO);
			searchResultViewModel.assignDefaultsWhenCategoryChanges();
			getResult(false);
		}
	}

	/**
	 * Three observers: new results replace the list, errors show a toast, and real-time status
	 * changes only redraw the visible rows.
	 */
	private void listenData() {
		if (searchResultViewModel != null) {
			searchResultViewModel.getResults().observe(this, results -> {
				mResults = results;
				displayResults();
			});

			searchResultViewModel.mErrorMsgData.observe(this, errMsg -> {
				Utils.showToast(SearchResultActivity.this, errMsg);

				// The no-data view appears only when nothing is shown yet, so an error while
				// loading a later page keeps the current list.
				if (mResults == null || mResults.size() == 0) findViewById(R.id.nodataLay).setVisibility(View.VISIBLE);
			});

			searchResultViewModel.mResultRealTimeStatusMap.observe(this, map -> {

				if (adapter != null) adapter.notifyDataSetChanged();
			});

		}
	}

	/**
	 * The adapter is created once and reused for later pages and sorts. An empty result drops the
	 * adapter, so the next non-empty result builds a new one. scrollList stays false after an
	 * empty result, which keeps paging off.
	 */
	private void displayResults() {

		if (mResults != null && mResults.size() > 0){

			if(adapter!=null) {
				adapter.setData(mResults);
				adapter.notifyDataSetChanged();
			}else{
				adapter = new SearchResultsAdapter(SearchResultActivity.this, this);
				adapter.setData(mResults);
				resultView.setAdapter(adapter);
			}
			plotMarkers();

			findViewById(R.id.nodataLay).setVisibility(View.GONE);

			scrollList = true;

		}else{
			resultView.setAdapter(null);
			adapter = null;
			findViewById(R.id.nodataLay).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (mTracker != null) {
			mTracker.setScreenName(getString(R.string.search_result_screen));
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		if (contentLay != null) {
			// The listener removes itself on its first call, so layHeight is measured once per
			// onStart, after layout has run.
			contentLay.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							contentLay.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);

							layHeight = contentLay.getMeasuredHeight();
						}
					});
		}
	}

	/**
	 * Draws only the user pin and centres on it. The pin is titled with PLACE_NAME unless that
	 * equals the current-location string, in which case the default pin text is used. The camera
	 * moves at once, then zooms over 1000 ms.
	 */
	@Override
	public void onMapReady(GoogleMap gMap) {
		mMap = gMap;

		CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(
				SearchResultActivity.this,searchResultViewModel.selCategory());
		mMap.setInfoWindowAdapter(customInfoWindow);

		LatLng defaultLatLng = new LatLng(selLat, selLang);
		com.google.android.gms.maps.model.Marker currentLocMarker;

		if (getIntent() != null && getIntent().getStringExtra(PLACE_NAME) != null
				&& !getIntent().getStringExtra(PLACE_NAME).equalsIgnoreCase(getString(R.string.current_loc))) {
			currentLocMarker = mMap.addMarker(new MarkerOptions()
					.position(defaultLatLng)
					.title(getIntent().getStringExtra(PLACE_NAME))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.m_user_pin)));
		} else {
			currentLocMarker = mMap.addMarker(new MarkerOptions()
					.position(defaultLatLng)
					.title(getString(R.string.current_loc_pin_txt))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.m_user_pin)));
		}

		currentLocMarker.showInfoWindow();
		// Added to mMarkers so that plotMarkers removes this pin before drawing its own.
		mMarkers.add(currentLocMarker);

		mMap.moveCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
		mMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL), 1000, null);
	}

	/**
	 * Zoom level for the map camera.
	 */
	private int ZOOM_LEVEL = 15;

	/**
	 * Passes true for paging calls and false for fresh searches, storing the value in
	 * isCameraSetup. Without a network connection, only the no-network message is shown and
	 * scrollList keeps its value.
	 */
	private void getResult(boolean ipsFound) {

		isCameraSetup = ipsFound;

		if(Utils.checkNetworkConnection(this)) {

			scrollList = false;

			searchResultViewModel.generateIpsBasedOnTypeAndCallSearchAPI(SearchResultActivity.this);

		}else{
			Utils.showNoNetwork(this);
		}

	}

	@Override
	public void onItemClick(int position, Object sourceObj) {
		
	    // Listings open through ListingMethods using their entity id, and G_list_BO items go to
	    // the ViewModel using their place id. A null item or any other type does nothing, which is
	    // the case for the user pin tapped on the map.
	    if(sourceObj!=null) {
			if (Utils.checkNetworkConnection(this)) {
				if (sourceObj instanceof Result_list_Bo)
					ListingMethods.getEntity(SearchResultActivity.this, ((Result_list_Bo) sourceObj).entityId, selLat, selLang, position);
				else if (sourceObj instanceof G_list_BO)
					searchResultViewModel.getPlaceDetailsByPlaceId(this, ((G_list_BO) sourceObj).place_id, selLat, selLang, position);
			} else {
				Utils.showNoNetwork(this);
			}
		}
		
	}

	/**
	 * Redraws the map from scratch: it removes every known marker, re-adds the user pin, then adds
	 * one numbered marker per result that has a position. Titles look like "3. Name", using
	 * entityCountId.
	 */
	private void plotMarkers() {
		
		if(mMap!=null){
			for(com.google.android.gms.maps.model.Marker marker:mMarkers)
				marker.remove();
			
			mMarkers.clear();
			
			CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap( SearchResultActivity.this,searchResultViewModel.selCategory());
			mMap.setInfoWindowAdapter(customInfoWindow);
			
			LatLng defaultLatLng = new LatLng(selLat, selLang);
			com.google.android.gms.maps.model.Marker destMarker;

			if (getIntent() != null && getIntent().getStringExtra(PLACE_NAME) != null
					&& !getIntent().getStringExtra(PLACE_NAME).equalsIgnoreCase(getString(R.string.current_loc))) {
				destMarker = mMap.addMarker(new MarkerOptions()
				.position(defaultLatLng)
				.title(getIntent().getStringExtra(PLACE_NAME))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_user_pin)));
			} else {
				destMarker = mMap.addMarker(new MarkerOptions()
				.position(defaultLatLng)
				.title(getString(R.string.current_loc_pin_txt))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_user_pin)));
			}

			destMarker.showInfoWindow();
			mMarkers.add(destMarker);

			for (Object obj : mResults) {

				com.google.android.gms.maps.model.Marker mar;

				if (obj instanceof Result_list_Bo) {

					Result_list_Bo dest = (Result_list_Bo) obj;

					if (dest.location != null && dest.location.coordinates.size() > 1) {

						// Coordinates are stored longitude first, so index 1 is the latitude and
						// index 0 the longitude; fewer than two values means no marker.
						LatLng point = new LatLng(
								dest.location.coordinates.get(1),
								dest.location.coordinates.get(0));

						 customInfoWindow = new CustomInfoWindowGoogleMap( SearchResultActivity.this,searchResultViewModel.selCategory());
							mMap.setInfoWindowAdapter(customInfoWindow);
							
							// A sponsored listing ("Y") gets the sponsor icon, and the continue
							// skips the regular open or closed marker.
							if(dest.issponsoredListing!=null && dest.issponsoredListing.equalsIgnoreCase("Y")) {
								mar = mMap.addMarker(new MarkerOptions()
									.position(point)
									.title(dest.entityCountId+". "+dest.entityName)
									.icon(BitmapDescriptorFactory.fromBitmap(LocationUtils.createSponsorMarker(this, dest.entityCountId))));
								mar.setTag(dest);// set tag
								mMarkers.add(mar);// add to map
								
								continue;
							}
							
							mar = mMap.addMarker(new MarkerOptions()
								.position(point)
								.title(dest.entityCountId+". "+dest.entityName)
								.icon(BitmapDescriptorFactory.fromBitmap(LocationUtils.createMarker(this, dest.entityCountId,dest.category[0], (dest.isOpen ? "open": "close")))));
							
						mar.setTag(dest);// set tag
						mMarkers.add(mar);// add to map
					}
				}else if (obj instanceof G_list_BO) {

					G_list_BO dest = (G_list_BO) obj;
					// A null or 0.0 latitude counts as having no position, so no marker is drawn.
					if (dest.lat != null && dest.lat!=0.0) {

						LatLng point = new LatLng(
								dest.lat,
								dest.lng);

						 customInfoWindow = new CustomInfoWindowGoogleMap( SearchResultActivity.this,searchResultViewModel.selCategory());
							mMap.setInfoWindowAdapter(customInfoWindow);
							
							mar = mMap.addMarker(new MarkerOptions()
							.position(point)
							.title(dest.entityCountId + ". " + dest.name)
							.icon(BitmapDescriptorFactory.fromBitmap(LocationUtils.createMarker(
							this,
							dest.entityCountId,
									searchResultViewModel.selCategory() != null ? searchResultViewModel.selCategory().cName : "",
							(dest.isOpenNow ? "open" : "close"))))
									);
								
						mar.setTag(dest);// set tag
						mMarkers.add(mar);// add to map
					}
				}
			}
			
			// Tapping an info window sends the marker's tag to onItemClick with position 0. The
			// user pin has no tag, so tapping it does nothing.
			mMap.setOnInfoWindowClickListener((Marker marker)->{
				marker.hideInfoWindow();
				onItemClick(0, marker.getTag());
            });
		}
		
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// y is measured inside contentLay. With layHeight 1200, map heights from 1 to 1159 are
			// accepted and other moves are ignored. Returning false leaves the event unconsumed.
			int y = (int) event.getY();

			// dragging resizes the map height within the content area
			if (event.getAction() == MotionEvent.ACTION_MOVE
					&& y>0
					&& y<layHeight-40) {

				ViewGroup.LayoutParams params = mMapFragment.getView().getLayoutParams();

				params.height = y;

				mMapFragment.getView().setLayoutParams(params);
			}

			return false;
		}

	/**
	 * Sorts from highest to lowest rating, since rating2 is compared with rating1. For example,
	 * 4.5 comes before 3.0. Items of unknown type count as 0.
	 */
	class RatingComparator implements Comparator<Object> {
		@Override
		public int compare(Object arg0, Object arg1) {

			float rating1 = 0, rating2 = 0;
			if (arg0 instanceof Result_list_Bo)
				rating1 = ((Result_list_Bo) arg0).averageRating;
			else if (arg0 instanceof G_list_BO)
				rating1 = (float) ((G_list_BO) arg0).rating;

			if (arg1 instanceof Result_list_Bo)
				rating2 = ((Result_list_Bo) arg1).averageRating;
			else if (arg1 instanceof G_list_BO)
				rating2 = (float) ((G_list_BO) arg1).rating;

			return Float.compare(rating2, rating1);
		}
	}

	/**
	 * Sorts from nearest to farthest using distance_double. Items of unknown type count as 0, so
	 * they sort first.
	 */
	class DistanceComparator implements Comparator<Object> {

		@Override
		public int compare(Object arg0, Object arg1) {

			double distnc1 = 0, distnc2 = 0;
			if (arg0 instanceof Result_list_Bo)
				distnc1 = ((Result_list_Bo) arg0).distance_double;
			else if (arg0 instanceof G_list_BO)
				distnc1 = ((G_list_BO) arg0).distance_double;

			if (arg1 instanceof Result_list_Bo)
				distnc2 = ((Result_list_Bo) arg1).distance_double;
			else if (arg1 instanceof G_list_BO)
				distnc2 = ((G_list_BO) arg1).distance_double;
			
			return Double.compare(distnc1, distnc2);
		}
	}

	/**
	 * After a 500 ms delay, shows a hint that points at the drag handle.
	 */
	private void displayShowCase() {
		new MaterialShowcaseView.Builder(SearchResultActivity.this)
				.setTarget(findViewById(R.id.clipView1))
				.setDismissText("Got it")
				.setContentText("Drag here to resize Map or List view.")
				.setDelay(500)
				.singleUse("Search_result_1")
				// provide a unique ID used to ensure it is only shown once
				.setMaskColour(Color.argb(150, 0, 0, 0))
				.setDismissStyle(Typeface.DEFAULT_BOLD).show();
	}


}
