/*
 * Drives the game activity through Robolectric in test mode (mode 3, sized by "testnum") and in
 * mode 2 (sized by "time"). It checks the scores stored through SettingsValus, the end dialog and
 * the report screen. result recomputes the expected answer from the two shown operands and the
 * drawable behind the operation view, and answerRight taps whichever answer view shows that value.
 * Main-looper time is advanced by hand so that sounds and countdowns can finish.
 */
package com.telratia.matc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.report.report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAndReportTest {
	/**
	 * The four answer views; answerRight searches them in this order.
	 */
	private static final int[] ANSWERS = { R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4 };

	private static int number(game screen, int id) {
		return Integer.parseInt(((TextView) screen.findViewById(id)).getText().toString());
	}

	private static int result(game screen) {
		int first = number(screen, R.id.firstQueNo);
		int second = number(screen, R.id.secondQueNo);
		// The operation is known only from the drawable resource its background was loaded from.
		int sign = NewChildMathTest.drawableId(screen.findViewById(R.id.operation).getBackground());
		// Any other sign counts as division in integer arithmetic, so 7 and 2 give 3.
		return sign == R.drawable.addition ? first + second
				: sign == R.drawable.substract ? first - second
				: sign == R.drawable.multiply ? first * second : first / second;
	}

	private static void answerRight(game screen) {
		int result = result(screen);
		for (int id : ANSWERS) {
			if (number(screen, id) == result) {
				screen.findViewById(id).performClick();
				// After a right tap, the result view must show the answer as text.
				assertEquals(String.valueOf(result), ((TextView) screen.findViewById(R.id.result)).getText());
				return;
			}
		}
		throw new AssertionError("no right answer offered");
	}

	/** Opens game at this level and mode, with its time or its number of questions. */
	private static game play(int level, int mode, String extra, int value) {
		// Gives each data source a length of 1000 ms so that the game's sound players can load
		// without real media.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), game.class);
		intent.putExtra("Operation", 11);
		intent.putExtra("LevelInfo", level);
		intent.putExtra("mode", mode);
		intent.putExtra(extra, value);
		// setup runs create, start and resume, so the first question is on screen when play
		// returns.
		return Robolectric.buildActivity(game.class, intent).setup().get();
	}

	@Test
	public void perfectTestIsStoredAndReportedInRed() {
		game screen = play(1, 3, "testnum", 20);
		// The remaining-count view reads 20 before the first answer and 1 before the last.
		for (int left = 20; left > 0; left--) {
			assertEquals(String.valueOf(left), ((TextView) screen.findViewById(R.id.leftnum)).getText());
			answerRight(screen);
			screen.findViewById(R.id.nextIcon).performClick();
		}
		// Twenty right answers out of twenty store 100 under the level-1 test key.
		assertEquals(100, SettingsValus.getValusInt(screen, "test_first_core1", 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("100"));

		report scores = Robolectric.setupActivity(report.class);
		TextView best = (TextView) scores.findViewById(R.id.test_first_core1);
		TextView other = (TextView) scores.findViewById(R.id.fast_fisrt_core1);
		assertEquals("100", best.getText());
		// The stored best is drawn red, while a zero score stays grey, 0xff333333.
		assertEquals(0xffff0000, best.getCurrentTextColor());
		assertEquals("0", other.getText());
		assertEquals(0xff333333, other.getCurrentTextColor());
		scores.findViewById(R.id.page_image_back_id).performClick();
		assertTrue(scores.isFinishing());
	}

	@Test
	public void aSkippedLastQuestionCostsItsShare() {
		// With two questions each one is worth 100 / 2 = 50, so one right answer plus one skipped
		// by tapping next twice gives 50分.
		game screen = play(1, 3, "testnum", 2);
		answerRight(screen);
		screen.findViewById(R.id.nextIcon).performClick();
		screen.findViewById(R.id.nextIcon).performClick();
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		assertTrue(content.getText().toString().contains("50分"));
	}

	@Test
	public void answerSoundsAreReleasedWhenDone() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Mode 1 with no question count: ans1 is tapped each round until both a right and a wrong
		// tap have been seen, for at most 50 rounds.
		game screen = play(1, 1, "testnum", 0);
		boolean right = false, wrong = false;
		for (int round = 0; round < 50 && !(right && wrong); round++) {
			boolean isRight = number(screen, R.id.ans1) == result(screen);
			screen.findViewById(R.id.ans1).performClick();
			// One second of looper time lets the 1000 ms sound end, after which the latest player
			// must have been released.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
			right |= isRight;
			wrong |= !isRight;
			screen.findViewById(R.id.nextIcon).performClick();
		}
		assertTrue(right && wrong);
	}

	@Test
	public void timedGameStoresItsBestForItsLevelAndDuration() {
		// Counts preset as if from earlier play; the stored best of 5 below matches 7 − 2.
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "correct_num", 7);
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "incorrect_num", 2);
		game screen = play(2, 2, "time", 5);
		// Five minutes of looper time runs the countdown to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(5, SettingsValus.getValusInt(screen, "fast_second_core2", 0));
		// Only the level-2 key changes; the level-1 key stays at 0.
		assertEquals(0, SettingsValus.getValusInt(screen, "fast_second_core1", 0));
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()
				.contains("5"));
	}
}
