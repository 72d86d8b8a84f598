/*
 * Static holders for My Creation's pager and adapter, so other screens and tests can reach them.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * My Creation's pager and its adapter, as Asha_my_creation last set them.
 */
public class Asha_Universal {
	public static FragmentPagerAdapter pagerAdapter;
	public static ViewPager viewPager;
}
