/*
 * Hosts three tabs, each starting TabReportList with currpage 1, 2 or 3. updateTabStyle restyles
 * every indicator after each change. A horizontal fling of more than 80 pixels moves the selection
 * through the field i, wrapping between the first and last tab, and the tab change listener keeps
 * i matched to the current tab.
 */
package com.telratia.matc.onlinereport;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telratia.matc.R;

public class onlinereport extends TabActivity {
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinereport);
		init();
	}

	private void init() {
		tabHost = getTabHost();

		tabHost.setup();

		// Tag, label order and currpage extra line up, so addTab gives indices 0 to 2 for modes 1
		// to 3.
		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("1");
		tabSpec1.setIndicator("初级模式");
		
		Intent intent1=new Intent(this,TabReportList.class);
		intent1.putExtra("currpage", 1);
		tabSpec1.setContent(intent1);

		TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("2");
		tabSpec2.setIndicator("中级模式");
		Intent intent2=new Intent(this,TabReportList.class);
		intent2.putExtra("currpage",2);
		tabSpec2.setContent(intent2);

		TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("3");
		tabSpec3.setIndicator("高级模式");
		Intent intent3=new Intent(this,TabReportList.class);
		intent3.putExtra("currpage",3);
		tabSpec3.setContent(intent3);
		


		tabHost.addTab(tabSpec1);
		tabHost.addTab(tabSpec2);
		tabHost.addTab(tabSpec3);
		updateTabStyle(tabHost);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String arg) {
				updateTabStyle(tabHost);
				// Keeps i in step with a tab picked by tapping, so the next fling moves from that
				// tab.
				i = tabHost.getCurrentTab();

			}
		});
	}

	private void updateTabStyle(TabHost mTabHost) {

		// 根据选中状态更新背景
		TabWidget tabWidget = mTabHost.getTabWidget();
		// Casts each indicator to RelativeLayout and looks up its android title TextView; the text
		// is enlarged and centred to fill the tab.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			RelativeLayout rl = (RelativeLayout) mTabHost.getTabWidget()
					.getChildAt(i);

			TextView text = (TextView) tabWidget.getChildAt(i).findViewById(
					android.R.id.title);

			text.setTextSize(20);
			RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) text
					.getLayoutParams();
			titleLp.width = RelativeLayout.LayoutParams.FILL_PARENT;
			titleLp.height = RelativeLayout.LayoutParams.FILL_PARENT;
			text.setLayoutParams(titleLp);
			text.setGravity(Gravity.CENTER);

			// The selected tab gets the selected background and black text; every other tab gets
			// the normal background and gray text.
			if (mTabHost.getCurrentTab() == i) {// 选中

				rl.setBackgroundResource(R.drawable.bg_tab_selected);

				text.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
			} else {

				rl.setBackgroundResource(R.drawable.bg_tab_normal);

				text.setTextColor(this.getResources().getColorStateList(
						android.R.color.darker_gray));
			}
		}
	}

	private GestureDetector detector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					boolean tag = true;
					// A rightward swipe of more than 80 pixels goes to the next tab, a leftward
					// one to the previous tab; shorter swipes fall through to the default
					// handling.
					if (e2.getRawX() - e1.getRawX() > 80) {
						showNext();
					} else if (e1.getRawX() - e2.getRawX() > 80) {
						showPre();
					} else {
						tag = super.onFling(e1, e2, velocityX, velocityY);
					}
					return tag;
				};

			});

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees every touch, but the value returned comes from super.
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	int i = 0;

	// 下一个
	protected void showNext() {
		// Wraps 2 back to 0; from i = 1 it moves to 2.
		this.i = this.i == 2 ? 0 : ++i;
		tabHost.setCurrentTab(i);
		Log.i("kennet", i + "");
	}

	// 上一个
	protected void showPre() {
		// Wraps 0 round to 2; from i = 2 it moves to 1.
		this.i = this.i == 0 ? 2 : --i;
		tabHost.setCurrentTab(i);
	}

}
