/*
 * Shows a first-run guide. For each drawable in pages it builds a full-screen FrameLayout page and
 * a dot ImageView added to the ll layout. A PagerAdapter serves those prebuilt pages, and the
 * page-change listener calls showDot so the visible page's dot is drawn selected. The last page
 * carries a button that opens NewChildMath and finishes the guide.
 */
package com.telratia.matc.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telratia.matc.NewChildMath;
import com.telratia.matc.R;

/**
 * First-run guide: its pages in a ViewPager with a dot per page, and on the last page a button
 * that opens the main menu.
 */
public class AndyViewPagerActivity extends Activity {
	private int[] pages = { R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d };
	/**
	 * views and dots are sized from pages, so all three arrays stay index-aligned; adding a
	 * drawable to pages adds its page and its dot.
	 */
	private View[] views = new View[pages.length];
	private ImageView[] dots = new ImageView[pages.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		for (int i = 0; i < pages.length; i++) {
			// A FrameLayout lets the start button be placed over the page image by gravity.
			views[i] = new FrameLayout(this);
			views[i].setBackgroundResource(pages[i]);
			dots[i] = new ImageView(this);
			dots[i].setPadding(6, 6, 6, 6);
			ll.addView(dots[i]);
		}
		Button start = new Button(this);
		start.setBackgroundResource(R.drawable.giudebtn);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AndyViewPagerActivity.this, NewChildMath.class));
				// Finishing keeps the guide off the back stack, so back from the menu does not
				// return here.
				finish();
			}
		});
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Plain pixels, not scaled by screen density.
		lp.bottomMargin = 120;
		((FrameLayout) views[pages.length - 1]).addView(start, lp);

		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key, because instantiateItem returns the view itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view objects are reused, and a view can have only one parent, so
				// destroyItem must remove a page before it is added again.
				container.addView(views[position]);
				return views[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The listener is not called for the page shown at start, so the first dot is selected by
		// hand.
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_unselected);
		}
	}
}
