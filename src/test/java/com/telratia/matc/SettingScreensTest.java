/*
 * Tests the three settings screens that start a GameNew. Each menu image opens a popup grid of
 * cells with an R.id.text label, and tapping a cell must close the popup. The start button must
 * reset the stored correct_num and incorrect_num to 0, finish the screen, and pass mode, LevelInfo
 * and, where the screen has them, Operation or time as extras. Views are found by plain numeric
 * ids.
 */
package com.telratia.matc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.setting.tainingmomodesetting;
import com.telratia.matc.setting.testmodesetting;
import com.telratia.matc.setting.timemodesetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	/** Taps the menu image with this id, then the popup cell at position; returns the cell's label. */
	private static String choose(Activity screen, int id, int position) {
		screen.findViewById(id).performClick();
		// The popup is read from the application's record of the latest one shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView();
		// A fresh cell is built for the position, both to read its label and to serve as the
		// clicked view.
		TextView cell = (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.text);
		// The click goes through the grid's item listener, which must dismiss the popup.
		grid.performItemClick(cell, position, position);
		assertFalse(popup.isShowing());
		return cell.getText().toString();
	}

	private static Intent start(Activity screen, int id) {
		// Counts are set to 7 so the reset to 0 can be seen; the default of -1 tells a stored 0
		// apart from a missing key.
		SettingsValus.setValusInt(screen, "correct_num", 7);
		SettingsValus.setValusInt(screen, "incorrect_num", 7);
		screen.findViewById(id).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0, SettingsValus.getValusInt(screen, "correct_num", -1));
		assertEquals(0, SettingsValus.getValusInt(screen, "incorrect_num", -1));
		Intent game = shadowOf(screen).getNextStartedActivity();
		assertEquals(GameNew.class.getName(), game.getComponent().getClassName());
		return game;
	}

	@Test
	public void trainingStartsTheChosenOperationAndLevel() {
		tainingmomodesetting screen = Robolectric.setupActivity(tainingmomodesetting.class);
		// Position 2 of the operation popup is sent as Operation 13 and sets the multi_setting
		// image.
		assertEquals("乘法", choose(screen, 1, 2));
		assertEquals(R.drawable.multi_setting, NewChildMathTest.drawableId(screen.findViewById(2).getBackground()));
		// Position 1 of the level popup is sent as LevelInfo 2, and view 6 takes view 5's place.
		assertEquals("中级", choose(screen, 6, 1));
		assertEquals(android.view.View.INVISIBLE, screen.findViewById(5).getVisibility());
		assertEquals(android.view.View.VISIBLE, screen.findViewById(6).getVisibility());
		Intent game = start(screen, 8);
		assertEquals(13, game.getIntExtra("Operation", 0));
		assertEquals(2, game.getIntExtra("LevelInfo", 0));
		assertEquals(1, game.getIntExtra("mode", 0));
	}

	@Test
	public void timedStartsTheChosenLevelAndDuration() {
		timemodesetting screen = Robolectric.setupActivity(timemodesetting.class);
		// Position 2 of the level popup is LevelInfo 3, and position 2 of the time popup is 7
		// minutes.
		assertEquals("高级", choose(screen, 2, 2));
		assertEquals("7分钟", choose(screen, 7, 2));
		assertEquals(R.drawable.time_50, NewChildMathTest.drawableId(screen.findViewById(7).getBackground()));
		Intent game = start(screen, 8);
		assertEquals(3, game.getIntExtra("LevelInfo", 0));
		assertEquals(7, game.getIntExtra("time", 0));
		assertEquals(2, game.getIntExtra("mode", 0));
	}

	@Test
	public void testStartsTheChosenLevelForFiveMinutes() {
		testmodesetting screen = Robolectric.setupActivity(testmodesetting.class);
		assertEquals("中级", choose(screen, 0, 1));
		// The test screen has only a level choice and sends time 5 and mode 3.
		Intent game = start(screen, 5);
		assertEquals(2, game.getIntExtra("LevelInfo", 0));
		assertEquals(5, game.getIntExtra("time", 0));
		assertEquals(3, game.getIntExtra("mode", 0));
	}

	@Test
	public void exitAndSoundOnTheTestScreen() {
		testmodesetting screen = Robolectric.setupActivity(testmodesetting.class);
		// View 6 turns the sound off, and view 7 closes the screen.
		screen.findViewById(6).performClick();
		assertFalse(SettingsValus.getValusBoolean(screen, "sound_state", true));
		assertEquals(R.drawable.sound_off, NewChildMathTest.drawableId(screen.findViewById(6).getBackground()));
		screen.findViewById(7).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backClosesAnOpenPopupBeforeTheScreen() {
		timemodesetting screen = Robolectric.setupActivity(timemodesetting.class);
		screen.findViewById(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The first back only dismisses the open popup; the second finishes the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShowing());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
