/*
 * Shows the test-mode setup screen: image buttons placed from the rows of parameter.TEST_MENU_ITEM
 * and scaled from a design size to the real display, plus a popup grid for picking a difficulty
 * level. Each button click stores its id in the shared static parameter.SelectID, and clickAction
 * dispatches on that id. Ids 0 to 4 open the level popup, 5 resets the answer counters and
 * launches GameNew, 6 toggles the stored sound setting, and 7 closes the screen. The chosen level
 * is held in LevelInfo and shown by which of the star images view[2] to view[4] are visible.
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

public class testmodesetting extends Activity{
	private PopupWindow mPop = null;  
	private View layout;
	private GridView gv;
	private RelativeLayout rLayout;
	private ImageView[] view;
	private TextView text_text_info;
	/**
	 * Holds the difficulty, 1 to 3, picked in the level popup; it is sent to GameNew as the
	 * LevelInfo extra.
	 */
	private int LevelInfo = 1;//模式的难度
	private int Operation = 11;//种类
	private boolean sound_state;
	private int testnum = 20;
	private String[] items = {"加法", "减法", "乘法", "除法"};
	private int[] icons = {R.drawable.plus_setting, R.drawable.minus_setting, R.drawable.multi_setting, R.drawable.division_setting};
	private String[] level_items = {"初级", "中级", "高级"};
	private int[] level_icons = {R.drawable.star,R.drawable.star,R.drawable.star};
	private String[] time_items = {"20题", "50题", "100题"};
	private int[] time_icons={R.drawable.test_num_30,R.drawable.test_num_60,R.drawable.test_num_90};
	private String str_level = "初级模式";
	private String str_num = "30道题";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initItems must run first: it sets the content view and fills the view array that the
		// lines below index into.
		initItems();
		// Stars start at level 1 to match LevelInfo's default, so only
		// view[4] shows.
		view[2].setVisibility(View.INVISIBLE);
		view[3].setVisibility(View.INVISIBLE);
		view[4].setVisibility(View.VISIBLE);
		// The sound icon reflects the persisted setting, which defaults to on when nothing is
		// stored.
		sound_state = SettingsValus.getValusBoolean(this,"sound_state",true);//音效
		if(sound_state){
			view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
		}else{
			view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
		}
		// The popup content is inflated once and its GridView is reused every time the popup
		// opens; clicks only arrive after onCreate returns, so gv is set before clickAction needs
		// it.
		layout = View.inflate(this, R.layout.window, null);		
		gv = (GridView)layout.findViewById(R.id.gridview);	
}
	
	private void initItems() {
		setContentView(R.layout.menu_test);
		rLayout=(RelativeLayout)findViewById(R.id.test_menu_laoyout);
		WindowManager wm = this.getWindowManager(); 
		int width = wm.getDefaultDisplay().getWidth();  
		int height = wm.getDefaultDisplay().getHeight();
		// Each row is read as x, y, width, height, drawable and click id, and one ImageView is
		// built per row in row order.
		int number = parameter.TEST_MENU_ITEM.length;
		view = new ImageView[number];
		for(int i=0;i<number;i++){
			view[i]=new ImageView(this);

			// Design coordinates are scaled by multiplying before dividing, which limits integer
			// truncation; for example, a width of 100 with a design width of 480 on a 720-pixel
			// display gives 100*720/480 = 150.
			ViewGroup.MarginLayoutParams mp=new ViewGroup.MarginLayoutParams(parameter.TEST_MENU_ITEM[i][2]*width/parameter.DEFAULT_WIDTH,parameter.TEST_MENU_ITEM[i][3]*height/parameter.DEFAULT_HEIGHT);
			mp.setMargins(parameter.TEST_MENU_ITEM[i][0]*width/parameter.DEFAULT_WIDTH, parameter.TEST_MENU_ITEM[i][1]*height/parameter.DEFAULT_HEIGHT, 0, 0);
			view[i].setBackgroundDrawable(getResources().getDrawable(parameter.TEST_MENU_ITEM[i][4]));
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(mp));
			rLayout.addView(view[i]);
			// The row's click id is also written to the shared SelectID during the build; an id of
			// -1 leaves the image without a click listener.
			parameter.SelectID = parameter.TEST_MENU_ITEM[i][5];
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
		// Ids 0 through 4 all open the same level popup, anchored below the clicked button.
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
		case 5:
			// The counters are cleared so that the game starts from zero correct and zero
			// incorrect answers; this screen then finishes, which removes it from the back stack.
			SettingsValus.setValusInt(this, "incorrect_num",0);
			SettingsValus.setValusInt(this, "correct_num",0);
			intent.setClass(this, GameNew.class);
			intent.putExtra("Operation", 11);
			intent.putExtra("LevelInfo", LevelInfo);
			intent.putExtra("time", 5);
			intent.putExtra("mode",3);
			startActivity(intent);
			finish();
			break;
		case 6:
			// The stored value, not the sound_state field, is read and flipped, so repeated taps
			// alternate even though the field is only set in onCreate.
			boolean sound =SettingsValus.getValusBoolean(this,"sound_state",true);
			if(sound==true){
				SettingsValus.setValusBoolean(this, "sound_state",false);
				view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
			}else{
				SettingsValus.setValusBoolean(this, "sound_state",true);
				view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
			}
			break;
		case 7:
			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Points the shared grid at the three level entries and at a listener that updates LevelInfo
	 * and the stars, then makes sure a hidden PopupWindow exists; the caller shows it.
	 */
	private void initlevelPopWindow() {
		MyAdapter adapter = new MyAdapter(this, level_items, level_icons);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					// Positions 0, 1 and 2 map to levels 1, 2 and 3, showing one, two or three
					// stars; for example, position 1 shows view[3] and view[4] and sets LevelInfo
					// to 2.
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

		// The window wraps the single inflated layout and is built only once; being focusable with
		// a non-null background lets it take key input and close on outside touches.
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
