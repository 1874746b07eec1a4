/*
 * Shows the timed-mode setup screen: image buttons placed from the rows of
 * parameter.TIMING_MENU_ITEM and scaled to the display, plus one popup grid that lists either
 * difficulty levels or time limits. A click stores the button's id in the shared static
 * parameter.SelectID, and clickAction dispatches on it. Ids 0 to 4 open the level list, 5 to 7
 * open the time list, 8 resets the counters and launches GameNew with the chosen level and time, 9
 * toggles the stored sound setting, and 10 closes the screen. Stars view[2] to view[4] show the
 * level, and view[7] shows the chosen time.
 */
package com.telratia.matc.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratia.matc.GameNew;
import com.telratia.matc.MyAdapter;
import com.telratia.matc.R;
import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.parameter.parameter;

public class timemodesetting extends Activity {
	private PopupWindow mPop = null;  
	private View layout;
	private GridView gv;
	private TextView text_time_info;
	/**
	 * Holds the difficulty, 1 to 3, from the level list; it is sent to GameNew as the LevelInfo
	 * extra.
	 */
	private int LevelInfo = 1;//模式的难度
	private int Operation = 11;//种类
	private boolean sound_state;
	/**
	 * Holds the time limit in minutes, 3, 5 or 7, from the time list; it is sent to GameNew as the
	 * time extra.
	 */
	private int time = 3;
	private String[] items = {"加法", "减法", "乘法", "除法"};
	private int[] icons = {R.drawable.plus_setting, R.drawable.minus_setting, R.drawable.multi_setting, R.drawable.division_setting};
	private String[] level_items = {"初级", "中级", "高级"};
	private int[] level_icons = {R.drawable.star,R.drawable.star,R.drawable.star};
	private String[] time_items = {"3分钟", "5分钟", "7分钟"};
	private int[] time_icons={R.drawable.time_20,R.drawable.time_30,R.drawable.time_50};
	private String str_level = "初级模式";
	private String str_time = "3分钟";
	private RelativeLayout rLayout;
	private ImageView[] view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initItems must run first, since it sets the content view and fills the view array used
		// below.
		initItems();
		// Stars start at level 1 to match LevelInfo's default, so only
		// view[4] shows.
		view[2].setVisibility(View.INVISIBLE);
		view[3].setVisibility(View.INVISIBLE);
		view[4].setVisibility(View.VISIBLE);
		// The sound icon at view[9] reflects the persisted setting, which defaults to on when
		// nothing is stored.
		sound_state = SettingsValus.getValusBoolean(this,"sound_state",true);//音效
		if(sound_state){
			view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
		}else{
			view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
		}
		// One inflated layout and its GridView serve both lists; clicks only arrive after onCreate
		// returns, so gv is ready when a popup opens.
		layout = View.inflate(this, R.layout.window, null);		
		gv = (GridView)layout.findViewById(R.id.gridview);	
}
	private void initItems() {
		setContentView(R.layout.menu_timing);
		rLayout=(RelativeLayout)findViewById(R.id.timing_menu_laoyout);
		WindowManager wm = this.getWindowManager(); 
		int width = wm.getDefaultDisplay().getWidth();  
		int height = wm.getDefaultDisplay().getHeight();
		// Each row is read as x, y, width, height, drawable and click id, and one ImageView is
		// built per row in row order.
		int number = parameter.TIMING_MENU_ITEM.length;
		view = new ImageView[number];
		for(int i=0;i<number;i++){
			view[i]=new ImageView(this);
			// Design coordinates are scaled by multiplying before dividing to limit integer
			// truncation; for example, a y of 200 with a design height of 800 on a 1280-pixel
			// display gives 200*1280/800 = 320.
			ViewGroup.MarginLayoutParams mp=new ViewGroup.MarginLayoutParams(parameter.TIMING_MENU_ITEM[i][2]*width/parameter.DEFAULT_WIDTH,parameter.TIMING_MENU_ITEM[i][3]*height/parameter.DEFAULT_HEIGHT);
			mp.setMargins(parameter.TIMING_MENU_ITEM[i][0]*width/parameter.DEFAULT_WIDTH, parameter.TIMING_MENU_ITEM[i][1]*height/parameter.DEFAULT_HEIGHT, 0, 0);
			view[i].setBackgroundDrawable(getResources().getDrawable(parameter.TIMING_MENU_ITEM[i][4]));
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(mp));
			rLayout.addView(view[i]);
			// The row's click id is also written to the shared SelectID during the build; an id of
			// -1 leaves the image without a click listener.
			parameter.SelectID = parameter.TIMING_MENU_ITEM[i][5];
			view[i].setId(parameter.SelectID);
			if(parameter.SelectID!=-1){
				view[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The view id, not the loop index, identifies the button, because the
						// listener runs after the loop has finished.
						parameter.SelectID=v.getId();
						clickAction(v);
					}
				});
			}
		}
	
	}

	private void clickAction(View v) {
		Intent intent = new Intent();
		// The case numbers are the click ids from the table's sixth column, not positions in the
		// view array.
		switch (parameter.SelectID) {
		// Ids 0 through 4 all open the level list, anchored below the clicked button.
		case 0:
			initlevelPopWindow();
			mPop.showAsDropDown(v);
		   break;
		case 1:
			initlevelPopWindow();
			mPop.showAsDropDown(v);
			break;
		case 2:
			initlevelPopWindow();
			mPop.showAsDropDown(v);
			break;
		case 3:
			initlevelPopWindow();
			mPop.showAsDropDown(v);
			break;
		case 4:
			initlevelPopWindow();
			mPop.showAsDropDown(v);
			break;
		// Ids 5 through 7 all open the time list in the same window.
		case 5:
			inittimePopwindow();
			mPop.showAsDropDown(v);
			break;
		case 6:
			inittimePopwindow();
			mPop.showAsDropDown(v);
			break;
		case 7:
			inittimePopwindow();
			mPop.showAsDropDown(v);
			break;
		case 8:
			// The counters are cleared so that the game starts from zero correct and zero
			// incorrect answers; this screen then finishes, which removes it from the back stack.
			SettingsValus.setValusInt(this, "incorrect_num",0);
			SettingsValus.setValusInt(this, "correct_num",0);
			intent.setClass(this, GameNew.class);
			intent.putExtra("Operation", 11);
			intent.putExtra("LevelInfo", LevelInfo);
			intent.putExtra("time", time);
			intent.putExtra("mode",2);
			startActivity(intent);
			finish();
			break;
		case 9:
			// The stored value, not the sound_state field, is read and flipped, so repeated taps
			// alternate even though the field is only set in onCreate.
			boolean sound =SettingsValus.getValusBoolean(this,"sound_state",true);
			if(sound==true){
				SettingsValus.setValusBoolean(this, "sound_state",false);
				view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
			}else{
				SettingsValus.setValusBoolean(this, "sound_state",true);
				view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
			}
			break;
		case 10:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Loads the three level entries into the shared grid and installs a listener that updates
	 * LevelInfo and the stars, then makes sure a hidden PopupWindow exists for the caller to show.
	 */
	private void initlevelPopWindow() {
		MyAdapter adapter = new MyAdapter(this, level_items, level_icons);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					// Positions 0, 1 and 2 map to levels 1, 2 and 3, showing one, two or three
					// stars; for example, position 2 makes view[2], view[3] and view[4] visible
					// and sets LevelInfo to 3.
					switch (arg2) {
					case 0:
						view[2].setVisibility(View.INVISIBLE);
						view[3].setVisibility(View.INVISIBLE);
						view[4].setVisibility(View.VISIBLE);
						LevelInfo = 1;
						str_level = "初级模式";
						break;
					case 1:
						view[2].setVisibility(View.INVISIBLE);
						view[3].setVisibility(View.VISIBLE);
						view[4].setVisibility(View.VISIBLE);
						LevelInfo = 2;
						str_level = "中级模式";
						break;
					case 2:
						
						view[2].setVisibility(View.VISIBLE);
						view[3].setVisibility(View.VISIBLE);
						view[4].setVisibility(View.VISIBLE);
						LevelInfo = 3;
						str_level = "高级模式";
						break;
					default:
						break;
					}
				mPop.dismiss();
			}
		});

		// The window is built once around the shared layout; being focusable with a non-null
		// background lets it take key input and close on outside touches.
		if (mPop == null) {
			mPop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setBackgroundDrawable(new BitmapDrawable());
		}
		// A window that is still up is hidden first, because showAsDropDown does nothing on a
		// window that is already showing.
		if (mPop.isShowing()) {
			mPop.dismiss();
		}

	}
    
	private void initPopWindow() {
		Log.d("moon", "initPopWindow----");
	}


	/**
	 * Loads the time entries into the same grid and window as the level list, replacing the
	 * adapter and listener; whichever init method ran last decides what the window lists and what
	 * a tap changes.
	 */
	private void inittimePopwindow() {
		MyAdapter adapter = new MyAdapter(this, time_items, time_icons);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.d("moon", "arg2 == " + arg2);
					// Positions 0, 1 and 2 set time to 3, 5 and 7 minutes and swap view[7]'s image
					// to match; for example, position 1 sets time to 5 and shows time_30.
					switch (arg2) {
					case 0:
						view[7].setBackgroundDrawable(getResources().getDrawable(R.drawable.time_20));
						time=3;
						str_time = "3分钟";
						break;
					case 1:
						view[7].setBackgroundDrawable(getResources().getDrawable(R.drawable.time_30));
						time=5;
						str_time = "5分钟";
						break;
					case 2:
						view[7].setBackgroundDrawable(getResources().getDrawable(R.drawable.time_50));
						time=7;
						str_time = "7分钟";
						break;
					default:
						break;
					}
				mPop.dismiss();
			}
		});

		// Whichever list opens first creates the window, and the other list reuses it.
		if (mPop == null) {
			mPop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setBackgroundDrawable(new BitmapDrawable());
		}

		// Hidden first so that the caller's showAsDropDown takes effect under the newly clicked
		// button.
		if (mPop.isShowing()) {
			mPop.dismiss();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("moon", " onKeyDown");
		// Back first closes an open popup and finishes the activity only when no popup is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			if (mPop == null) {
				finish();
			} else {
				if (mPop.isShowing() == true) {
					mPop.dismiss();
				} else {
					finish();
				}
			}
		}
		// Only Back is consumed here; other keys, such as volume, keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity, rather than the popup, closes the popup, and the
		// event is still passed on to the default handling.
		if (mPop == null) {
			return super.onTouchEvent(event);
		}
		if (mPop.isShowing() == true) {

			mPop.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
