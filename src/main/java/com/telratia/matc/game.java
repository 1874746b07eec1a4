/*
 * Runs one arithmetic practice session: it draws two operands for the chosen level and operator,
 * shows the answer among three distinct random distractors in shuffled slots, and scores the
 * player's first pick on each question into correct and incorrect counters kept through
 * SettingsValus. The intent extras set the mode, level, operator, time and question count. In
 * speed mode the end of a countdown clock saves a best score per level and duration. In exam mode
 * the Next button counts down the questions and saves a percentage per level and count. Every
 * question is built by the same chain (setLevelInfo, genrateQueNo, setOperation, outputRange, then
 * four gen_no calls) over shared operand, result, pool and slot fields, so their order matters.
 */
package com.telratia.matc;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratia.matc.clock.CustomDigitalClock;
import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.popwindow.CustomDialog;

import java.util.ArrayList;
import java.util.Random;

/**
 * The current question lives entirely in instance fields that the click handlers, the clock
 * listener and the generation methods all share, so only one question is live at a time.
 */
public class game extends Activity {

	// 11-加法, 12-减法, 13-乘法, 14-除法
	private int Operation;
	// 1-星级1, 2-星级2， 3-星级3
	private int LevelInfo;
	// 数字范围
	int range = 0;
	// 运算结果
	int operationResult = 0;

	/**
	 * Countdown used only in speed mode; it is hidden in training mode and removed from the layout
	 * in exam mode.
	 */
	private CustomDigitalClock remainTime;

	long star_time;
	String rest_time;
	private PopupWindow mPop;
	/**
	 * Shared by the time-up, exam-end and help dialogs; each OK handler cancels whatever dialog
	 * this field holds when clicked, so assigning a new dialog here redirects those handlers to
	 * it.
	 */
	private CustomDialog customDialog;
	private View layout;
	private GridView gv;

	// 1-训练，2-速算，3-考试模式
	private int mode;
	/**
	 * time is the speed-mode length in minutes, with best scores kept for 3, 5 and 7; testnum is
	 * the number of exam questions still to pass, decremented by each Next press.
	 */
	private int time, testnum;
	/**
	 * Exam length as received, left unchanged so it can serve as the denominator of the percentage
	 * and pick which best-score key is updated.
	 */
	private int currtestnum;
	private TextView text_correct, text_incorrect;
	/**
	 * 0 until the player picks an answer for the current question, then 1; it makes only the first
	 * pick count and lets Next charge an unanswered question as wrong.
	 */
	private int check_num = 0;
	private CheckBoxPreference mSoundEffects;
	private int[] icons = new int[] { R.drawable.plus_setting,
			R.drawable.minus_setting, R.drawable.multi_setting,
			R.drawable.division_setting };
	private String[] items = { "加法", "减法", "乘法", "除法" };

	private ImageView img_game_sound, img_game_exit, img_game_help;
	/**
	 * Read once in onCreate to choose the initial icon; check() and soundlistener read the stored
	 * flag directly, so the toggle does not update this field.
	 */
	private boolean sound_state;
	private ImageView img_star2, img_star3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		Log.d("moon", "game----");
		// 根据模式进行相应的处理
		Bundle b = this.getIntent().getExtras();
		// Without extras every field keeps its default 0, so no stars are hidden, no mode branch
		// runs and setLevelInfo leaves range at 0.
		if (b != null) {
			Operation = b.getInt("Operation");
			LevelInfo = b.getInt("LevelInfo");
			time = b.getInt("time");
			mode = b.getInt("mode");
			testnum = b.getInt("testnum");
			currtestnum = testnum;

		}
		// 率先把star隐藏，初始化为1颗星
		img_star2 = (ImageView) this.findViewById(R.id.star2);
		img_star3 = (ImageView) this.findViewById(R.id.star3);
		// Level 1 shows one star and level 2 shows two; level 3 or any other value leaves all
		// three visible.
		switch (LevelInfo) {
		case 1:
			img_star2.setVisibility(View.INVISIBLE);
			img_star3.setVisibility(View.INVISIBLE);
			break;
		case 2:
			img_star3.setVisibility(View.INVISIBLE);
			break;
		}

