/*
 * Builds one text tab per pager page inside a horizontal strip and keeps their look in step with
 * the selected page. setViewPager makes the tabs and hooks the pager's page changes to mark, which
 * recolours the dividers and the tabs through the TabColorizer. colorizer and distributeEvenly are
 * both read there, so both must be set before setViewPager.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one per page of a ViewPager, titled by its adapter. Tapping a tab shows its
 * page; the current page's tab is filled with the indicator colour.
 */
public class Asha_SlidingTabLayout extends HorizontalScrollView {

	/** Gives the colours of the tab marking the current page and of the dividers. */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	private final LinearLayout strip;
	private TabColorizer colorizer;
	private boolean distributeEvenly;
	private ViewPager viewPager;

	public Asha_SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the strip to the scroll view's width when the tabs are narrower, and draws
		// dividers only between tabs.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		colorizer = tabColorizer;
	}

	/** With true the tabs share the width equally. */
	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		strip.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// Sixteen density-independent pixels: on a density of 2 this is 32 px on every side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip's width equally; otherwise each tab is as
			// wide as its title.
			strip.addView(tab, distributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
			}
		});
		// Marks the page showing now, since the listener only hears later changes.
		mark(pager.getCurrentItem());
	}

	private void mark(int current) {
		GradientDrawable divider = new GradientDrawable();
		// A divider 2 px wide; its height comes from the strip.
		divider.setSize(2, 0);
		divider.setColor(colorizer.getDividerColor(current));
		strip.setDividerDrawable(divider);
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView tab = (TextView) strip.getChildAt(i);
			int indicator = colorizer.getIndicatorColor(i);
			tab.setSelected(i == current);
			// The current tab is filled with its indicator colour and gets white text. The others
			// are clear, with text in their own indicator colour.
			tab.setBackgroundColor(i == current ? indicator : Color.TRANSPARENT);
			tab.setTextColor(i == current ? Color.WHITE : indicator);
		}
	}
}
