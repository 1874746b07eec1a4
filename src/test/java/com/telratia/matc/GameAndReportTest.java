package com.telratia.matc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class GameAndReportTest {
	private static final int[] ANSWERS = { R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4 };

	private static int number(game screen, int id) {
		return Integer.parseInt(((TextView) screen.findViewById(id)).getText().toString());
	}

	private static void answerRight(game screen) {
		int first = number(screen, R.id.firstQueNo);
		int second = number(screen, R.id.secondQueNo);
		int sign = NewChildMathTest.drawableId(screen.findViewById(R.id.operation).getBackground());
		int result = sign == R.drawable.addition ? first + second
				: sign == R.drawable.substract ? first - second
				: sign == R.drawable.multiply ? first * second : first / second;
		for (int id : ANSWERS) {
			if (number(screen, id) == result) {
				screen.findViewById(id).performClick();
				assertEquals(String.valueOf(result), ((TextView) screen.findViewById(R.id.result)).getText());
				return;
			}
		}
		throw new AssertionError("no right answer offered");
	}

	@Test
	public void perfectTestIsStoredAndReportedInRed() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), game.class);
		intent.putExtra("Operation", 14);
		intent.putExtra("LevelInfo", 1);
		intent.putExtra("mode", 3);
		intent.putExtra("testnum", 20);
		game screen = Robolectric.buildActivity(game.class, intent).setup().get();
		for (int left = 20; left > 0; left--) {
			assertEquals(String.valueOf(left), ((TextView) screen.findViewById(R.id.leftnum)).getText());
			answerRight(screen);
			screen.findViewById(R.id.nextIcon).performClick();
		}
		assertEquals(100, SettingsValus.getValusInt(screen, "test_first_core1", 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("100"));

		report scores = Robolectric.setupActivity(report.class);
		TextView best = (TextView) scores.findViewById(R.id.test_first_core1);
		TextView other = (TextView) scores.findViewById(R.id.fast_fisrt_core1);
		assertEquals("100", best.getText());
		assertEquals(0xffff0000, best.getCurrentTextColor());
		assertEquals("0", other.getText());
		assertEquals(0xff333333, other.getCurrentTextColor());
		scores.findViewById(R.id.page_image_back_id).performClick();
		assertTrue(scores.isFinishing());
	}

	@Test
	public void timedGameStoresItsBestForItsLevelAndDuration() {
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "correct_num", 7);
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "incorrect_num", 2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), game.class);
		intent.putExtra("Operation", 11);
		intent.putExtra("LevelInfo", 2);
		intent.putExtra("mode", 2);
		intent.putExtra("time", 5);
		game screen = Robolectric.buildActivity(game.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(5, SettingsValus.getValusInt(screen, "fast_second_core2", 0));
		assertEquals(0, SettingsValus.getValusInt(screen, "fast_second_core1", 0));
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()
				.contains("5"));
	}
}
