package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Hosts two tabs, "Fly Camera" and "Scenes", in a ViewPager, with a banner ad and an interstitial
 * shown on tab changes.
 */
public class Asha_my_creation extends ActionBarActivity {
	ListView list,list1;
	ArrayList<String> textList;
	Asha_fly_creation  flyCameraPage;
	Asha_fly_creation1 scenesPage;
	private ActionBar actionBar;
	Toolbar toolbar;
	public static ImageView btn_done;
	/**
	 * Static; switched on page change so only the strip for the current tab is visible.
	 */
	public static LinearLayout l1,l2;
	DrawerLayout drawer;
	ImageView iv;
	String snaptime;
	InterstitialAd entryInterstitialAd;
	ArrayList<String> dataList;
	ArrayList<String> dataList1;
	TabLayout tabLayout;
	CharSequence Titles[] = { "Fly Camera", "Scenes"};

	Asha_SlidingTabLayout tabs;
	/**
	 * A {@link ViewPager} which will be used in conjunction with the {@link Asha_SlidingTabLayout} above.
	 */
	private ViewPager viewPager;

	private FragmentManager fragmentManager;
	private TabPagerAdapter tabPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_my_creation);
		 // Loaded once per onCreate; onPageSelected shows it only after loading has finished.
		 entryInterstitialAd = new InterstitialAd(Asha_my_creation.this);
	    entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

	    AdRequest adRequest = new AdRequest.Builder()
	    .build();

	    entryInterstitialAd.loadAd(adRequest);
		
		/**
		 * Load an ad into the AdMob banner view.
		 */
		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder()
		 .build();
		  banAdView.loadAd(adRequest1);

		 iv=(ImageView) findViewById(R.id.btn_back11);
		 l1=(LinearLayout) findViewById(R.id.line1);
		 l2=(LinearLayout) findViewById(R.id.line2);
		 
		 this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		iv.setOnClickListener(new OnClickListener() {
            
           public void onClick(View v) {

          	onBackPressed();

          }
       });

		
		tabs = (Asha_SlidingTabLayout) findViewById(R.id.sliding_tabs);
		tabs.setDistributeEvenly(true);
		/*
		 * Now we apply a customizer, which dictates the colours of the tabs. To
		 * do this a simple implementation of the TabColorizer interface. it
		 * provides 2 methods, one for the tab strip and one for the divider.
		 */
		tabs.setCustomTabColorizer(new Asha_SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {

				return getResources().getColor(R.color.gr);
			}

			@Override
			public int getDividerColor(int position) {

				return getResources().getColor(R.color.gr);

			}
		});

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// now assign object of TabPageAdapter to ViewPager object
		Asha_Universal.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(Asha_Universal.pagerAdapter);
		// With only two pages, a limit of 2 keeps both fragments alive while swiping.
		viewPager.setOffscreenPageLimit(2);
		Asha_Universal.viewPager = viewPager;

		// And finally set its viewpager
		tabs.setViewPager(viewPager);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Shown on every tab switch for as long as the ad reports itself loaded.
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
			    }
					
				// Only positions 0 and 1 exist, matching PAGE_COUNT.
				if (position == 0) {
					l1.setVisibility(View.VISIBLE);
					l2.setVisibility(View.INVISIBLE);
				} else if (position == 1) {

					l1.setVisibility(View.INVISIBLE);
					l2.setVisibility(View.VISIBLE);
					
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	/**
	 * Fixed two-page adapter; Titles must hold at least PAGE_COUNT entries.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		TextView txt1;

		// Build a Constructor and assign the passed Values to appropriate
		// values in the class
		public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);

		}

		// This method returns the title for every position in the View Pager
		@Override
		public CharSequence getPageTitle(int position) {
			
			// Indexed directly; positions run 0 to PAGE_COUNT - 1, one for each title.
			return Titles[position];
		}

		// Number of tabs for the tabs Strip
		final int PAGE_COUNT = 2;

		@Override
		public int getCount() {
			
			return PAGE_COUNT;
		}

		@Override
		public int getItemPosition(Object object) {

			
			return POSITION_NONE; /* 
								   * This is done because fragment is
								   * sometimes not updated properly when
								   * updating the whole fragmentPageAdapter
								   */

		}

		/***** Returns the fragment for every position of ViewPager ******/
		@Override
		public Fragment getItem(int position) {

			// Each call builds a new fragment and stores it in flyCameraPage or scenesPage, so those
			// fields refer to the instance created most recently; other positions yield null.
			switch (position) {

			case 0:

			   flyCameraPage = new Asha_fly_creation();
				return flyCameraPage;
			
			case 1:
				scenesPage = new Asha_fly_creation1();
				return scenesPage;

			}

			return null;
		}

	}

	/**
	 * Uses the default back behaviour, unlike the screens that open a specific activity.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}


}
