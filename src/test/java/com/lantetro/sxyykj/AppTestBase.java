package com.lantetro.sxyykj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.view.View;
import android.widget.EditText;

import backend.StubBackend;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantetro.sxyykj.bean.UserInfoEntity;
import com.lantetro.sxyykj.utils.FastJsonUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the stand-in backend once, points the app at it, and drives activities as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Port 0 takes any free port. Being static, one backend serves every test class in the JVM.
	 */
	protected static final StubBackend server = StubBackend.start(0);
	static {
		// Set in the static block so the address is in place before any test starts an activity.
		System.setProperty("sxyykj.server", server.baseUrl());
	}

	@Before
	public void resetState() {
		// Each test starts from the backend's initial data and with no user in memory.
		server.reset();
		UserInfoEntity.setUserInfoBean(null);
	}

	/** Idles the main looper until the condition holds (server answers arrive from a background thread). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The wait gives up after 10 seconds, sleeping 10 ms between rounds so the background
		// thread can deliver.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(10);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass makes a bare intent, or one taken from next(), target cls.
		return Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** The activity that the given one started last, as the system would start it. */
	protected static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Asserts that the activity started the given one next, and returns that intent. */
	protected static Intent opened(Activity from, Class<?> cls) {
		Intent intent = next(from);
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Drags the list as a finger would: down from the top to refresh, or up at the end for the next page. */
	protected static void pull(PullToRefreshListView ptr, boolean fromEnd) {
		ListView list = ptr.getRefreshableView();
		// the last row above the library's loading footer, or the top
		list.setSelection(fromEnd ? list.getCount() - 2 : 0);
		// Measures and lays out the list again so the new selection is in place before the drag
		// starts.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// A 400 px drag in ten steps of 40 px. It goes downward to refresh and upward to load
		// more.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, dy = fromEnd ? -400 : 400;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Idling for a second lets the release animation and the refresh callbacks run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A pull answered with 40004, then one with the server down: each shows its toast and ends the spinner. */
	protected static void failedPullsEndTheSpinner(PullToRefreshListView ptr, String code40004) throws Exception {
		for (String toast : new String[] { code40004, "网络不给力" }) {
			// The first pass gets 40004 from a working server. Only the second pass finds it down.
			server.down = toast.equals("网络不给力");
			ShadowToast.reset();
			pull(ptr, false);
			waitForToast(toast);
			org.junit.Assert.assertFalse(ptr.isRefreshing());
		}
		server.down = false;
	}

	/** Logs the seeded user in the way LoginActivity keeps it. */
	protected static void loginSeedUser() {
		UserInfoEntity user = FastJsonUtils.getBean(server.users.getJSONObject(0).toJSONString(), UserInfoEntity.class);
		// The stored imgurl is relative and is prefixed with the base URL, as at login.
		user.setImgurl(server.baseUrl() + user.getImgurl());
		UserInfoEntity.setUserInfoBean(user);
		// Assumes the seeded user's password is 123456.
		CollegeApplication.getInstance().setActAndPwd(user.getName(), "123456", user.getZjid());
		CollegeApplication.getInstance().SetLoginState(true);
	}
}
