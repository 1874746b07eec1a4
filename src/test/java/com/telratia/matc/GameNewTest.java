/*
 * Tests the GameNew activity, finding its views by plain numeric ids: operand digit images at
 * 10–11 and 13–14, result digits at 16–19, four choices at 22–28, counters at 5 and 6, the clock
 * at 8, and buttons at 20 and 29–31. shown reads a number back from the visible u_ digit
 * drawables. choice picks an enabled right or wrong choice by comparing it with the sum of the two
 * operands. Scores come from the stored correct_num and incorrect_num counts, and timed games are
 * run to their end by advancing the main looper.
 */
package com.telratia.matc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.onlinereport.onlinereport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameNewTest {
	/**
	 * The index of each drawable is the digit it shows, which shown finds by searching.
	 */
	private static final int[] DIGITS = { R.drawable.u_0, R.drawable.u_1, R.drawable.u_2, R.drawable.u_3,
			R.drawable.u_4, R.drawable.u_5, R.drawable.u_6, R.drawable.u_7, R.drawable.u_8, R.drawable.u_9 };
	private static final int[] CHOICES = { 22, 24, 26, 28 };

	@Before
	public void hostKnowsTheMedia() {
		// Runs before each test so that every sound player can load.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static GameNew play(int mode, int level, int operation, int time) {
		return start(mode, level, operation, time).get();
	}

	/**
	 * Returns the controller rather than the activity, so a test can pause and resume it.
	 */
	private static ActivityController<GameNew> start(int mode, int level, int operation, int time) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameNew.class);
		intent.putExtra("mode", mode);
		intent.putExtra("LevelInfo", level);
		intent.putExtra("Operation", operation);
		intent.putExtra("time", time);
		return Robolectric.buildActivity(GameNew.class, intent).setup();
	}

	/** The number that the digit images with these view ids show; a hidden image shows nothing. */
	private static int shown(GameNew game, int... ids) {
		int value = 0;
		for (int id : ids) {
			View digit = game.findViewById(id);
			// A hidden digit is skipped: a hidden tens image with u_7 reads as 7, while u_1 and
			// u_2 read as 12.
			if (digit.getVisibility() == View.VISIBLE) {
				int res = NewChildMathTest.drawableId(digit.getBackground());
				int d = 0;
				// A drawable missing from DIGITS runs the index past the end and fails with an
				// index error.
				while (DIGITS[d] != res) {
					d++;
				}
				value = value * 10 + d;
			}
		}
		return value;
	}

	private static TextView choice(GameNew game, boolean right) {
		// Each test here uses Operation 11 and takes the sum of the two operands as the right
		// answer.
		int sum = shown(game, 10, 11) + shown(game, 13, 14);
		for (int id : CHOICES) {
			TextView choice = (TextView) game.findViewById(id);
			// A choice disabled by an earlier tap is passed over.
			if (choice.isEnabled() && (Integer.parseInt(choice.getText().toString()) == sum) == right) {
				return choice;
			}
		}
		throw new AssertionError("no such choice");
	}

	private static int stored(String key) {
		return SettingsValus.getValusInt(RuntimeEnvironment.getApplication(), key, 0);
	}

	@Test
	public void rightChoiceCountsAndShowsTheResult() {
		GameNew game = play(1, 2, 11, 0);
		int sum = shown(game, 10, 11) + shown(game, 13, 14);
		choice(game, true).performClick();
		assertEquals(1, stored("correct_num"));
		assertEquals(0, stored("incorrect_num"));
		// View 5 counts right answers and view 6 counts wrong ones.
		assertEquals("1", ((TextView) game.findViewById(5)).getText().toString());
		assertEquals(sum, shown(game, 16, 17, 18, 19));
		for (int id : CHOICES) {
			// After the right answer, no choice can be tapped.
			assertFalse(game.findViewById(id).isEnabled());
		}
	}

	@Test
	public void onlyTheFirstTapCountsAndAWrongOneCountsWrong() {
		GameNew game = play(1, 1, 11, 0);
		TextView wrong = choice(game, false);
		wrong.performClick();
		assertFalse(wrong.isEnabled());
		// The right tap after a wrong one changes nothing: the counts stay at 0 and 1.
		choice(game, true).performClick();
		assertEquals(0, stored("correct_num"));
		assertEquals(1, stored("incorrect_num"));
		assertEquals("1", ((TextView) game.findViewById(6)).getText().toString());
	}

	@Test
	public void nextCountsAnUntouchedQuestionWrong() {
		GameNew game = play(1, 1, 11, 0);
		// View 20 moves on and counts an untouched question as wrong.
		game.findViewById(20).performClick();
		assertEquals(1, stored("incorrect_num"));
		assertEquals("1", ((TextView) game.findViewById(6)).getText().toString());
		// the next question is answered on its own: its first tap counts again
		choice(game, true).performClick();
		assertEquals(1, stored("correct_num"));
		game.findViewById(20).performClick();
		// A question answered before moving on is not counted again.
		assertEquals(1, stored("incorrect_num"));
	}

	@Test
	public void timedGameEndsWithItsScoreAndCanGoOn() {
		// The game starts from these stored counts, so with no taps the end score is 9 − 4 = 5.
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "correct_num", 9);
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "incorrect_num", 4);
		GameNew game = play(2, 3, 11, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		// After two of three minutes the clock shows one minute left and no dialog is open yet.
		assertEquals("00:01:00", ((TextView) game.findViewById(8)).getText().toString());
		assertEquals(null, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("得分是：5分"));
		// Cancel starts a new GameNew with the same level, time and mode, and finishes this one.
		dialog.findViewById(R.id.button_cancel).performClick();
		Intent again = shadowOf(game).getNextStartedActivity();
		assertEquals(GameNew.class.getName(), again.getComponent().getClassName());
		assertEquals(3, again.getIntExtra("LevelInfo", 0));
		assertEquals(3, again.getIntExtra("time", 0));
		assertEquals(2, again.getIntExtra("mode", 0));
		assertTrue(game.isFinishing());
	}

	/**
	 * Runs a five-minute game in mode 3 at this level to its end and returns the end dialog.
	 */
	private static Dialog endTest(int level, int correct, int incorrect) {
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "correct_num", correct);
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "incorrect_num", incorrect);
		play(3, level, 11, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void testGameKeepsTheBestScoreOfItsLevel() {
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "user_core2", 3);
		// 8 − 2 = 6 beats the stored 3, so 6 is kept, and the dialog names 3 as the previous best.
		Dialog dialog = endTest(2, 8, 2);
		assertEquals(6, stored("user_core2"));
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("历史最高分是：3分"));
		assertEquals(0, stored("user_core1"));

		// 4 − 0 = 4 is below 6, so the best stays at 6.
		endTest(2, 4, 0);
		assertEquals(6, stored("user_core2"));
	}

	@Test
	public void testGameOpensTheRankingWhenRegistered() {
		SettingsValus.setValusBoolean(RuntimeEnvironment.getApplication(), "register", true);
		Dialog dialog = endTest(1, 1, 0);
		// Once the player is registered, OK on the end dialog opens the online ranking.
		dialog.findViewById(R.id.button_ok).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(onlinereport.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void soundHelpAndExit() {
		ActivityController<GameNew> screen = start(2, 1, 11, 3);
		GameNew game = screen.get();
		// MediaPlayerBack is the background music player.
		ShadowMediaPlayer music = shadowOf(game.MediaPlayerBack);
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		// View 29 pauses the music and stores the sound as off.
		game.findViewById(29).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		assertFalse(SettingsValus.getValusBoolean(game, "sound_state", true));
		screen.pause().resume();
		// After pause and resume, the music must stay stopped while the sound is off.
		assertFalse(shadowOf(game.MediaPlayerBack).getState() == ShadowMediaPlayer.State.STARTED);
		game.findViewById(29).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.MediaPlayerBack).getState());
		// View 30 opens a dialog titled for this mode, and view 31 finishes the game.
		game.findViewById(30).performClick();
		assertEquals("速算模式", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText());
		game.findViewById(31).performClick();
		assertTrue(game.isFinishing());
	}
}
