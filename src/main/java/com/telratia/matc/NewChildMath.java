/*
 * Builds the main menu from a table of image tiles, scaling each tile's design-space position and
 * size to the current display, and routes taps to a settings screen, registration or the online
 * report, a sound toggle, or a quit dialog. The tapped tile's id is passed through the shared
 * static parameter.SelectID, which the click listener writes just before clickAction reads it.
 * initItems must run before anything touches view[6], whose icon reflects the stored sound_state.
 * A launch-count preference sends a first launch to the guide screen.
 */
package com.telratia.matc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.guide.AndyViewPagerActivity;
import com.telratia.matc.onlinereport.onlinereport;
import com.telratia.matc.parameter.parameter;
import com.telratia.matc.popwindow.CustomDialog;
import com.telratia.matc.register.Register;
import com.telratia.matc.setting.tainingmomodesetting;
import com.telratia.matc.setting.testmodesetting;
import com.telratia.matc.setting.timemodesetting;
import com.umeng.analytics.MobclickAgent;

public class NewChildMath extends Activity {
	private ImageView view[];
	private RelativeLayout rLayout; 
	private boolean hasregister = false;
	private CustomDialog customDialog;
	private int boot_count ;
	private boolean sound_state;
	@Override
	public void onPause() {
		super.onPause();
	    // Paired with MobclickAgent.onResume in onResume so the analytics library sees each
	    // foreground period.
	    MobclickAgent.onPause(this);
	    
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initItems();
		boot_count = SettingsValus.getValusInt(this, "boot_count", 0);
		// finish() does not end onCreate, so the count is still raised to 1 and saved; the guide
		// opens only when the stored count is 0.
		if(boot_count == 0){
			
			Intent intent =new Intent();
			intent.setClass(getApplicationContext(), AndyViewPagerActivity.class);
			startActivity(intent);
			finish();
		}
		boot_count ++;
		SettingsValus.setValusInt(this, "boot_count", boot_count);
		Log.d("moon","boot_count ="+boot_count);
		// The sound flag defaults to true when it has never been stored.
		sound_state = SettingsValus.getValusBoolean(this, "sound_state", true);
		if(sound_state){
			view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
		}
		else{
			view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
		}
			
		
	}
	
	private void init() {

	}

	private void initItems() {

		this.setContentView(R.layout.mainmenu);
		rLayout = (RelativeLayout)findViewById(R.id.main_menu_laoyout);
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
 		int number = parameter.MAIN_MENU_ITEM.length;
 		view = new ImageView[number];
		for(int i=0;i<number;i++){
			view[i] = new ImageView(this);
			// Multiplying before dividing keeps integer precision; for example, a tile 200 wide on
			// a DEFAULT_WIDTH of 480 becomes 200*720/480 = 300 on a 720-pixel-wide screen.
			ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(parameter.MAIN_MENU_ITEM[i][2]*width/parameter.DEFAULT_WIDTH,parameter.MAIN_MENU_ITEM[i][3]*height/parameter.DEFAULT_HEIGHT);
			mp.setMargins(parameter.MAIN_MENU_ITEM[i][0]*width/parameter.DEFAULT_WIDTH,parameter.MAIN_MENU_ITEM[i][1]*height/parameter.DEFAULT_HEIGHT, 0, 0);
			view[i].setBackgroundDrawable(getResources().getDrawable(parameter.MAIN_MENU_ITEM[i][4]));
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(mp));
			rLayout.addView(view[i]);
			// Column 5 is the tile's action id, and the tile keeps it as its view id; -1 leaves
			// the tile without a click listener.
			parameter.SelectID = parameter.MAIN_MENU_ITEM[i][5];
			view[i].setId(parameter.SelectID);
			if(parameter.SelectID != -1){
				view[i].setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						// The clicked view's id overwrites the value left from the layout loop,
						// and clickAction switches on it.
						parameter.SelectID = v.getId();
						clickAction();
					}
				});
			}
		}
	}
	private void clickAction() {
		
		Intent intent = new Intent();
		switch (parameter.SelectID) {
		case 2:
			intent.setClass(NewChildMath.this, tainingmomodesetting.class);
			startActivity(intent);
			break;
			
		case 3:
			intent.setClass(NewChildMath.this, timemodesetting.class);
			startActivity(intent);
			break;
			
		case 4:
			intent.setClass(NewChildMath.this, testmodesetting.class);
			startActivity(intent);
			break;
		case 5:
			// The register flag is read on every tap, so a registration completed after this menu
			// opened is picked up.
			hasregister =SettingsValus.getValusBoolean(getApplicationContext(),"register",false);
			if(!hasregister){
				getRegister();
			}
			else{
				intent.setClass(this, onlinereport.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
			}
			break;
		case 6:
			// Toggles the stored flag and repaints view[6], the same slot that onCreate and
			// onResume paint from this preference.
			boolean sound = SettingsValus.getValusBoolean(this, "sound_state", true);
			if(sound){
				SettingsValus.setValusBoolean(this, "sound_state", false);
				view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
			}
			else{
				SettingsValus.setValusBoolean(this, "sound_state",true);
				view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
			}
			break;
		case 7:
			// A new dialog is built on each tap and stored in the field so its button listeners
			// can cancel it.
			customDialog = new CustomDialog(this);
			customDialog.setTitle("儿童数学");
			customDialog.setContent("确定要退出？");
			customDialog.setOkButton("确定", new View.OnClickListener(){
				public void onClick(View v) {
					customDialog.cancel();
					finish();
				}
			});
			customDialog.setCancelButton("取消", new View.OnClickListener(){
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.show();
			break;
		default:
			break;
		}
	}

	private void getRegister() {
		Intent localIntent = new Intent(getApplicationContext(),Register.class);
		startActivity(localIntent);
		this.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
	  
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the same confirmation as the quit tile instead of leaving at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			customDialog = new CustomDialog(this);
			customDialog.setTitle("儿童数学");
			customDialog.setContent("确定要退出？");
			customDialog.setOkButton("确定", new View.OnClickListener(){
				public void onClick(View v) {
					customDialog.cancel();
					finish();
				}
			});
			customDialog.setCancelButton("取消", new View.OnClickListener(){
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.show();
			// the dialog decides whether to leave, so the key is consumed here
			return true;
    	}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The flag is re-read on return because it can change while this screen is in the
		// background.
		sound_state = SettingsValus.getValusBoolean(this, "sound_state", true);
		if(sound_state){
			view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
		}
		else{
			view[6].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
