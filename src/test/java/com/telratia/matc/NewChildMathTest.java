/*
 * Tests the main menu NewChildMath and the first-run guide. boot_count decides the path: at 0 the
 * menu stores 1, opens the guide and finishes; at 1 it shows its eight images and stores 2. Menu
 * images are found by plain ids 5 to 7. drawableId is shared with the other test classes to tell
 * which drawable resource a view shows.
 */
package com.telratia.matc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.guide.AndyViewPagerActivity;
import com.telratia.matc.onlinereport.onlinereport;
import com.telratia.matc.register.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewChildMathTest {

	/**
	 * Presets how many launches came before this one.
	 */
	private static void boots(int count) {
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "boot_count", count);
	}

	/**
	 * Robolectric records the resource id each drawable was loaded from.
	 */
	static int drawableId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void menuShowsItsEightImages() {
		boots(1);
		NewChildMath menu = Robolectric.setupActivity(NewChildMath.class);
		RelativeLayout layout = (RelativeLayout) menu.findViewById(R.id.main_menu_laoyout);
		// All eight children must be images with a background.
		assertEquals(8, layout.getChildCount());
		for (int i = 0; i < 8; i++) {
			assertTrue(layout.getChildAt(i) instanceof ImageView);
			assertTrue(layout.getChildAt(i).getBackground() != null);
		}
		assertEquals(2, SettingsValus.getValusInt(menu, "boot_count", 0));
	}

	@Test
	public void firstLaunchShowsTheGuideWhichLeadsToTheMenu() {
		boots(0);
		NewChildMath menu = Robolectric.setupActivity(NewChildMath.class);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(AndyViewPagerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(menu.isFinishing());
		assertEquals(1, SettingsValus.getValusInt(menu, "boot_count", 0));

		AndyViewPagerActivity guide = Robolectric.buildActivity(AndyViewPagerActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		int last = pager.getAdapter().getCount() - 1;
		// Idling the looper after the move lets the page listener redraw the dots.
		pager.setCurrentItem(last);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		assertEquals(R.drawable.dot_selected, drawableId(((ImageView) dots.getChildAt(last)).getDrawable()));
		assertEquals(R.drawable.dot_unselected, drawableId(((ImageView) dots.getChildAt(0)).getDrawable()));
		Button start = null;
		// A page frame without the button has no child, and null fails instanceof, so only the
		// last page's frame matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = ((FrameLayout) pager.getChildAt(i)).getChildAt(0);
			if (page instanceof Button) {
				start = (Button) page;
			}
		}
		// The start button opens the menu and finishes the guide.
		start.performClick();
		assertEquals(NewChildMath.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void rankingImageOpensRegistrationUntilRegistered() {
		boots(1);
		NewChildMath menu = Robolectric.setupActivity(NewChildMath.class);
		// View 5 opens Register until the register flag is set, and the online ranking after that.
		menu.findViewById(5).performClick();
		assertEquals(Register.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		SettingsValus.setValusBoolean(menu, "register", true);
		menu.findViewById(5).performClick();
		assertEquals(onlinereport.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundToggleAndExitConfirmation() {
		boots(1);
		NewChildMath menu = Robolectric.setupActivity(NewChildMath.class);
		// View 6 turns the sound off, storing false and showing sound_off.
		menu.findViewById(6).performClick();
		assertEquals(false, SettingsValus.getValusBoolean(menu, "sound_state", true));
		assertEquals(R.drawable.sound_off, drawableId(menu.findViewById(6).getBackground()));
		// View 7 asks first: cancel keeps the menu open, and OK finishes it.
		menu.findViewById(7).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_cancel).performClick();
		assertEquals(false, menu.isFinishing());
		menu.findViewById(7).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		assertTrue(menu.isFinishing());
	}
}
