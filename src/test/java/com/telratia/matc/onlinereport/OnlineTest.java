package com.telratia.matc.onlinereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telratia.matc.HttpUtil.GetDataFromSeverUtil;
import com.telratia.matc.R;
import com.telratia.matc.data.SettingsValus;
import com.telratia.matc.register.Register;

import gameserver.UserServlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { OnlineTest.RealTabActivity.class, OnlineTest.RealTabHost.class, OnlineTest.RealTabSpec.class,
		OnlineTest.StartingLocalActivityManager.class })
public class OnlineTest {

	/** The host's own tab shadows give an empty TabHost: these leave the real ones. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The host can't embed activities: each tab's activity is built here and its window handed back. */
	@Implements(LocalActivityManager.class)
	public static class StartingLocalActivityManager {
		static List<Activity> started = new ArrayList<Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			started.add(activity);
			return activity.getWindow();
		}
	}

	private HttpServer server;
	private Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		StartingLocalActivityManager.started.clear();
		server = UserServlet.start(Integer.parseInt(GetDataFromSeverUtil.SERVER.split(":")[1]));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Register register(String name) {
		Register screen = Robolectric.setupActivity(Register.class);
		((EditText) screen.findViewById(R.id.register_edit_username)).setText(name);
		screen.findViewById(R.id.register_button_ok).performClick();
		return screen;
	}

	private TabReportList ranking() throws InterruptedException {
		Robolectric.setupActivity(onlinereport.class);
		return loaded(0);
	}

	/** Waits for the page's loading thread and handles what it reported. */
	private static TabReportList loaded(int tab) throws InterruptedException {
		TabReportList page = (TabReportList) StartingLocalActivityManager.started.get(tab);
		for (long end = System.currentTimeMillis() + 10000; page.progressDialog.isShowing()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(page.progressDialog.isShowing());
		return page;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void registrationStoresTheNameOnTheServer() {
		SettingsValus.setValusInt(app, "user_core3", 12);
		Register screen = register("小明 1");
		assertEquals("恭喜，输入成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(SettingsValus.getValusBoolean(app, "register", false));
		assertTrue(screen.isFinishing());
		assertEquals("loginId|小明 1|score1|0|score2|0|score3|12", GetDataFromSeverUtil.qureySever("小明 1", "123"));
	}

	@Test
	public void aTakenNameKeepsTheScreenOpen() {
		GetDataFromSeverUtil.REGISTERSever("小红", "123", 0, 0, 0);
		Register screen = register("小红");
		assertEquals("抱歉，昵称已经存在！请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(SettingsValus.getValusBoolean(app, "register", false));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void nameRulesAndNoNetworkSendNothing() {
		register("");
		assertEquals("亲，您的昵称不能为空哦，谢谢！", ShadowToast.getTextOfLatestToast());
		register("1234567890123456");
		assertEquals("亲，您的昵称不能超过16位~！", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		register("小刚");
		assertEquals("亲，网络没连接，请连接网络！再试。", ShadowToast.getTextOfLatestToast());
		assertEquals("<#DATABASEEXCEPTION>", GetDataFromSeverUtil.qureySever("小刚", "123"));
		assertEquals("", GetDataFromSeverUtil.orderSever("小刚", "123", 1));
	}

	@Test
	public void rankingUploadsTheLocalBestAndListsThePlayersInOrder() throws Exception {
		GetDataFromSeverUtil.REGISTERSever("小红", "123", 30, 0, 0);
		GetDataFromSeverUtil.REGISTERSever("小刚", "123", 80, 0, 0);
		GetDataFromSeverUtil.REGISTERSever("小丽", "123", 0, 0, 0);
		register("小明");
		SettingsValus.setValusInt(app, "user_core1", 50);

		TabReportList page = ranking();
		assertEquals("loginId|小明|score1|50|score2|0|score3|0", GetDataFromSeverUtil.qureySever("小明", "123"));
		assertEquals("小明", ((TextView) page.findViewById(R.id.curr_user_name)).getText());
		assertEquals("50分", ((TextView) page.findViewById(R.id.curr_user_core)).getText());
		assertEquals("2", ((TextView) page.findViewById(R.id.curr_user_rank)).getText());
		ListView list = page.list_userInfo;
		assertEquals(3, list.getAdapter().getCount());
		String[][] expected = { { "1", "小刚", "80分" }, { "2", "小明", "50分" }, { "3", "小红", "30分" } };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected[i][0], text(row, R.id.user_age));
			assertEquals(expected[i][1], text(row, R.id.user_name));
			assertEquals(expected[i][2], text(row, R.id.user_core));
		}
	}

	@Test
	public void rankingWithoutNetworkSaysSo() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		TabReportList page = ranking();
		assertEquals("亲，网络没连接，请连接网络！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, page.list_userInfo.getAdapter().getCount());
	}

	@Test
	public void eachTabShowsItsLevel() throws Exception {
		SettingsValus.setValusInt(app, "user_core2", 40);
		onlinereport tabs = Robolectric.setupActivity(onlinereport.class);
		TabHost host = tabs.getTabHost();
		assertEquals(3, host.getTabWidget().getChildCount());
		host.setCurrentTab(1);
		TextView title = (TextView) host.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
		assertEquals("中级模式", title.getText());
		assertEquals(R.drawable.bg_tab_selected,
				shadowOf(host.getTabWidget().getChildAt(1).getBackground()).getCreatedFromResId());
		loaded(0);
		TabReportList page = loaded(1);
		assertEquals("40分", ((TextView) page.findViewById(R.id.curr_user_core)).getText());
	}
}
