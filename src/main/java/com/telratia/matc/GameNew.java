/*
 * Runs one arithmetic quiz screen: it builds its views from a scaled layout table, shows two
 * operands and an operator as digit images, and offers four shuffled answer boxes, one of which
 * holds the result. Each question passes through setLevelInfo (number range), genrateQueNo
 * (operands), setOperation (operator and result), outputRange (three distinct wrong values) and
 * gen_no (filling the boxes from arr), in that order, because each step reads fields the one
 * before it set. check() grades a tapped box and, through check_num, counts only the first tap of
 * a question into the stored correct and incorrect counters; action_next_game resets that state
 * and starts the next question. Modes 2 and 3 run a countdown whose end turns the stored counters
 * into a score, and mode 3 also keeps a best score for each level. A looping background track is
 * created in onResume, released in onPause and toggled by the sound button.
 */
package com.telratia.matc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratia.matc.clock.CustomDigitalClock;
import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.onlinereport.onlinereport;
import com.telratia.matc.parameter.parameter;
import com.telratia.matc.popwindow.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

public class GameNew extends Activity{
	
	int randomOne;//随机数
	int randomTwo;
	/**
	 * Upper bound for random operands and wrong answers; it stays 0 until setLevelInfo maps level
	 * 1, 2, 3 to 10, 20, 50, and action_next_game zeroes it before restoring it.
	 */
	int range = 0;
	/**
	 * Correct answer of the current question, written by setOperation, excluded by outputRange and
	 * compared with the tapped box's text in check().
	 */
	int operationResult = 0;
	/**
	 * Three wrong answers drawn by outputRange; they differ from each other and from
	 * operationResult.
	 */
	int ran1;
	int ran2;
	int ran3;
	/**
	 * Index of the next answer box that gen_no fills; it counts from 0 to 4 over one question and
	 * action_next_game resets it to 0.
	 */
	int check = 0;
	/**
	 * Holds the four answer strings between outputRange and the shuffle; each gen_no call removes
	 * one, so the list is empty after four calls and the next question can append four fresh
	 * values.
	 */
	ArrayList <String> arr = new ArrayList<String>();
	//是否已注册
	private boolean hasregister = false;
	
	// 作为计时器的TextView  
	private CustomDigitalClock remainTime;  
	/**
	 * Shared by the help dialog and the time-up dialog; each use replaces the previous instance.
	 */
	private CustomDialog customDialog;
	private RelativeLayout rLayout;
	//界面控件数量
	private static final int IMG_VIEW_NUM = 25;
	private static final int TEXT_VIEW_NUM = 6; 
	/**
	 * Image views in the order their rows appear in the layout table with kind 1; initItems gives
	 * fixed indexes of this array names through the alias arrays below.
	 */
	private ImageView[] img_view;
	private TextView[] tv_view;
	private ImageView[] img_QuestionNumber;
	private ImageView operation_symbol;
	private int LevelInfo;//游戏等级
	/**
	 * Operator code as read by setOperation: 11 add, 12 subtract, 13 multiply, 14 divide.
	 */
	private int Operation;//运算符
	/**
	 * Countdown length in minutes taken from the launching intent; set_remain_time turns it into
	 * milliseconds.
	 */
	private int time = 0;//游戏时间
	private int mode = 0;//游戏模式 1、训练模式 2、速算模式 3、考试模式
	private TextView[] tv_correct_incorrect_num;
	private ImageView img_game_next;
	