		// 根据相应的模式加载文本
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		text_timeing = (ImageView) this.findViewById(R.id.text_time);
		text_left_num = ((TextView) this.findViewById(R.id.leftnum));
		// Training mode shows neither timer nor remaining count; the Operation from the intent
		// stays fixed for the whole session because only modes 2 and 3 redraw it on Next.
		if (mode == 1) {
			remainTime.setVisibility(View.INVISIBLE);
			text_timeing.setVisibility(View.INVISIBLE);
			text_left_num.setVisibility(View.GONE);
		} else if (mode == 2) {
			text_left_num.setVisibility(View.GONE);
			// The end time is absolute wall-clock milliseconds: for time = 5 it lies 5 × 60 × 1000
			// = 300000 ms ahead of now.
			remainTime.setEndTime(System.currentTimeMillis() + time * 60 * 1000);
			remainTime.setClockListener(new CustomDigitalClock.ClockListener() {

				// Runs when the countdown ends; scores the session from the stored counters and
				// shows a result dialog whose OK button closes the activity.
				public void timeEnd() {
					// 保存对应的时间的分数
					int correct_num = SettingsValus.getValusInt(game.this,
							"correct_num", 0);
					int incorrect_num = SettingsValus.getValusInt(game.this,
							"incorrect_num", 0);
					// Each wrong first pick cancels a right one, floored at zero: 12 right and 15
					// wrong give −3, which is saved and shown as 0.
					int curr_core = correct_num - incorrect_num;
					if (curr_core < 0)
						curr_core = 0;

					// The best score is kept per level and duration in nine keys; it is written
					// only when the new score is strictly higher than the stored one (0 when
					// absent), and durations other than 3, 5 or 7 minutes save nothing.
					switch (LevelInfo) {
					case 1:// 初级
						if (time == 3) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_first_core1", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_first_core1", curr_core);
							}
						} else if (time == 5) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_first_core2", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_first_core2", curr_core);
							}
						} else if (time == 7) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_first_core3", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_first_core3", curr_core);
							}
						}
						break;
					case 2:// 中级
						if (time == 3) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_second_core1", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_second_core1", curr_core);
							}
						} else if (time == 5) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_second_core2", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_second_core2", curr_core);
							}
						} else if (time == 7) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_second_core3", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_second_core3", curr_core);
							}
						}
						break;
					case 3:// 高级
						if (time == 3) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_third_core1", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_third_core1", curr_core);
							}
						} else if (time == 5) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_third_core2", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_third_core2", curr_core);
							}
						} else if (time == 7) {
							if (curr_core > SettingsValus.getValusInt(game.this,
									"fast_third_core3", 0)) {
								SettingsValus.setValusInt(game.this,
										"fast_third_core3", curr_core);
							}
						}
						break;
					}

					customDialog = new CustomDialog(game.this);
					customDialog.setTitle("时间到！");
					customDialog.setContent("\t小朋友：你的得分是：\n"
							+ String.valueOf(curr_core) + "\n\t\t继续加油！");
					customDialog.setCancelButtonVisibility(false);
					customDialog.setOkButton("确定",
							new android.view.View.OnClickListener() {

								public void onClick(View v) {
									customDialog.cancel();
									finish();
								}
							});
					// No cancel listener is attached here, so only the OK button calls finish();
					// the exam-end dialog below adds one.
					customDialog.setCancelable(true);
					customDialog.show();
				}

				public void remainFiveMinutes() {
				}
			});
		} else if (mode == 3) {// 考试模式
			// Exam mode reuses the timer image slot for a remaining-questions icon and shows the
			// count in place of a clock.
			text_timeing.setImageResource(R.drawable.left_number);
			remainTime.setVisibility(View.GONE);

			text_left_num.setVisibility(View.VISIBLE);
			text_left_num.setText(String.valueOf(testnum));
		}

		// This listener uses question views that are looked up further down, which works because
		// it only runs on a click after onCreate has finished.
		next = (Button) findViewById(R.id.nextIcon);
		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each Next press in exam mode consumes one question before the next is built;
				// with testnum = 20 the twentieth press brings it to 0 and ends the exam.
				if (mode == 3) {
					// 如果当前的题目数量已经完了
					testnum--;
					if (testnum == 0) {
						int correct_num = SettingsValus.getValusInt(game.this,
								"correct_num", 0);
						int incorrect_num = SettingsValus.getValusInt(
								game.this, "incorrect_num", 0);

						// 弹出一个对话框
						customDialog = new CustomDialog(game.this);
						customDialog.setTitle("考试结束！");
						// Integer percentage of the stored correct count over the exam length,
						// truncated: 17 right out of 30 gives 1700 / 30 = 56.
						int currcore = correct_num * 100 / currtestnum;
						// 对成绩进行保存
						switch (LevelInfo) {
						case 1:// 初级
							if (currtestnum == 20) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_first_core1", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_first_core1", currcore);
								}
							} else if (currtestnum == 50) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_first_core2", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_first_core2", currcore);
								}
							} else if (currtestnum == 100) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_first_core3", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_first_core3", currcore);
								}
							}
							break;
						case 2:// 中级
							if (currtestnum == 30) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_second_core1", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_second_core1", currcore);
								}
							} else if (currtestnum == 60) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_second_core2", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_second_core2", currcore);
								}
							} else if (currtestnum == 90) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_second_core3", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_second_core3", currcore);
								}
							}
							break;
						case 3:// 高级
							if (currtestnum == 30) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_third_core1", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_third_core1", currcore);
								}
							} else if (currtestnum == 60) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_third_core2", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_third_core2", currcore);
								}
							} else if (currtestnum == 90) {
								if (currcore > SettingsValus.getValusInt(
										game.this, "test_third_core3", 0)) {
									SettingsValus.setValusInt(game.this,
											"test_third_core3", currcore);
								}
							}
							break;

						}
						// a last question left unanswered is counted wrong only further down
						if (incorrect_num == 0 && check_num != 0) {
							// This text replaces the numeric one on screen, but the value saved
							// above is still currcore.
							customDialog.setContent("\t恭喜你！\n\t你考了 100 分！");
						} else {
							customDialog.setContent("\t小朋友：\n\t你的考试成绩是："
									+ String.valueOf(currcore) + "分\n\t继续加油！");
						}
						customDialog.setCancelButtonVisibility(false);
						customDialog.setOkButton("确定",
								new android.view.View.OnClickListener() {
									public void onClick(View v) {
										customDialog.cancel();

										finish();
									}
								});
						customDialog.setCancelable(true);
						// leaving the dialog with back ends the exam as OK does
						customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
						// Showing the dialog does not return from onClick: the counter update and
						// a fresh question below still run behind it.
						customDialog.show();
					}
					text_timeing.setImageResource(R.drawable.left_number);
					text_left_num.setText(String.valueOf(testnum));
				}

				// Speed and exam modes draw a new operator for each question; the first question,
				// built in onCreate, still uses the Operation from the intent.
				if (mode == 2 || mode == 3) {

					Random opRandom = new Random();
					// Math.abs of Integer.MIN_VALUE stays negative, but that value is divisible by
					// 4, so opIndex is always 0 to 3 and one case below always matches.
					int opIndex = Math.abs(opRandom.nextInt()) % 4;
					switch (opIndex) {
					case 0:// 加法
						Operation = 11;
						break;
					case 1:// 减法
						Operation = 12;
						break;
					case 2:
						// 乘法
						Operation = 13;
						break;
					case 3:
						// 除法
						Operation = 14;
						break;
					}
				}
				// A question left without any pick is charged as one incorrect answer before its
				// state is reset.
				if (check_num == 0) {
					int incorrect_num = SettingsValus.getValusInt(game.this,
							"incorrect_num", 0);
					incorrect_num++;
					SettingsValus.setValusInt(game.this, "incorrect_num",
							incorrect_num);
				}
				// Restores all four answer slots to clickable plain buttons, undoing the correct
				// and wrong marks set by check().
				ansText1.setBackgroundResource(R.drawable.answer_botton);
				ansText2.setBackgroundResource(R.drawable.answer_botton);
				ansText3.setBackgroundResource(R.drawable.answer_botton);
				ansText4.setBackgroundResource(R.drawable.answer_botton);
				ansText1.setEnabled(true);
				ansText2.setEnabled(true);
				ansText3.setEnabled(true);
				ansText4.setEnabled(true);

				// check must be 0 so gen_no fills the slots from ans1 again; range is zeroed here
				// and restored by setLevelInfo below.
				check = 0;
				range = 0;
				check_num = 0;
				result.setText("");
				result.setBackgroundResource(R.drawable.question);
				int correct_num = SettingsValus.getValusInt(game.this,
						"correct_num", 0);
				int incorrect_num = SettingsValus.getValusInt(game.this,
						"incorrect_num", 0);
				// The on-screen counters change only here, so a pick on the current question shows
				// up after the following Next press.
				text_correct.setText(String.valueOf(correct_num));
				text_incorrect.setText(String.valueOf(incorrect_num));
				// The order matters: range must be set before operands are drawn, the operands
				// before setOperation computes the result (possibly swapping them for
				// subtraction), and the result before outputRange excludes it from the
				// distractors.
				setLevelInfo();
				genrateQueNo();
				setOperation();
				outputRange();
				// The pool gets the answer first and the three distractors after it; outputRange
				// makes all four values distinct.
				arr.add(String.valueOf(operationResult));
				arr.add(String.valueOf(ran1));
				arr.add(String.valueOf(ran2));
				arr.add(String.valueOf(ran3));

				Random random = new Random();
				// Taking a random index from a pool shrinking through 4, 3, 2 and 1 entries puts
				// the four values in random order and leaves arr empty for the next question.
				for (int i = 0; i < 4; i++) {
					int index = random.nextInt(arr.size());
					gen_no(index);
				}
			}
		});

		// These lookups must come before the first question below, because genrateQueNo,
		// setOperation and gen_no write into these views.
		firstQuestionNumber = (TextView) findViewById(R.id.firstQueNo);
		secondQuestionNumber = (TextView) findViewById(R.id.secondQueNo);
		result = (TextView) findViewById(R.id.result);
		opr = (TextView) findViewById(R.id.operation);
		ansText1 = (TextView) findViewById(R.id.ans1);
		ansText2 = (TextView) findViewById(R.id.ans2);
		ansText3 = (TextView) findViewById(R.id.ans3);
		ansText4 = (TextView) findViewById(R.id.ans4);

		text_correct = ((TextView) this.findViewById(R.id.text_correct));
		text_incorrect = (TextView) this.findViewById(R.id.text_incorrect);

		// Builds the first question with the same chain the Next handler uses.
		setLevelInfo();
		genrateQueNo();
		setOperation();
		outputRange();
		arr.add(String.valueOf(operationResult));
		arr.add(String.valueOf(ran1));
		arr.add(String.valueOf(ran2));
		arr.add(String.valueOf(ran3));

		Random random = new Random();
		for (int i = 0; i < 4; i++) {
			int index = random.nextInt(arr.size());
			gen_no(index);
		}

		// 处理声音图标
		img_game_sound = (ImageView) this.findViewById(R.id.img_game_sound);
		img_game_help = (ImageView) this.findViewById(R.id.img_game_help);
		img_game_exit = (ImageView) this.findViewById(R.id.img_game_exit);

		// The icon follows the stored sound flag, which counts as on when it has never been set.
		sound_state = SettingsValus.getValusBoolean(this, "sound_state", true);
		if (sound_state) {
			img_game_sound.setImageResource(R.drawable.sound_on);
		} else {
			img_game_sound.setImageResource(R.drawable.sound_off);
		}
		img_game_sound.setOnClickListener(new soundlistener());
		img_game_exit.setOnClickListener(new exitlistener());
		img_game_help.setOnClickListener(new gamehelplistener());
	}

	/**
	 * Creates the popup once around layout at wrap-content size and focusable, then dismisses it
	 * if it is showing; later calls reuse the same window.
	 */
	private void initPopWindow() {
		Log.d("moon", "initPopWindow----");

		if (null == mPop) {
			mPop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setBackgroundDrawable(new BitmapDrawable());
		}
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("moon", " onKeyDown");

		// Back always finishes the activity: a showing popup is dismissed first, but the finish()
		// after the branches runs in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPop == null) {

				finish();
			} else {
				if (mPop.isShowing()) {
					mPop.dismiss();
				} else {
					finish();
				}
			}

			finish();

		}
		// Only Back is consumed; other keys, such as volume, keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Maps levels 1, 2 and 3 to operand ranges 10, 20 and 50; any other level leaves range
	 * unchanged.
	 */
	private void setLevelInfo() {
		if (LevelInfo > 0) {
			switch (LevelInfo) {
			case 1: // 初级
				range = 10;
				break;
			case 2: // 中级
				range = 20;
				break;
			case 3: // 高级
				range = 50;
				break;
			}
		}
	}

	int randomOne;
	int randomTwo;
	TextView firstQuestionNumber;
	TextView secondQuestionNumber;
	TextView result;
	TextView opr; // operation
	TextView ansText1, ansText2, ansText3, ansText4;
	Button next;

	// 生成题目号码
	private void genrateQueNo() {
		// Draws both operands for the current level; Math.ceil(Math.random() * range) gives 1 to
		// range, and 0 only if Math.random() returns exactly 0.
		Log.d("math",
				"----------entry genrateQueNo------------------");
		// Level 1 draws the first operand from 4 to 13 and the second from 1 to 10.
		if (LevelInfo == 1) {
			randomOne = (int) Math.ceil(Math.random() * range) + 3;
			randomTwo = (int) Math.ceil(Math.random() * range);
			// For division the operands are redrawn until the first is an exact multiple of the
			// second, so setOperation's integer division is exact; a pair that already divides is
			// kept, for example 12 and 4 giving 3.
			if (Operation == 14) {
				if (randomOne < randomTwo) {
					replaceRandomNo();
				}
				while ((randomOne % randomTwo) != 0) {
					// The redraw takes a dividend from 11 to 20 and a divisor from 1 to 3; divisor
					// 1 comes up about a third of the time and always divides, so the loop ends
					// soon.
					randomOne = (int) Math.ceil(Math.random() * range) + 10;
					randomTwo = (int) Math.ceil(Math.random() * 3);
				}
			}
		}
		// Level 2 draws both operands from 11 to 30; division redraws use a dividend from 11 to 30
		// and a divisor from 3 to 9.
		if (LevelInfo == 2) {
			randomOne = (int) Math.ceil(Math.random() * range) + 10;
			randomTwo = (int) Math.ceil(Math.random() * range) + 10;
			if (Operation == 14) {
				if (randomOne < randomTwo) {
					replaceRandomNo();
				}
				while ((randomOne % randomTwo) != 0) {
					randomOne = (int) Math.ceil(Math.random() * range) + 10;
					randomTwo = (int) Math.ceil(Math.random() * 7) + 2;
				}
			}
		}
		// Level 3 draws both operands from 21 to 70; division redraws use a dividend from 11 to 60
		// and a divisor from 6 to 15.
		if (LevelInfo == 3) {
			randomOne = (int) Math.ceil(Math.random() * range) + 20;
			randomTwo = (int) Math.ceil(Math.random() * range) + 20;
			if (Operation == 14) {
				if (randomOne < randomTwo) {
					replaceRandomNo();
				}
				while ((randomOne % randomTwo) != 0) {
					randomOne = (int) Math.ceil(Math.random() * range) + 10;
					randomTwo = (int) Math.ceil(Math.random() * 10) + 5;
				}
			}
		}
		firstQuestionNumber.setText(String.valueOf(randomOne));
		secondQuestionNumber.setText(String.valueOf(randomTwo));
	}

	/**
	 * Swaps the operands and updates both views, putting the larger number first for subtraction
	 * and before the division check.
	 */
	private void replaceRandomNo() {
		// randomOne exchange randomTwo
		int temp = randomOne;
		randomOne = randomTwo;
		randomTwo = temp;
		firstQuestionNumber.setText(String.valueOf(randomOne));
		secondQuestionNumber.setText(String.valueOf(randomTwo));
	}

	/**
	 * Shows the operator image and computes operationResult from the current operands; an
	 * Operation outside 11 to 14 leaves both the image and the previous result unchanged.
	 */
	private void setOperation() {
		Log.d("moon", "this.Operation =" + this.Operation);
		if (Operation > 0) {
			switch (Operation) {
			case 11: // 加法
				opr.setBackgroundResource(R.drawable.addition); // 放置加号
				operationResult = randomOne + randomTwo;
				break;
			case 12: // 减法
				opr.setBackgroundResource(R.drawable.substract);
				// Swapping keeps the difference non-negative: operands 5 and 9 become 9 − 5 = 4.
				if (randomOne < randomTwo) {
					replaceRandomNo();
				}
				operationResult = randomOne - randomTwo;
				break;
			case 13: // 乘法
				opr.setBackgroundResource(R.drawable.multiply);
				operationResult = randomOne * randomTwo;
				break;
			case 14: // 除法
				opr.setBackgroundResource(R.drawable.divide);
				// The division is exact, since genrateQueNo made randomOne a multiple of randomTwo
				// for this operator.
				operationResult = randomOne / randomTwo;
				break;
			}
		}
	}

	/**
	 * Draws three wrong answers from 1 to plusRange and repeats the whole draw until none equals
	 * the answer and all three differ.
	 */
	private void outputRange() {
		// Addition and subtraction draw from 1 to 2 × range (20 at level 1), multiplication up to
		// range² (2500 at level 3), and division up to range itself; for example, 4 + 7 = 11 at
		// level 1 yields distractors from 1 to 20 other than 11.
		int plusRange = range * 2;
		if (Operation == 13) {
			plusRange = range * range;
		}
		if (Operation == 14) {
			plusRange = range;
		}
		do {
			ran1 = (int) Math.ceil(Math.random() * plusRange);
			ran2 = (int) Math.ceil(Math.random() * plusRange);
			ran3 = (int) Math.ceil(Math.random() * plusRange);
		} while (operationResult == ran1 || operationResult == ran2
				|| operationResult == ran3 || ran1 == ran2 || ran1 == ran3
				|| ran2 == ran3);
	}

	int ran1;
	int ran2;
	int ran3;
	/**
	 * Pool of the four answer strings for one question, filled after outputRange and emptied by
	 * the four gen_no calls.
	 */
	ArrayList<String> arr = new ArrayList<String>();
	/**
	 * Index of the next answer slot gen_no fills, 0 to 3; it reaches 4 once a question is laid out
	 * and must be reset before the next one.
	 */
	int check = 0;

	/**
	 * Moves the pool entry at index into the next free slot and removes it from the pool; once
	 * check is 4 no case matches, so a fifth call would only drop an entry.
	 */
	private void gen_no(int index) {
		switch (check) {
		case 0:
			ansText1.setText(arr.get(index));
			break;
		case 1:
			ansText2.setText(arr.get(index));
			break;
		case 2:
			ansText3.setText(arr.get(index));
			break;
		case 3:
			ansText4.setText(arr.get(index));
			break;
		}
		check++;

		arr.remove(index);
	}

	private ImageView text_timeing;
	private TextView text_left_num;

	/**
	 * This public handler taking a View has the form a layout's android:onClick attribute calls;
	 * nothing in this class registers it as a listener.
	 */
	public void check(View v) {
		Log.d("moon", "check =");
		// Reads the stored sound flag on every pick, so a toggle by soundlistener takes effect at
		// once.
		boolean sound_state = SettingsValus.getValusBoolean(this,
				"sound_state", true);
		switch (v.getId()) {

		case R.id.ans1:
			if (operationResult == Integer.parseInt((String) ansText1.getText())) {
				// Only the first pick on a question is scored; check_num then blocks both counters
				// until Next resets it, so a right answer after a wrong one changes only the
				// display.
				if (check_num == 0) {
					int correct_num = SettingsValus.getValusInt(this,
							"correct_num", 0);
					correct_num++;

					check_num++;
					SettingsValus.setValusInt(this, "correct_num", correct_num);
				}
				// A correct pick reveals the result in the question, marks the other three slots
				// wrong and disables all four, which ends the question until Next.
				ansText1.setBackgroundResource(R.drawable.correct);
				ansText1.setText("");
				result.setText(String.valueOf(operationResult));
				result.setBackgroundResource(R.drawable.numberbg_top);
				ansText1.setEnabled(false);
				ansText2.setEnabled(false);
				ansText3.setEnabled(false);
				ansText4.setEnabled(false);
				ansText2.setBackgroundResource(R.drawable.wrong);
				ansText3.setBackgroundResource(R.drawable.wrong);
				ansText4.setBackgroundResource(R.drawable.wrong);
				ansText2.setText("");
				ansText3.setText("");
				ansText4.setText("");

				if (sound_state) {
					// Each sound gets its own MediaPlayer, released in the completion callback
					// once playback finishes.
					final MediaPlayer mp = MediaPlayer.create(this, R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp1) {
							mp1.release();
						}
					});
				}
			} else {
				// A wrong pick disables only this slot, so the player can keep trying the others.
				if (check_num == 0) {
					int incorrect_num = SettingsValus.getValusInt(this,
							"incorrect_num", 0);
					incorrect_num++;
					check_num++;
					SettingsValus.setValusInt(this, "incorrect_num",
							incorrect_num);
				}
				ansText1.setBackgroundResource(R.drawable.wrong);
				ansText1.setText("");
				// the emptied answer must not be parsed again
				ansText1.setEnabled(false);
				if (sound_state) {

					final MediaPlayer mp = MediaPlayer.create(this, R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp1) {
							mp1.release();
						}
					});
				}

			}
			break;
		case R.id.ans2:
			if (operationResult == Integer.parseInt((String) ansText2.getText())) {
				if (check_num == 0) {
					int correct_num = SettingsValus.getValusInt(this,
							"correct_num", 0);
					correct_num++;
					check_num++;
					SettingsValus.setValusInt(this, "correct_num", correct_num);
				}
				ansText2.setBackgroundResource(R.drawable.correct);
				ansText2.setText("");
				result.setText(String.valueOf(operationResult));
				result.setBackgroundResource(R.drawable.numberbg_top);
				ansText1.setEnabled(false);
				ansText2.setEnabled(false);
				ansText3.setEnabled(false);
				ansText4.setEnabled(false);
				ansText1.setBackgroundResource(R.drawable.wrong);
				ansText3.setBackgroundResource(R.drawable.wrong);
				ansText4.setBackgroundResource(R.drawable.wrong);
				ansText1.setText("");
				ansText3.setText("");
				ansText4.setText("");

				if (sound_state) {

					final MediaPlayer mp = MediaPlayer.create(this, R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp1) {
							// mp and mp1 refer to the same player here, since the listener is set
							// on mp.
							mp.release();
						}
					});
				}
			} else {
				if (check_num == 0) {
					int incorrect_num = SettingsValus.getValusInt(this,
							"incorrect_num", 0);
					incorrect_num++;
					check_num++;
					SettingsValus.setValusInt(this, "incorrect_num",
							incorrect_num);
				}
				ansText2.setBackgroundResource(R.drawable.wrong);
				ansText2.setText("");
				ansText2.setEnabled(false);
				if (sound_state) {

					final MediaPlayer mp = MediaPlayer.create(this, R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp1) {
							mp.release();
						}
					});
				}

			}
			break;
		case R.id.ans3:
			if (operationResult == Integer.parseInt((String) ansText3.getText())) {
				if (check_num == 0) {
					int correct_num = SettingsValus.getValusInt(this,
							"correct_num", 0);
					correct_num++;
					check_num++;
					SettingsValus.setValusInt(this, "correct_num", correct_num);
				}
				ansText3.setBackgroundResource(R.drawable.correct);
				ansText3.setText("");
				ansText1.setEnabled(false);
				ansText2.setEnabled(false);
				ansText4.setEnabled(false);
				ansText2.setBackgroundResource(R.drawable.wrong);
				ansText1.setBackgroundResource(R.drawable.wrong);
				ansText4.setBackgroundResource(R.drawable.wrong);
				ansText2.setText("");
				ansText1.setText("");
				ansText4.setText("");
				result.setText(String.valueOf(operationResult));
				result.setBackgroundResource(R.drawable.numberbg_top);
				ansText3.setEnabled(false);
				if (sound_state) {
					final MediaPlayer mp = MediaPlayer.create(this, R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp1) {
							mp.release();
						}
					});
				}
			} else {
				if (check_num == 0) {
					int incorrect_num = SettingsValus.getValusInt(this,
							"incorrect_num", 0);
					incorrect_num++;
					check_num++;
					SettingsValus.setValusInt(this, "incorrect_num",
							incorrect_num);
				}
				ansText3.setBackgroundResource(R.drawable.wrong);
				ansText3.setText("");
				ansText3.setEnabled(false);

				if (sound_state) {
					final MediaPlayer mp = MediaPlayer.create(this, R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp1) {
							mp.release();
						}
					});
				}

			}
			break;
		case R.id.ans4:
			if (operationResult == Integer.parseInt((String) ansText4.getText())) {
				if (check_num == 0) {
					int correct_num = SettingsValus.getValusInt(this,
							"correct_num", 0);
					correct_num++;
					check_num++;
					SettingsValus.setValusInt(this, "correct_num", correct_num);
				}
				ansText4.setBackgroundResource(R.drawable.correct);
				ansText4.setText("");
				ansText1.setEnabled(false);
				ansText2.setEnabled(false);
				ansText3.setEnabled(false);
				ansText2.setBackgroundResource(R.drawable.wrong);
				ansText3.setBackgroundResource(R.drawable.wrong);
				ansText1.setBackgroundResource(R.drawable.wrong);

				ansText2.setText("");
				ansText3.setText("");
				ansText1.setText("");
				result.setText(String.valueOf(operationResult));
				result.setBackgroundResource(R.drawable.numberbg_top);
				ansText4.setEnabled(false);

				if (sound_state) {
					final MediaPlayer mp = MediaPlayer.create(this, R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp1) {
							mp.release();
						}
					});
				}

			} else {
				if (check_num == 0) {
					int incorrect_num = SettingsValus.getValusInt(this,
							"incorrect_num", 0);
					incorrect_num++;
					check_num++;
					SettingsValus.setValusInt(this, "incorrect_num",
							incorrect_num);
				}

				ansText4.setBackgroundResource(R.drawable.wrong);
				ansText4.setText("");
				ansText4.setEnabled(false);

				if (sound_state) {
					final MediaPlayer mp = MediaPlayer.create(this, R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp1) {
							mp.release();
						}
					});
				}

			}
			break;
		}
	}

	@Override
	protected void onPostResume() {

		super.onPostResume();
	}

	/**
	 * Ends the session without saving a score; speed and exam bests are written only when the
	 * clock ends or the last exam question is passed.
	 */
	class exitlistener implements View.OnClickListener {
		public void onClick(View v) {
			game.this.finish();
		}
	}

	class gamehelplistener implements View.OnClickListener {

		/**
		 * Shows a help dialog whose text depends on mode; for a mode outside 1 to 3 it is shown
		 * with no title or content set, and its OK button only closes it.
		 */
		public void onClick(View v) {
			customDialog = new CustomDialog(game.this);
			if (mode == 1) {
				customDialog.setTitle("训练模式");
				customDialog
						.setContent("\n" + "可以选择难度等级和运算进行相应的训练。");

			} else if (mode == 2) {
				customDialog.setTitle("速算模式");
				customDialog
						.setContent("\n"
								+ "在规定时间（3/5/7分钟）内进行答题，答对一题得一分，答错一题则扣除一分");
			} else if (mode == 3) {
				customDialog.setTitle("考试模式");
				customDialog.setContent("\n" + "在规定题目数量进行答题，并且进行相应的计分。");
			}
			customDialog.setCancelButtonVisibility(false);
			customDialog.setOkButton("确定",
					new android.view.View.OnClickListener() {

						public void onClick(View v) {
							customDialog.cancel();
						}
					});
			customDialog.setCancelable(true);
			customDialog.show();

		}

	}

	/**
	 * Flips the stored sound flag and swaps the icon to match; a flag that has never been set
	 * counts as on, so the first tap turns sound off.
	 */
	class soundlistener implements View.OnClickListener {
		public void onClick(View v) {
			boolean sound = SettingsValus.getValusBoolean(game.this,
					"sound_state", true);
			if (sound == true) {
				SettingsValus.setValusBoolean(game.this, "sound_state", false);
				img_game_sound.setImageResource(R.drawable.sound_off);
			} else {
				SettingsValus.setValusBoolean(game.this, "sound_state", true);
				img_game_sound.setImageResource(R.drawable.sound_on);
			}
		}

	}
}
