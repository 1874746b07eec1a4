/*
 * Runs a training setup menu whose image buttons are built from the rows of
 * parameter.TAINING_MENU_ITEM, each row giving position, size, drawable and a click id. A tap
 * stores the id in the shared static parameter.SelectID, and clickAction dispatches on it: ids 0
 * to 2 open an operation picker, 3 to 7 a level picker, 8 starts GameNew with the chosen Operation
 * and LevelInfo, 9 toggles the stored sound flag and 10 closes. Both pickers share one PopupWindow
 * and one GridView, whose adapter and item listener are swapped before each show.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratia.matc.GameNew;
import com.telratia.matc.MyAdapter;
import com.telratia.matc.R;
import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.parameter.parameter;

public class tainingmomodesetting extends Activity {
	private String str_level = "初级模式";
	private String str_oprate = "加法";
	/**
	 * Buttons indexed by row position in TAINING_MENU_ITEM, not by click id; the code reaches
	 * view[2], view[5] to view[7] and view[9], so the table needs at least ten rows.
	 */
	private ImageView[] view;
	private RelativeLayout rLayout;
	private TextView text_taining_info;
	private GridView gv;
	private boolean sound_state;
	/**
	 * Level passed to GameNew, 1 to 3; starts at 1 to match the single star shown in onCreate.
	 */
	private int LevelInfo = 1;
	/**
	 * Operation code passed to GameNew, 11 to 14 in the order of items; starts at 11, the first
	 * item.
	 */
	private int Operation = 11;
	private PopupWindow mPop;
	private View layout;
	/**
	 * Labels and icons are parallel arrays: a grid position indexes both, and initPopWindow's
	 * switch handles the same positions.
	 */
	private String items[] = new String[] { "加法", "减法", "乘法", "除法" };
	private int icons[] = new int[] { R.drawable.plus_setting, R.drawable.minus_setting,
			R.drawable.multi_setting, R.drawable.division_setting };
	private String level_items[] = new String[] { "初级", "中级", "高级"};
	private int level_icons[] = new int[] { R.drawable.star, R.drawable.star,
	    				R.drawable.star };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initItems();
		view[5].setVisibility(View.INVISIBLE);
		view[6].setVisibility(View.INVISIBLE);
		view[7].setVisibility(View.VISIBLE);
		// Sound defaults to on when never stored; the icon mirrors the stored flag.
		sound_state = SettingsValus.getValusBoolean(this, "sound_state", true); 
		if(sound_state){
			view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
		}else{
			view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
		}
		// The popup content is inflated once here, so both pickers reuse the same grid.
		layout=View.inflate(tainingmomodesetting.this, R.layout.window, null);
		gv = (GridView) layout.findViewById(R.id.gridview);	
	}
	
	private void initItems(){
		setContentView(R.layout.menu_taining);
		rLayout = (RelativeLayout)findViewById(R.id.taining_menu_laoyout);
	    WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight(); 
        int number = parameter.TAINING_MENU_ITEM.length;
        view = new ImageView[number];
        ViewGroup.MarginLayoutParams mp;
        for(int i = 0; i < number; i++){
			view[i] = new ImageView(this);
			// item positions and sizes are given for a 480x720 screen and scaled to the real one
		    mp = new ViewGroup.MarginLayoutParams(
		    		parameter.TAINING_MENU_ITEM[i][2]*width/parameter.DEFAULT_WIDTH,
		    		parameter.TAINING_MENU_ITEM[i][3]*height/parameter.DEFAULT_HEIGHT);
		    // Each size and margin multiplies before dividing, so integer division truncates only
		    // once: with a design width of 480 and a 1080-pixel screen, a 120-wide item gets
		    // 120*1080/480 = 270, whereas dividing first would give 120*2 = 240.
		    mp.setMargins(
		    		parameter.TAINING_MENU_ITEM[i][0]*width/parameter.DEFAULT_WIDTH, 
		    		parameter.TAINING_MENU_ITEM[i][1]*height/parameter.DEFAULT_HEIGHT,
		    		0, 
		    		0);
		    view[i].setBackgroundDrawable(getResources().getDrawable(parameter.TAINING_MENU_ITEM[i][4]));
		    view[i].setLayoutParams(new RelativeLayout.LayoutParams(mp));
			rLayout.addView(view[i]);
			// SelectID serves here as scratch for the row's id; after the loop it holds the last
			// row's id until a tap overwrites it.
			parameter.SelectID = parameter.TAINING_MENU_ITEM[i][5];
			view[i].setId(parameter.SelectID);
			// Rows with id -1 stay as images that take no clicks.
			if(parameter.SelectID != -1){
				view[i].setOnClickListener(new View.OnClickListener(){
    				public void onClick(View v) {
    					// The tapped view's id is written to the shared SelectID before
    					// clickAction reads it, so the dispatch uses the button actually tapped.
    					parameter.SelectID = v.getId();
    					clickAction(v);
    				}
    			});
			}
		}
	}
	
	private void clickAction(View v){
		Intent intent = new Intent();
		// Each init call rebinds the grid before the popup is anchored below the tapped view.
		switch (parameter.SelectID) {
		case 0:
			initPopWindow(); 
			mPop.showAsDropDown(v);
			break;
		case 1:
			initPopWindow(); 
			mPop.showAsDropDown(v);
			break;
		case 2:
			initPopWindow(); 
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
			initlevelPopWindow(); 
			mPop.showAsDropDown(v);
			break;
		case 6:
			initlevelPopWindow(); 
			mPop.showAsDropDown(v);
			break;
		case 7:
			initlevelPopWindow(); 
			mPop.showAsDropDown(v);
			break;
		case 8:
			// Both counters are zeroed so the new session starts from zero, and finish removes
			// this menu from the back stack.
			SettingsValus.setValusInt(tainingmomodesetting.this, "incorrect_num", 0);
			SettingsValus.setValusInt(tainingmomodesetting.this, "correct_num", 0);
			intent.setClass(tainingmomodesetting.this, GameNew.class);
			intent.putExtra("Operation", Operation); 
			intent.putExtra("LevelInfo", LevelInfo);
			intent.putExtra("mode", 1);
			startActivity(intent);
			finish();
			break;
		case 9:
			// Reads the stored flag fresh rather than the field set in onCreate, writes its
			// inverse and swaps the icon to match.
			boolean sound = SettingsValus.getValusBoolean(tainingmomodesetting.this, "sound_state", true); 
			if(sound){
				SettingsValus.setValusBoolean(tainingmomodesetting.this, "sound_state", false);
				view[9].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
			}else{
				SettingsValus.setValusBoolean(tainingmomodesetting.this, "sound_state", true);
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
	 * Level picker: position 0 shows one star, 1 two and 2 three, through view[7], view[6] and
	 * view[5], then the popup closes.
	 */
	private void initlevelPopWindow() {
		MyAdapter adapter = new MyAdapter(this, level_items, level_icons);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				switch (position) {
				case 0:
					view[5].setVisibility(View.INVISIBLE);
					view[6].setVisibility(View.INVISIBLE);
					view[7].setVisibility(View.VISIBLE);
					LevelInfo = 1;
					str_level = "初级模式";
					break;
				case 1:
					view[5].setVisibility(View.INVISIBLE);
					view[6].setVisibility(View.VISIBLE);
					view[7].setVisibility(View.VISIBLE);
					LevelInfo = 2;
					str_level = "中级模式";
					break;
				case 2:
					view[5].setVisibility(View.VISIBLE);
					view[6].setVisibility(View.VISIBLE);
					view[7].setVisibility(View.VISIBLE);
					LevelInfo=3;
					str_level = "高级模式";
					break;

				}
				mPop.dismiss();
			}
		});
		// The window is created only once around the shared layout, and an open one is dismissed
		// so the caller's showAsDropDown can show it again at the tapped view.
		if (mPop == null) {

			mPop = new PopupWindow(layout,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setBackgroundDrawable(new BitmapDrawable());
		}
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	/**
	 * Maps grid positions 0 to 3 to Operation 11 to 14 and puts the matching icon on view[2].
	 */
	private void initPopWindow() {
		Log.d("moon", "initPopWindow----");
		MyAdapter adapter = new MyAdapter(this, items, icons);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Log.d("moon", "arg2 == " + position);
				switch (position) {
				case 0:
					view[2].setBackgroundDrawable(getResources().getDrawable(
							R.drawable.plus_setting));
					Operation = 11;
					str_oprate = "加法";
					break;
				case 1:
					view[2].setBackgroundDrawable(getResources().getDrawable(
							R.drawable.minus_setting));
					Operation = 12;
					str_oprate = "减法";
					break;
				case 2:
					view[2].setBackgroundDrawable(getResources().getDrawable(
							R.drawable.multi_setting));
					Operation = 13;
					str_oprate = "乘法";
					break;
				case 3:
					view[2].setBackgroundDrawable(getResources().getDrawable(
							R.drawable.division_setting));
					Operation = 14;
					str_oprate = "除法";
					break;
				}
				mPop.dismiss();
			}
		});
		if (mPop == null) {

			mPop = new PopupWindow(layout,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setBackgroundDrawable(new BitmapDrawable());
		}
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	/**
	 * Back is always consumed: it closes an open popup first and otherwise closes the menu.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("moon", " onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPop == null) {
				finish();
			}

			else if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives only touches that no child view handled; any such touch closes an open popup before
	 * the default handling runs.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (mPop == null) {
			return super.onTouchEvent(event);
		} else {
			if (mPop.isShowing()) {
				mPop.dismiss();
			}
			return super.onTouchEvent(event);
		}

	}
	class exitlistener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