	//答案显示的参数
	private ImageView[] img_result_four;
	private ImageView[] img_result_bg;
	private TextView[] tv_four_result; 
	private ImageView[] img_star;
	/**
	 * Stays 0 until the first tap on the current question is counted; check() sets it to 1 so
	 * later taps change no counter, and action_next_game books an incorrect answer if it is still
	 * 0.
	 */
	private int check_num = 0;
	private boolean sound_state;
	/**
	 * Looping background track; onResume creates it and onPause releases it, so it is usable only
	 * between those two calls.
	 */
	MediaPlayer MediaPlayerBack;
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The player is released, not paused, so it cannot be restarted; onResume builds a new
		// one, and the sound button replaces it when sound is switched on.
		MediaPlayerBack.release();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		// A new player is built each time because onPause released the previous one.
		MediaPlayerBack = MediaPlayer.create(GameNew.this,R.raw.back);
		// Restarting the player when it completes makes the track loop.
		MediaPlayerBack.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				arg0.start();				
			}
		});
		// the sound button may have changed the setting since onCreate
		sound_state = SettingsValus.getValusBoolean(GameNew.this, "sound_state", true);
		if(sound_state){
			MediaPlayerBack.start();
		}else{
			MediaPlayerBack.pause();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initItems must run first: every later call writes to the views and alias arrays it
		// builds.
		initItems();//初始化界面控件		
		Bundle bundle = getIntent().getExtras();
		// Without extras, mode, level, operator and time all stay 0, a value that none of the
		// switch cases below handle.
		if(bundle != null){
			mode = bundle.getInt("mode");
			LevelInfo = bundle.getInt("LevelInfo");
			Operation = bundle.getInt("Operation");
			time = bundle.getInt("time");
		}
		// Level 3 multiplication can reach 70 * 70 = 4900, a four-digit value, so in that case the
		// answer boxes use a smaller text size.
		if((LevelInfo == 3)&&(Operation == 13)){
			tv_four_result[0].setTextSize(22);
			tv_four_result[1].setTextSize(22);
			tv_four_result[2].setTextSize(22);
			tv_four_result[3].setTextSize(22);
		}else{
			tv_four_result[0].setTextSize(28);
			tv_four_result[1].setTextSize(28);
			tv_four_result[2].setTextSize(28);
			tv_four_result[3].setTextSize(28);
		}		
		// -1 shows only the question-mark slot until a correct tap reveals the answer.
		set_result(-1);
		display_level_info(LevelInfo);		
		set_remain_time(mode);
		// Order matters here: setLevelInfo sets the range that genrateQueNo and outputRange read,
		// the operands feed setOperation, and operationResult must exist before outputRange can
		// exclude it.
		setLevelInfo();
		
		genrateQueNo();
		setOperation();	
		outputRange();//选择的三个随机数字初始化 ran1/ran2/ran3
		
		// Entry 0 of arr is the correct answer; the shuffle below decides which box receives it.
		arr.add(String.valueOf(operationResult));
		arr.add(String.valueOf(ran1));
		arr.add(String.valueOf(ran2));
		arr.add(String.valueOf(ran3));
		Random num = new Random();
		// Each call picks a random index among the entries still in arr (sizes 4, 3, 2, 1), so any
		// order is possible; for example, arr [12, 5, 9, 3] with index 2 puts 9 in box 0 and
		// leaves [12, 5, 3].
		for(int i = 0; i < 4; i++)
		{
			gen_no(num.nextInt(arr.size()));
		}
		// Only the sound icon is set here; playback starts in onResume, which runs after onCreate.
		sound_state = SettingsValus.getValusBoolean(GameNew.this, "sound_state", true);
		if(sound_state){
			img_view[22].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
		}else{
			img_view[22].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
		}	
	}
	
	
	//点击下一题
	private void action_next_game() {
		// check_num is still 0 when Next is pressed without any tap on this question; that counts
		// as one incorrect answer, and the shown counters are refreshed from storage at once.
		if(check_num == 0){
			int incorrect_num = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
			incorrect_num = incorrect_num + 1;
			SettingsValus.setValusInt(GameNew.this,"incorrect_num",incorrect_num);		
			
			int correct_num = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
			tv_correct_incorrect_num[0].setText(String.valueOf(correct_num));
			tv_correct_incorrect_num[1].setText(String.valueOf(incorrect_num));
		}
		
		Log.d("moon", "action_next_game 1");
		// Removes the correct and wrong marks and re-enables the boxes that check() disabled for
		// the previous question.
		img_result_bg[0].setBackgroundResource(R.drawable.answer_botton);
		img_result_bg[1].setBackgroundResource(R.drawable.answer_botton);
		img_result_bg[2].setBackgroundResource(R.drawable.answer_botton);
		img_result_bg[3].setBackgroundResource(R.drawable.answer_botton);
		tv_four_result[0].setEnabled(true);
		tv_four_result[1].setEnabled(true);
		tv_four_result[2].setEnabled(true);
		tv_four_result[3].setEnabled(true);
		
		// range is zeroed and then restored by setLevelInfo, so it again matches LevelInfo.
		check = 0;
		range  = 0;
		check_num = 0;
		set_result(-1);
		Log.d("moon", "action_next_game 2");
		setLevelInfo();
		// Mode 1 keeps the operator passed in the intent; modes 2 and 3 draw a new one for each
		// question.
		if((mode == 2)||(mode == 3)){
			set_random_operation();//如果是模式二、三，下一题的运算，随机设置。
		}		
		
		// The font size depends on the operator just chosen, so this step comes after
		// set_random_operation.
		if((LevelInfo == 3)&&(Operation == 13)){
			tv_four_result[0].setTextSize(22);
			tv_four_result[1].setTextSize(22);
			tv_four_result[2].setTextSize(22);
			tv_four_result[3].setTextSize(22);
		}else{
			tv_four_result[0].setTextSize(28);
			tv_four_result[1].setTextSize(28);
			tv_four_result[2].setTextSize(28);
			tv_four_result[3].setTextSize(28);
		}
	
		// Same generation order as onCreate; arr is not cleared here because the four gen_no calls
		// of the previous question already emptied it.
		genrateQueNo();		
		Log.d("moon", "action_next_game 3");
		setOperation();
		Log.d("moon", "action_next_game 4");
		outputRange();//选择的三个随机数字初始化 ran1/ran2/ran3
		Log.d("moon", "action_next_game 5");
		arr.add(String.valueOf(operationResult));
		arr.add(String.valueOf(ran1));
		arr.add(String.valueOf(ran2));
		arr.add(String.valueOf(ran3));
		Random num = new Random();
		for(int i = 0; i < 4; i++)
		{
			gen_no(num.nextInt(arr.size()));
		}
		Log.d("moon", "action_next_game 6");
	}
	
	//显示运算结果，-1时显示问号
	private void set_result(int result){			
		// All four slots are made visible first because an earlier call may have hidden some of
		// them.
		img_result_four[0].setVisibility(ImageView.VISIBLE);
		img_result_four[1].setVisibility(ImageView.VISIBLE);
		img_result_four[2].setVisibility(ImageView.VISIBLE);
		img_result_four[3].setVisibility(ImageView.VISIBLE);
		// -1 is the placeholder: only the second slot is shown, holding the question mark.
		if(result == -1){
			img_result_four[0].setVisibility(ImageView.INVISIBLE);
			img_result_four[1].setBackgroundResource(R.drawable.u_question_mark);
			img_result_four[2].setVisibility(ImageView.INVISIBLE);
			img_result_four[3].setVisibility(ImageView.INVISIBLE);
		}else{
			// Splits the value into decimal digits, for example 305 into 0, 3, 0, 5; a zero is
			// drawn only when a higher digit is drawn, so 305 shows as 305 and 7 shows only the
			// units slot.
			int result_thousand = (result/1000)%10;
			int result_hundred = (result/100)%10;
			int result_ten = (result/10)%10;
			int result_single = result%10;
			boolean has_thousand = true;
			boolean has_hundrend = true;
			switch(result_thousand){
			case 0:
				img_result_four[0].setVisibility(ImageView.INVISIBLE);
				has_thousand = false;
				break;
			case 1:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_result_four[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
			}
			
			switch(result_hundred){
			case 0:
				// A zero hundreds digit is drawn only after a drawn thousands digit; otherwise its
				// slot is hidden and has_hundrend tells the tens step to hide a zero as well.
				if(has_thousand){
					img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_0));
				}else{
					img_result_four[1].setVisibility(ImageView.INVISIBLE);
					has_hundrend = false;
				}							
				break;
			case 1:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_result_four[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
			}
			
			switch(result_ten){
			case 0:
				if(has_hundrend){
					img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_0));
				}else{
					img_result_four[2].setVisibility(ImageView.INVISIBLE);
				}							
				break;
			case 1:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_result_four[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
			}
			
			// The units digit is drawn even when it is 0, so a result of 0 shows a single 0.
			switch(result_single){
			case 0:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_0));							
				break;
			case 1:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_result_four[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
			}						
		}
	}
	
	//生成答案选项
	private void gen_no(int ran)
	{
		// check chooses the box and ran chooses the value; removing the chosen entry stops any
		// value from being placed twice.
		switch(check)
		{
			case 0:
				tv_four_result[0].setText(arr.get(ran));
				break;
			case 1:
				tv_four_result[1].setText(arr.get(ran));
				break;
			case 2:
				tv_four_result[2].setText(arr.get(ran));
				break;
			case 3:
				tv_four_result[3].setText(arr.get(ran));
				break;
		}
		check++;
		arr.remove(ran);
	}
	
	//生成三个随机数字
    private void outputRange()
    {
    	// Wrong answers are drawn from 1 to Srange: twice the range for addition and subtraction,
    	// the range squared for multiplication, and the range itself for division; level 2
    	// multiplication, for example, gives 400.
    	int Srange = range * 2;
    	if (Operation == 13)
    	{
    		Srange = range * range;
    	}
    	if (Operation == 14) {
    		Srange = range;
    	}
    	// Redraws all three until the result and the three wrong values are pairwise distinct, so
    	// the four boxes show four different numbers.
    	do{
        // The ceiling of Math.random() * Srange lies in 1 to Srange, and is 0 only if
        // Math.random() returns exactly 0.
        ran1 = (int) Math.ceil(Math.random()*Srange);
        ran2 = (int) Math.ceil(Math.random()*Srange);
        ran3 = (int) Math.ceil(Math.random()*Srange);
    	}while(operationResult == ran1 || operationResult == ran2 || operationResult == ran3 || ran1 == ran2 || ran1 == ran3 || ran2 == ran3);
    	
    }
    
    //根据运算符显示符号并计算结果
    private void setOperation() {
    	// Any code outside 11 to 14 leaves the symbol and operationResult from the previous
    	// question in place.
    	if(Operation > 0)
		{
			switch(Operation)
			{
				case 11:
					operation_symbol.setBackgroundDrawable(getResources().getDrawable(R.drawable.u_add));
					operationResult = randomOne + randomTwo;
					break;
				
				case 12:
					operation_symbol.setBackgroundDrawable(getResources().getDrawable(R.drawable.u_sub));
					// Swapping keeps the difference non-negative, for example 4 - 9 becomes 9 - 4
					// = 5; replaceRandomNo also redraws the swapped operands.
					if(randomOne < randomTwo){
						replaceRandomNo();
					}
					operationResult = randomOne - randomTwo;
					break;
					
				case 13:
					operation_symbol.setBackgroundDrawable(getResources().getDrawable(R.drawable.u_mul));
					operationResult = randomOne * randomTwo;
					break;
					
				case 14:
					operation_symbol.setBackgroundDrawable(getResources().getDrawable(R.drawable.u_div));
					// The integer division is exact because genrateQueNo only lets divisible pairs
					// through when Operation is 14.
					operationResult = randomOne / randomTwo;
					break;
			}
		}
		
	}
    //生成被运算的两个随机数
    private void genrateQueNo() {
		// Level 1 with range 10 gives randomOne 4 to 13 and randomTwo 1 to 10.
		if(LevelInfo == 1){
			randomOne = (int) Math.ceil(Math.random()*this.range)+3;
			randomTwo = (int) Math.ceil(Math.random()*this.range);
			//若运算为除法，则重新生成两个数，直到能够整除
			if(Operation == 14){
				// Putting the larger number first lets a divisible first draw pass at once, for
				// example 4 and 8 become 8 and 4.
				if(randomOne < randomTwo){
					replaceRandomNo();
				}
				while(true){
					if((randomOne%randomTwo) == 0){
						break;						
					}
					// Redraws use different bounds from the first draw: 11 to 20 divided by 1 to
					// 3; for example, 9 and 7 fail (9 % 7 = 2), and a redraw of 14 and 2 ends the
					// loop.
					randomOne = (int) Math.ceil(Math.random()*this.range)+10;
					randomTwo = (int) Math.ceil(Math.random()*3);
				}					
			}
		}
		// Level 2 with range 20 gives both operands 11 to 30; division redraws take 11 to 30
		// divided by 3 to 9.
		if(LevelInfo == 2){
			randomOne = (int) Math.ceil(Math.random()*this.range)+10;
			randomTwo = (int) Math.ceil(Math.random()*this.range)+10;	
			if(Operation == 14){
				if(randomOne < randomTwo){
					replaceRandomNo();
				}
				while(true){
					if((randomOne%randomTwo) == 0){
						break;						
					}
					randomOne = (int) Math.ceil(Math.random()*this.range)+10;
					randomTwo = (int) Math.ceil(Math.random()*7)+2;
				}					
			}
		}
		// Level 3 with range 50 gives both operands 21 to 70; division redraws take 11 to 60
		// divided by 6 to 15.
		if(LevelInfo == 3){
			randomOne = (int) Math.ceil(Math.random()*this.range)+20;
			randomTwo = (int) Math.ceil(Math.random()*this.range)+20;
			if(Operation == 14){
				if(randomOne < randomTwo){
					replaceRandomNo();
				}	
				while(true){
					if((randomOne%randomTwo) == 0){
						break;						
					}
					randomOne = (int) Math.ceil(Math.random()*this.range)+10;
					randomTwo = (int) Math.ceil(Math.random()*10)+5;
				}	
			}
		}
		
		//显示被运算的两个随机数randomOne和randomTwo
		display_pic_forQueNo(randomOne,randomTwo);
		
		
	}
	
    private void set_random_operation() {
        Random num = new Random();
        //randomint 在[0,3]中随机一个数
        int randomint = Math.abs(num.nextInt())%4;
        // Math.abs can return Integer.MIN_VALUE unchanged, but that value % 4 is 0, so randomint
        // stays in 0 to 3.
        switch(randomint)
        {
			case 0:
				Operation = 11;
				break;
			
			case 1:
				Operation = 12;
				break;
				
			case 2:
				Operation = 13;
				break;
				
			case 3:
				Operation = 14;
				break;
		
        }
	}
    
	//显示两个随机生成的运算数
	private void display_pic_forQueNo(int randomone,int randomtwo){
		
		// Only the tens and units digits are drawn; the operands made by genrateQueNo stay below
		// 100.
		Log.d("moon", "randomone = " + randomone);
		int randomone_single = randomone%10;		
		int randomone_ten = (randomone/10)%10;
		Log.d("moon", "randomone_single = " + randomone_single);
		Log.d("moon", "randomone_ten = " + randomone_ten);
		// All slots are shown again first because the previous question may have hidden a zero
		// tens digit.
		img_QuestionNumber[0].setVisibility(ImageView.VISIBLE);
		img_QuestionNumber[1].setVisibility(ImageView.VISIBLE);
		img_QuestionNumber[2].setVisibility(ImageView.VISIBLE);
		img_QuestionNumber[3].setVisibility(ImageView.VISIBLE);
		// A zero tens digit hides its slot, so 7 shows as a single digit, while a zero units digit
		// is still drawn, as in 20.
		switch(randomone_ten){
			case 0:
				img_QuestionNumber[0].setVisibility(ImageView.INVISIBLE);							
				break;
			case 1:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_QuestionNumber[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
		}
		switch(randomone_single){
			case 0:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_0));							
				break;
			case 1:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_QuestionNumber[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
		}
		
		Log.d("moon", "randomtwo = " + randomtwo);
		int randomtwo_single = randomtwo%10;		
		int randomtwo_ten = (randomtwo/10)%10;
		Log.d("moon", "randomtwo_single = " + randomtwo_single);
		Log.d("moon", "randomtwo_ten = " + randomtwo_ten);
		switch(randomtwo_ten){
			case 0:
				img_QuestionNumber[2].setVisibility(ImageView.INVISIBLE);							
				break;
			case 1:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_QuestionNumber[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
		}
		switch(randomtwo_single){
			case 0:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_0));							
				break;
			case 1:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_1));				
				break;
			case 2:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_2));	
				break;
			case 3:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_3));				
				break;
			case 4:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_4));
				break;
			case 5:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_5));	
				break;
			case 6:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_6));
				break;
			case 7:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_7));	
				break;
			case 8:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_8));
				break;
			case 9:
				img_QuestionNumber[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.u_9));	
				break;
		}
		
	}
	/**
	 * Swaps the operands and redraws them; the redraw matters when setOperation swaps after
	 * genrateQueNo has already shown the pair.
	 */
	private void replaceRandomNo(){        	
    	int temp1 = randomOne;
    	randomOne = randomTwo;
    	randomTwo = temp1;
    	//显示被运算的两个随机数randomOne和randomTwo
    	display_pic_forQueNo(randomOne,randomTwo);
    }
	
	//根据游戏等级设置数字范围
	private void setLevelInfo(){
		// A level outside 1 to 3 leaves range as it was.
		if(LevelInfo > 0)
		{
			switch(LevelInfo)
			{
				case 1:
					range = 10;
					break;
				case 2:
					range = 20;
					break;
				case 3:
					range = 50;
					break;
			}
		}
	}
	
	//模式二/三设置游戏时间，模式一无游戏时间
	private void set_remain_time(int mode){
		// Mode 1 hides the clock and image 5; case 2 falls through into case 3, so both timed
		// modes share the countdown setup.
		switch(mode){
		case 1:
			remainTime.setVisibility(TextView.INVISIBLE);
			img_view[5].setVisibility(TextView.INVISIBLE);
			break;
		case 2:
			
		case 3:
			
			// The end time is absolute: time 5, for example, gives 5 * 60 * 1000 = 300000 ms after
			// now.
			remainTime.setVisibility(TextView.VISIBLE);
			// 设置计时器的结束时间,只接收毫秒.
			remainTime.setEndTime(time*60*1000 + System.currentTimeMillis() );  
			// 计时器事件.  
			remainTime.setClockListener(new CustomDigitalClock.ClockListener() {  
				@Override  
				public void timeEnd() {  
					// 倒计时结束的动作. 
					int correct_num = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
					int incorrect_num = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
					int core=correct_num-incorrect_num;
					customDialog = new CustomDialog(GameNew.this);
					customDialog.setTitle("~时间到！~");
					if(GameNew.this.mode == 2){
						customDialog.setContent("\t小朋友："+"你此次答题的得分是："+core+"分"+"\n\t继续加油！");
						customDialog.setOkButton("确定", new OnClickListener() {
							@Override
							public void onClick(View view) {
								customDialog.cancel();
								GameNew.this.finish();
							}
						});
					
					}else if(GameNew.this.mode == 3){					
						
						// The best score is read before save_upload_core stores this one, so the
						// dialog shows the previous best.
						int history_high_core = get_history_highcore();
						customDialog.setContent("\t小朋友："+"你此次考试的得分是："+core+"分"+"\n\t可到成绩单模块查看你的最高考试成绩排名。"+"\n你此模式的历史最高分是："+history_high_core+"分"+"\n\t继续加油");
						save_upload_core(core);		
						customDialog.setOkButton("查看成绩排名", new OnClickListener() {
							@Override
							public void onClick(View view) {
								//已注册时跳转到在线成绩排名界面
								hasregister = SettingsValus.getValusBoolean(getApplicationContext(), "register", false);
								// An unregistered player skips the ranking screen; in both cases
								// the dialog and this activity are closed.
								if(hasregister){
									Intent intent = new Intent(getApplicationContext(),
											onlinereport.class);
									startActivity(intent);
									overridePendingTransition(R.anim.incoming,
											R.anim.outgoing);
								}
								customDialog.cancel();
								GameNew.this.finish();
							}
						});
					}
					// Shown in both timed modes: it relaunches this activity with the same level,
					// time and mode and finishes this one; the new run's first question is
					// addition, and later ones come from set_random_operation.
					customDialog.setCancelButton("继续答题", new OnClickListener() {
						@Override
						public void onClick(View v) {
							customDialog.cancel();
							Intent intent = new Intent(GameNew.this,GameNew.class);
							intent.putExtra("Operation", 11);	
							intent.putExtra("LevelInfo", LevelInfo);
							intent.putExtra("time", time);
							intent.putExtra("mode", GameNew.this.mode);
							startActivity(intent);
							overridePendingTransition(
									R.anim.incoming,
									R.anim.outgoing);
							GameNew.this.finish();
							customDialog.cancel();
						}
					});
					customDialog.setCancelable(true);
					customDialog.show(); 
				} 
				@Override
				public void remainFiveMinutes() {
				}  
			});  
			
			break;
		}
	}
	
	/**
	 * Returns the stored best for the current level under user_core1 to user_core3, or 0 for any
	 * other level or when nothing is stored.
	 */
	private int get_history_highcore() {
		int user_core = 0;
		switch(LevelInfo)
		{
		case 1:
			user_core = SettingsValus.getValusInt(getApplicationContext(), "user_core1", 0);
			break;
		case 2:
			user_core = SettingsValus.getValusInt(getApplicationContext(), "user_core2", 0);
			break;
		case 3:
			user_core = SettingsValus.getValusInt(getApplicationContext(), "user_core3", 0);
			break;
		default:
			break;
		}
		return user_core;
	}
	
	//保存当前等级的最高分
	private void save_upload_core(int core) {
		// Only a strictly higher score is written, so a score of 0 or below never replaces the
		// default of 0.
		switch(LevelInfo){
		case 1:
			
			if(core > SettingsValus.getValusInt(getApplicationContext(), "user_core1", 0)){
				SettingsValus.setValusInt(getApplicationContext(), "user_core1", core);							
			}
			
			break;
		case 2:
			if(core > SettingsValus.getValusInt(getApplicationContext(), "user_core2", 0)){
				SettingsValus.setValusInt(getApplicationContext(), "user_core2", core);							
			}
			break;
		case 3:
			if(core > SettingsValus.getValusInt(getApplicationContext(), "user_core3", 0)){
				SettingsValus.setValusInt(getApplicationContext(), "user_core3", core);							
			}
			break;
		}
		
	}
	/**
	 * Shows as many stars as the level number; any other level leaves the stars as they are.
	 */
	private void display_level_info(int level){
		switch(level){
		case 1:
			img_star[0].setVisibility(ImageView.VISIBLE);
			img_star[1].setVisibility(ImageView.INVISIBLE);
			img_star[2].setVisibility(ImageView.INVISIBLE);			
			break;
		case 2:
			img_star[0].setVisibility(ImageView.VISIBLE);
			img_star[1].setVisibility(ImageView.VISIBLE);
			img_star[2].setVisibility(ImageView.INVISIBLE);	
			break;
		case 3:
			img_star[0].setVisibility(ImageView.VISIBLE);
			img_star[1].setVisibility(ImageView.VISIBLE);
			img_star[2].setVisibility(ImageView.VISIBLE);	
			break;
		}
	}
	//加载图片到页面
	private void initItems(){
		// Views are created in code on top of the game_new layout, with rLayout as their parent.
		setContentView(R.layout.game_new);
		rLayout = (RelativeLayout)findViewById(R.id.game_menu_laoyout);
		
		WindowManager wm=this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();//获取屏幕的宽
		int height = wm.getDefaultDisplay().getHeight();//获取屏幕的高
		
		// Each table row describes one view: columns 0 and 1 are the left and top margin, 2 and 3
		// the width and height, 4 the view id, 5 the kind (1 image, 2 text, 3 clock), and 6 the
		// image drawable.
		int number = parameter.GAME_MENU_CONTENT.length;
		
		// The aliases below read every index, so the table must yield 25 image rows and 6 text
		// rows.
		img_view = new ImageView[IMG_VIEW_NUM];
		tv_view = new TextView[TEXT_VIEW_NUM];
		remainTime = new CustomDigitalClock(this);
		int img_num = 0;
		int tv_num = 0;
		for(int i = 0; i < number; i++){
			if(parameter.GAME_MENU_CONTENT[i][5] == 1){
				img_view[img_num] = new ImageView(this);
				// Coordinates are scaled from the table's design size to the screen, multiplying
				// before dividing to keep integer precision; for example, 100 units on a screen
				// twice DEFAULT_WIDTH wide become 200 px.
				MarginLayoutParams mp = new MarginLayoutParams(parameter.GAME_MENU_CONTENT[i][2]*width/parameter.DEFAULT_WIDTH,
						parameter.GAME_MENU_CONTENT[i][3]*height/parameter.DEFAULT_HEIGHT);//480*720是指逻辑图层的实际大小
				mp.setMargins(parameter.GAME_MENU_CONTENT[i][0]*width/parameter.DEFAULT_WIDTH, 
						parameter.GAME_MENU_CONTENT[i][1]*height/parameter.DEFAULT_HEIGHT, 0, 0);
				img_view[img_num].setBackgroundDrawable(getResources().getDrawable(parameter.GAME_MENU_CONTENT[i][6]));
				img_view[img_num].setLayoutParams(new RelativeLayout.LayoutParams(mp));
				rLayout.addView(img_view[img_num]);
				// The id comes from column 4, and check() identifies the answer boxes by these
				// ids.
				parameter.SelectID = parameter.GAME_MENU_CONTENT[i][4];
				img_view[img_num].setId(parameter.SelectID);
				img_num++;
			}else if(parameter.GAME_MENU_CONTENT[i][5] == 2){
				tv_view[tv_num] = new TextView(this);
				MarginLayoutParams mp = new MarginLayoutParams(parameter.GAME_MENU_CONTENT[i][2]*width/parameter.DEFAULT_WIDTH,
						parameter.GAME_MENU_CONTENT[i][3]*height/parameter.DEFAULT_HEIGHT);//480*720是指逻辑图层的实际大小
				mp.setMargins(parameter.GAME_MENU_CONTENT[i][0]*width/parameter.DEFAULT_WIDTH, 
						parameter.GAME_MENU_CONTENT[i][1]*height/parameter.DEFAULT_HEIGHT, 0, 0);
				tv_view[tv_num].setText("0");
				tv_view[tv_num].setLayoutParams(new RelativeLayout.LayoutParams(mp));
				rLayout.addView(tv_view[tv_num]);
				parameter.SelectID = parameter.GAME_MENU_CONTENT[i][4];
				tv_view[tv_num].setId(parameter.SelectID);
				tv_num++;
			}else if(parameter.GAME_MENU_CONTENT[i][5] == 3){
				MarginLayoutParams mp = new MarginLayoutParams(parameter.GAME_MENU_CONTENT[i][2]*width/parameter.DEFAULT_WIDTH,
						parameter.GAME_MENU_CONTENT[i][3]*height/parameter.DEFAULT_HEIGHT);//480*720是指逻辑图层的实际大小
				mp.setMargins(parameter.GAME_MENU_CONTENT[i][0]*width/parameter.DEFAULT_WIDTH, 
						parameter.GAME_MENU_CONTENT[i][1]*height/parameter.DEFAULT_HEIGHT, 0, 0);
				remainTime.setText("00:00:01");
		    	remainTime.setTextColor(Color.WHITE);
		    	remainTime.setLayoutParams(new RelativeLayout.LayoutParams(mp));
		    	rLayout.addView(remainTime);
				parameter.SelectID = parameter.GAME_MENU_CONTENT[i][4];
				remainTime.setId(parameter.SelectID);
			}else{
				// A row of any other kind creates no view.
				int type = parameter.GAME_MENU_CONTENT[i][5];
			}
		}
		
		// The aliases below name fixed positions in img_view and tv_view, so they depend on the
		// row order of the table.
		img_star = new ImageView[3];
		img_star[0] = img_view[1];
		img_star[1] = img_view[2];
		img_star[2] = img_view[3];
		
		img_QuestionNumber = new ImageView[4];
		img_QuestionNumber[0] = img_view[7];
		img_QuestionNumber[1] = img_view[8];
		img_QuestionNumber[2] = img_view[10];
		img_QuestionNumber[3] = img_view[11];
		
		operation_symbol = new ImageView(this);
		operation_symbol = img_view[9];
		
		img_result_bg = new ImageView[4];
		img_result_bg[0] = img_view[18];
		img_result_bg[1] = img_view[19];
		img_result_bg[2] = img_view[20];
		img_result_bg[3] = img_view[21];
		
		img_result_four = new ImageView[4];
		img_result_four[0] = img_view[13];
		img_result_four[1] = img_view[14];
		img_result_four[2] = img_view[15];
		img_result_four[3] = img_view[16];
		
		// The Next button starts a new question through action_next_game.
		img_game_next = img_view[17];
		img_game_next.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				action_next_game();
			}
		});
		
		
		// Text views 2 to 5 are the answer boxes; check() grades them only if their ids are 22,
		// 24, 26 and 28, in that order.
		tv_four_result = new TextView[4];
		tv_four_result[0] = tv_view[2];		
		tv_four_result[1] = tv_view[3];
		tv_four_result[2] = tv_view[4];
		tv_four_result[3] = tv_view[5];
		
		// Text views 0 and 1 show the stored correct and incorrect counts.
		tv_correct_incorrect_num = new TextView[2];
		tv_correct_incorrect_num[0] = tv_view[0];
		tv_correct_incorrect_num[1] = tv_view[1];
		
		tv_correct_incorrect_num[0].setTextSize(22);
		tv_correct_incorrect_num[0].setTextColor(Color.WHITE);
		tv_correct_incorrect_num[0].setGravity(Gravity.CENTER);
		tv_correct_incorrect_num[1].setTextSize(22);
		tv_correct_incorrect_num[1].setTextColor(Color.WHITE);
		tv_correct_incorrect_num[1].setGravity(Gravity.CENTER);
		
		tv_four_result[0].setTextSize(28);
		tv_four_result[0].setTextColor(Color.WHITE);	
		tv_four_result[0].setGravity(Gravity.CENTER);
		
		tv_four_result[1].setTextSize(28);
		tv_four_result[1].setTextColor(Color.WHITE);	
		tv_four_result[1].setGravity(Gravity.CENTER);
		
		tv_four_result[2].setTextSize(28);
		tv_four_result[2].setTextColor(Color.WHITE);	
		tv_four_result[2].setGravity(Gravity.CENTER);
		
		tv_four_result[3].setTextSize(28);
		tv_four_result[3].setTextColor(Color.WHITE);	
		tv_four_result[3].setGravity(Gravity.CENTER);
		
		// All four boxes share check(), which tells them apart by view id.
		tv_four_result[0].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				check(v);
			}
		});
		
		tv_four_result[1].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				check(v);
			}
		});
		
		tv_four_result[2].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				check(v);
			}
		});
		
		tv_four_result[3].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				check(v);
			}
		});
		
		
		// Flips the stored sound flag and icon, then acts on the old value: switching sound on
		// releases the paused player and starts a new looping one, and switching it off pauses the
		// current one.
		img_view[22].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean sound = SettingsValus.getValusBoolean(GameNew.this, "sound_state", true);
				if(sound){
					SettingsValus.setValusBoolean(GameNew.this, "sound_state", false);
					img_view[22].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_off));
				}else{
					SettingsValus.setValusBoolean(GameNew.this, "sound_state", true);
					img_view[22].setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
				}	
				if(!sound){
					MediaPlayerBack.release();	
					MediaPlayerBack = MediaPlayer.create(GameNew.this,R.raw.back);
					MediaPlayerBack.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.start();				
						}
					});
					MediaPlayerBack.start();
				}				
				else{
					MediaPlayerBack.pause();
				}
				
			
			}
		});
		//帮助对话框
		img_view[23].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help text depends on the mode; any other mode sets no title or text.
				customDialog = new CustomDialog(GameNew.this);
				if(mode == 1){
					customDialog.setTitle("训练模式");
					customDialog.setContent("\n可以选择难度等级和运算进行相应的训练。");
				}else if(mode == 2){
					customDialog.setTitle("速算模式");
					customDialog.setContent("\n在规定时间（3/5/7分钟）内进行答题，答对一题得一分，答错一题则扣除一分");
				}
				else if(mode == 3){
					customDialog.setTitle("考试模式");
					customDialog.setContent("\n在规定时间内(5分钟)进行答题，答对一题得一分，答错一题扣一分。并且同其他在线用户进行成绩排名。");
				}
				customDialog.setCancelButtonVisibility(false); 
				customDialog.setOkButton("确定", new OnClickListener() {
					@Override
					public void onClick(View view) {
						customDialog.cancel();
					}
				});
				customDialog.setCancelable(true);
				customDialog.show();
			}
		});
		
		//返回按钮
		img_view[24].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing the activity leads to onPause, which releases the background track.
				GameNew.this.finish();
			}
		});
		
	}
	/**
	 * Grades the tapped answer box found by its view id; only the first tap on a question changes
	 * the stored counters, through check_num.
	 */
	public void check(View view) {  
		Log.d("moon", "check =");
		// Read on every tap so a change from the sound toggle applies immediately.
		boolean sound_state = SettingsValus.getValusBoolean(GameNew.this, "sound_state", true);
		switch (view.getId()) {  
			case 22:  
			  
			// Parses the box's own text; a graded box is cleared and disabled so it takes no more
			// taps, since Integer.parseInt would throw on its empty text.
			if (operationResult != Integer.parseInt((String) tv_four_result[0].getText()))   
			{  
				
				//设置记录错误回答的次数
				if(check_num == 0){
					// A wrong first tap, for example, adds 1 to incorrect_num and sets check_num
					// to 1; a later correct tap on the same question reveals the answer but adds
					// nothing.
					int incorrect_num1 = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
					incorrect_num1 = incorrect_num1 + 1;				
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"incorrect_num",incorrect_num1);		
				}
				
				img_result_bg[0].setBackgroundResource(R.drawable.wrong);
				tv_four_result[0].setText("");
				tv_four_result[0].setEnabled(false);
			    if(sound_state){
					// Each effect sound gets its own short-lived player, released when its
					// playback completes.
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			else    
			{  
				//设置记录正确回答的次数
				if(check_num == 0){
					int correct_num1 = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
					correct_num1 = correct_num1 + 1;
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"correct_num",correct_num1);		
				}	
				
				// A correct tap ends the question: the answer digits replace the question mark,
				// all boxes are disabled, and the other boxes are marked wrong and cleared.
				img_result_bg[0].setBackgroundResource(R.drawable.correct);
				tv_four_result[0].setText("");
				set_result(operationResult);
				tv_four_result[0].setEnabled(false);
				tv_four_result[1].setEnabled(false);
				tv_four_result[2].setEnabled(false);
				tv_four_result[3].setEnabled(false);
				img_result_bg[1].setBackgroundResource(R.drawable.wrong);
				img_result_bg[2].setBackgroundResource(R.drawable.wrong);
				img_result_bg[3].setBackgroundResource(R.drawable.wrong);
				tv_four_result[1].setText("");
				tv_four_result[2].setText("");
				tv_four_result[3].setText("");
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			break;  
			case 24:  
	
			// Same grading as the first box, applied to box 1.
			if (operationResult != Integer.parseInt((String) tv_four_result[1].getText()))   
			{  
				//设置记录错误回答的次数
				if(check_num == 0){
					int incorrect_num1 = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
					incorrect_num1 = incorrect_num1 + 1;				
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"incorrect_num",incorrect_num1);		
				}
				
				img_result_bg[1].setBackgroundResource(R.drawable.wrong);
				tv_four_result[1].setText("");
				tv_four_result[1].setEnabled(false);
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			else 
			{  
				//设置记录正确回答的次数
				if(check_num == 0){
					int correct_num1 = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
					correct_num1 = correct_num1 + 1;
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"correct_num",correct_num1);		
				}				
				
				img_result_bg[1].setBackgroundResource(R.drawable.correct);
				tv_four_result[1].setText("");
				set_result(operationResult);
				tv_four_result[0].setEnabled(false);
				tv_four_result[1].setEnabled(false);
				tv_four_result[2].setEnabled(false);
				tv_four_result[3].setEnabled(false);
				img_result_bg[0].setBackgroundResource(R.drawable.wrong);
				img_result_bg[2].setBackgroundResource(R.drawable.wrong);
				img_result_bg[3].setBackgroundResource(R.drawable.wrong);
				tv_four_result[0].setText("");
				tv_four_result[2].setText("");
				tv_four_result[3].setText("");
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			break;  
			case 26:  
	
			// Same grading applied to box 2.
			if (operationResult != Integer.parseInt((String) tv_four_result[2].getText()))  
			{  
				//设置记录错误回答的次数
				if(check_num == 0){
					int incorrect_num1 = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
					incorrect_num1 = incorrect_num1 + 1;				
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"incorrect_num",incorrect_num1);		
				}
				
				img_result_bg[2].setBackgroundResource(R.drawable.wrong);
				tv_four_result[2].setText("");
				tv_four_result[2].setEnabled(false);
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			else 
			{  
				//设置记录正确回答的次数
				if(check_num == 0){
					int correct_num1 = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
					correct_num1 = correct_num1 + 1;
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"correct_num",correct_num1);		
				}
				
				img_result_bg[2].setBackgroundResource(R.drawable.correct);
				tv_four_result[2].setText("");
				tv_four_result[0].setEnabled(false);
				tv_four_result[1].setEnabled(false);
				tv_four_result[3].setEnabled(false);
				img_result_bg[1].setBackgroundResource(R.drawable.wrong);
				img_result_bg[0].setBackgroundResource(R.drawable.wrong);
				img_result_bg[3].setBackgroundResource(R.drawable.wrong);
				tv_four_result[1].setText("");
				tv_four_result[0].setText("");
				tv_four_result[3].setText("");
				set_result(operationResult);
				tv_four_result[2].setEnabled(false);
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			break; 
			case 28:  
	
			// Same grading applied to box 3.
			if (operationResult != Integer.parseInt((String) tv_four_result[3].getText()))   
			{  
				//设置记录错误回答的次数
				if(check_num == 0){
					int incorrect_num1 = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
					incorrect_num1 = incorrect_num1 + 1;				
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"incorrect_num",incorrect_num1);		
				}
				
				img_result_bg[3].setBackgroundResource(R.drawable.wrong);
				tv_four_result[3].setText("");
				tv_four_result[3].setEnabled(false);
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			else 
			{  
				//设置记录正确回答的次数
				if(check_num == 0){
					int correct_num1 = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
					correct_num1 = correct_num1 + 1;
					check_num = check_num + 1;
					SettingsValus.setValusInt(GameNew.this,"correct_num",correct_num1);		
				}
				
				img_result_bg[3].setBackgroundResource(R.drawable.correct);
				tv_four_result[3].setText("");
				tv_four_result[0].setEnabled(false);
				tv_four_result[1].setEnabled(false);
				tv_four_result[2].setEnabled(false);
				img_result_bg[1].setBackgroundResource(R.drawable.wrong);
				img_result_bg[2].setBackgroundResource(R.drawable.wrong);
				img_result_bg[0].setBackgroundResource(R.drawable.wrong);
				tv_four_result[1].setText("");
				tv_four_result[2].setText("");
				tv_four_result[0].setText("");
				set_result(operationResult);
				tv_four_result[3].setEnabled(false);
			    if(sound_state){
					final MediaPlayer mp = MediaPlayer.create(GameNew.this,R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener()
					{ 
						public void onCompletion(MediaPlayer mp){
							mp.release();
						}
					});
			    }
			}  
			break; 
        }  
		// The counters are read back from storage after every tap so the display matches what was
		// saved.
		int correct_num = SettingsValus.getValusInt(GameNew.this,"correct_num",0);
		int incorrect_num = SettingsValus.getValusInt(GameNew.this,"incorrect_num",0);
		tv_correct_incorrect_num[0].setText(String.valueOf(correct_num));
		tv_correct_incorrect_num[1].setText(String.valueOf(incorrect_num));
    }  
	@Override
	protected void onPostResume() {
		// Does nothing beyond the superclass call.
		super.onPostResume();
	}
}
