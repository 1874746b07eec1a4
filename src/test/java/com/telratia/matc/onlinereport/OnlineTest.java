/*
 * Tests registration and the online ranking against a local HttpServer. The server listens on the
 * port taken from GetDataFromSeverUtil.SERVER and passes the servlet's path to a UserServlet
 * instance. Custom shadows let a real TabActivity and TabHost run, and
 * StartingLocalActivityManager builds each tab's activity so a test can reach it through the
 * static started list. The screens' replies arrive through the main looper, so tests wait with
 * handleUntil, which sleeps and then runs whatever was posted there. listGate can hold
 * ranking-list requests, which lets a test catch a screen while it is still loading.
 */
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
import android.database.DataSetObserver;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The shadows below replace Robolectric's own for these four classes, in this test class only.
 */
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

	// With no methods, every TabSpec call runs the real code.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The host can't embed activities: each tab's activity is built here and its window handed back. */
	@Implements(LocalActivityManager.class)
	public static class StartingLocalActivityManager {
		/**
		 * Holds the tab activities in the order the tab host started them; it is static, so each
		 * test clears it first.
		 */
		static List<Activity> started = new ArrayList<Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			started.add(activity);
			// The TabHost shows this window's decor view as the tab content.
			return activity.getWindow();
		}
	}

	private HttpServer server;
	private Context app = RuntimeEnvironment.getApplication();
	/** While closed, the server holds each ranking list request. */
	private volatile CountDownLatch listGate = new CountDownLatch(0);

	@Before
	public void startServer() throws Exception {
		StartingLocalActivityManager.started.clear();
		UserServlet leaderboard = new UserServlet();
		// The port is the part of SERVER after its first colon, so the client's requests reach
		// this server on loopback.
		server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(GetDataFromSeverUtil.SERVER.split(":")[1])), 0);
		server.createContext("/game_server/servlet/UserServlet", exchange -> {
			// Only ranking-list queries wait at the gate; the others go straight to the servlet.
			if (exchange.getRequestURI().getQuery().startsWith("action=ORDER")) {
				try {
					// A latch at zero lets requests through at once; a test sets it to 1 to hold
					// them.
					listGate.await();
				} catch (InterruptedException e) {
					// The handler may throw only IOException, so the interrupt is wrapped.
					throw new IOException(e);
				}
			}
			leaderboard.handle(exchange);
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Opening the gate first frees any held request, so stop does not wait on it; stop(0)
		// allows no delay for open exchanges.
		listGate.countDown();
		server.stop(0);
	}

	/** Types the name, taps register and waits for the screen's answer. */
	private Register register(String name) throws InterruptedException {
		Register screen = Robolectric.setupActivity(Register.class);
		((EditText) screen.findViewById(R.id.register_edit_username)).setText(name);
		// The screen's answer is a new toast, so the count from before the tap is kept.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.register_button_ok).performClick();
		// The tap must return with the screen still open, before any reply has come.
		assertFalse("the tap waits for no server", screen.isFinishing());
		handleUntil(() -> ShadowToast.shownToastCount() != toasts);
		return screen;
	}

	/** Handles what other threads post to the main thread, until done or for 10 s at most. */
	private static void handleUntil(BooleanSupplier done) throws InterruptedException {
		// Sleeping gives the other thread time to post, and idle runs what it posted; after 10 s
		// the loop gives up and the caller's asserts decide.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String password() {
		return SettingsValus.getValusString(app, "user_password", "");
	}

	private TabReportList ranking() throws InterruptedException {
		Robolectric.setupActivity(onlinereport.class);
		return loaded(0);
	}

	private static TabReportList loaded(int tab) throws InterruptedException {
		return loaded((TabReportList) StartingLocalActivityManager.started.get(tab));
	}

	/** Waits for the page's loading thread and handles what it reported. */
	private static TabReportList loaded(TabReportList page) throws InterruptedException {
		// Loading has ended when the progress dialog closes, and the assert turns a timeout into a
		// failure here.
		handleUntil(() -> !page.progressDialog.isShowing());
		assertFalse(page.progressDialog.isShowing());
		return page;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void registrationStoresTheNameOnTheServer() throws Exception {
		// A level-3 best of 12 stored before registering must reach the server under the new name.
		SettingsValus.setValusInt(app, "user_core3", 12);
		Register screen = register("小明 & 1");
		assertEquals("恭喜，输入成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(SettingsValus.getValusBoolean(app, "register", false));
		assertTrue(screen.isFinishing());
		// The level-3 ranking lists the name with its score; a query with the stored password
		// returns the full record, and a wrong password returns the error marker.
		assertEquals("小明 & 1|score3|12", GetDataFromSeverUtil.orderSever("", "", 3));
		assertEquals("loginId|小明 & 1|score1|0|score2|0|score3|12", GetDataFromSeverUtil.qureySever("小明 & 1", password()));
		assertEquals("<#DATABASEEXCEPTION>", GetDataFromSeverUtil.qureySever("小明 & 1", "123"));
	}

	@Test
	public void aTakenNameKeepsTheScreenOpen() throws Exception {
		// The name is taken on the server first.
		GetDataFromSeverUtil.REGISTERSever("小红", "123", 0, 0, 0);
		Register screen = register("小红");
		assertEquals("抱歉，昵称已经存在！请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(SettingsValus.getValusBoolean(app, "register", false));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void nameRulesAndNoNetworkSendNothing() throws Exception {
		register("");
		assertEquals("亲，您的昵称不能为空哦，谢谢！", ShadowToast.getTextOfLatestToast());
		// A 16-character name is refused as too long.
		register("1234567890123456");
		assertEquals("亲，您的昵称不能超过16位~！", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, nothing reaches the server: the name is unknown there and the
		// level-1 list is empty.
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
		// A local level-1 best set after registering, to be uploaded when the ranking opens.
		SettingsValus.setValusInt(app, "user_core1", 50);

		// Holding list requests lets the test take the list before any rows can arrive.
		listGate = new CountDownLatch(1);
		Robolectric.setupActivity(onlinereport.class);
		ListView list = ((TabReportList) StartingLocalActivityManager.started.get(0)).list_userInfo;
		listGate.countDown();
		// For up to a second after the gate opens the main looper is not idled; the list staying
		// empty shows that rows are added only by a task posted to the main thread.
		for (long end = System.currentTimeMillis() + 1000; list.getAdapter().getCount() == 0
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertEquals("rows reach the list on its own thread", 0, list.getAdapter().getCount());
		TabReportList page = loaded(0);
		// Opening the ranking uploaded the local 50 for level 1.
		assertEquals("loginId|小明|score1|50|score2|0|score3|0", GetDataFromSeverUtil.qureySever("小明", password()));
		assertEquals("小明", ((TextView) page.findViewById(R.id.curr_user_name)).getText());
		assertEquals("50分", ((TextView) page.findViewById(R.id.curr_user_core)).getText());
		// Rank and list follow score order 80, 50, 30, and the player at 0 is left out, giving
		// three rows.
		assertEquals("2", ((TextView) page.findViewById(R.id.curr_user_rank)).getText());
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
		// With no active network, the page shows a toast and loads no rows.
		shadowOf(cm).setActiveNetworkInfo(null);
		TabReportList page = ranking();
		assertEquals("亲，网络没连接，请连接网络！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, page.list_userInfo.getAdapter().getCount());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialog() throws Exception {
		// The gate keeps the page loading while it is taken down.
		listGate = new CountDownLatch(1);
		ActivityController<TabReportList> leaving = Robolectric.buildActivity(TabReportList.class).setup();
		final boolean[] done = { false };
		// The adapter's change signal marks that the loading thread has finished.
		leaving.get().adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				done[0] = true;
			}
		});
		assertTrue(leaving.get().progressDialog.isShowing());
		// Destroying the page must close its progress dialog.
		leaving.pause().stop().destroy();
		assertFalse(leaving.get().progressDialog.isShowing());
		// Once the held request goes through, its late result must still reach the adapter.
		listGate.countDown();
		handleUntil(() -> done[0]);
	}

	@Test
	public void aPageWithoutLevelLoadsNoList() throws Exception {
		// There are three ranking tabs, so page 4 has no level and lists nothing.
		Intent fourth = new Intent(app, TabReportList.class).putExtra("currpage", 4);
		TabReportList page = loaded(Robolectric.buildActivity(TabReportList.class, fourth).setup().get());
		assertEquals(0, page.list_userInfo.getAdapter().getCount());
	}

	@Test
	public void repliesWithoutSomeFieldsStillLoad() throws Exception {
		final List<String> asked = new ArrayList<String>();
		// The server is replaced on the same port by one that answers each QUERY with a record
		// carrying only score2 = 5, and every other request with the error marker.
		server.stop(0);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			asked.add(query);
			byte[] body = (query.startsWith("action=QUERY") ? "loginId|小明|score2|5" : "<#DATABASEEXCEPTION>")
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		SettingsValus.setValusString(app, "user_name", "小明");
		SettingsValus.setValusInt(app, "user_core1", 50);
		SettingsValus.setValusInt(app, "user_core2", 3);
		ranking();
		// The error marker on the other requests gives this toast.
		assertEquals("亲，链接异常请重试！", ShadowToast.getTextOfLatestToast());
		List<String> uploads = new ArrayList<String>();
		for (String query : asked) {
			if (query.startsWith("action=UPLARDER")) {
				uploads.add(query.substring(query.indexOf("scoreid")));
			}
		}
		// Only level 1 is sent: the server has no score1 against the local 50, level 2's local 3
		// is below the server's 5, and level 3 has no local score.
		assertEquals(List.of("scoreid=1&score=50"), uploads);
	}

	@Test
	public void eachTabShowsItsLevel() throws Exception {
		SettingsValus.setValusInt(app, "user_core2", 40);
		onlinereport tabs = Robolectric.setupActivity(onlinereport.class);
		TabHost host = tabs.getTabHost();
		// Three tabs; selecting the second gives it the selected background.
		assertEquals(3, host.getTabWidget().getChildCount());
		host.setCurrentTab(1);
		TextView title = (TextView) host.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
		assertEquals("中级模式", title.getText());
		assertEquals(R.drawable.bg_tab_selected,
				shadowOf(host.getTabWidget().getChildAt(1).getBackground()).getCreatedFromResId());
		// Tab 0 is waited for first, then tab 1 shows the level-2 best of 40.
		loaded(0);
		TabReportList page = loaded(1);
		assertEquals("40分", ((TextView) page.findViewById(R.id.curr_user_core)).getText());
	}
}
