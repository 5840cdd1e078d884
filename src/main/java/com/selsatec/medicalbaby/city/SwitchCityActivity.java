/*
 * Shows a searchable, letter-grouped list of cities from the hot string array and returns the
 * tapped one to the caller. onCreate first shows the current city passed under "name". initViews
 * then builds City objects, sorts them with CityComparator and binds them to a CityAdapter.
 * filterCities narrows the list for a query and sends a sorted subset to the same adapter.
 * Package-private fields such as overlayText and cityAdapter are read by the helper classes
 * HideOverlayTask and CityItemClickListener.
 */
package com.selsatec.medicalbaby.city;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public class SwitchCityActivity extends BaseActivity implements
		View.OnClickListener {
	public static String CLASS_NAME = "com.selsatec.medicalbaby.city.SwitchCityActivity";
	
	ListView cityListView;
	private MyLetterAlistView myLetterAlistView;
	private EditText searchEditText;
	HideOverlayTask hideOverlayTask ;
	TextView overlayText;
	Handler handler;
	CityAdapter cityAdapter;
	private CityManager cityManager;
	// Full sorted list built once in initViews; filterCities always searches this list rather than
	// the subset the adapter currently shows.
	List cities;
	private CityComparator cityComparator;
	private TextView cityTextView;
	
	private String currentCity;
	
	// The overlay is added straight to the window manager as a non-focusable, non-touchable,
	// translucent view, so it floats over the list without taking input; it starts invisible.
	private void addOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
						R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				     LayoutParams.TYPE_APPLICATION,
						LayoutParams.FLAG_NOT_FOCUSABLE
								| LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}
	
	// A city's letter is the upper-cased first character of the string cityManager.toPinyin
	// returns. A result starting with "s" gives "S", while one starting with "1" is outside A to Z
	// and becomes "#", which CityComparator sorts last.
	private List<City> buildCityList(String[] cityStrings) {
		List<City> cities = new ArrayList<City>();
		
		for (int i = 0; i < cityStrings.length; i++) {
			City c = new City();
			c.setName(cityStrings[i]);
			
			String letter = cityManager.toPinyin(cityStrings[i]).substring(0, 1).toUpperCase(); 	
						
		     if (letter.matches("[A-Z]")) { 
				c.setLetter(letter); 
			} else {
				c.setLetter("#");
			} 
			cities.add(c);
		}
		
		return cities;
	}
	
	
	
	// A city matches when its name contains the query or its toPinyin string starts with it; both
	// checks are case-sensitive. An empty or null query keeps the full list. The result is sorted
	// by letter before the adapter gets it, which keeps the adapter's section headers on the right
	// rows.
	final void filterCities(final String query){
		List<City> matches = new ArrayList<City>();
		
		if (!TextUtils.isEmpty(query)){						
			matches.clear();
			for(City c : (List<City>)cities){
				final String name = c.getName();
				if (name.indexOf(query) != -1
						|| cityManager.toPinyin(name).startsWith(query)) {
					matches.add(c);
				}
			}
		}
		else {
			// The full list itself is passed on, so the sort below reorders cities in place.
			matches = cities;
		}
		
		Collections.sort(matches, cityComparator);
		
		cityAdapter.updateCities(matches);
	}
	
	private void initViews() {
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask(this);
		
		cityManager = CityManager.getInstance();
		cityComparator = new CityComparator();

		searchEditText = (EditText)findViewById(R.id.editText);

		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		myLetterAlistView = (MyLetterAlistView)findViewById(R.id.cityLetterListView); 
	    cities = buildCityList(getResources().getStringArray(R.array.hot));
		Collections.sort(cities, cityComparator);
		cityAdapter = new CityAdapter(this, cities);
		cityListView.setAdapter(cityAdapter);
		
		addOverlay();
		
		myLetterAlistView.setOnTouchingLetterChangedListener(new LetterJumpListener(this));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}
	

	// Finishes on the back button id and ignores every other id.
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			finish(); 
			break;

		default:
			break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCore.initSettings(this);
		setContentView(R.layout.switchcity_activity);
		cityTextView = (TextView)findViewById(R.id.tv_city);
		
		TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.switch_city), this);	
		
		// When the intent has no extras, currentCity stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null ){
			currentCity = bundle.getString("name");
		}
		cityTextView.setText(currentCity);
		initViews();
	}
}
