/*
 * Robolectric tests that drive the app's screens through the guide, the adverts, the four main
 * tabs, the home and topic article lists, services, search, the local database and failed loads.
 * The base class supplies `server`, whose data and canned `replies` each test edits before or
 * between steps. Loads are asynchronous, so each step waits with `waitFor` or `waitForToast`
 * before checking what was shown or which activity was started next. The static helpers at the top
 * imitate gestures and read views: `drag` swipes a pager, `page` finds the visible page, and
 * `rows`/`tapRow` map data rows to adapter positions past any list headers.
 */
package com.lantetro.sxyykj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantetro.sxyykj.activity.ADActivity;
import com.lantetro.sxyykj.activity.ArticleContentActivity;
import com.lantetro.sxyykj.activity.GuidanceActivity;
import com.lantetro.sxyykj.activity.SearchActivity;
import com.lantetro.sxyykj.activity.ServiceContentActivity;
import com.lantetro.sxyykj.fragment.MainFrament;
import com.lantetro.sxyykj.fragment.MyFragment;
import com.lantetro.sxyykj.fragment.ServiceFragment;
import com.lantetro.sxyykj.fragment.TopicFargment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class BrowseTest extends AppTestBase {

	/** A finger drag across the view, then frames until the pager settles. */
	static void drag(View v, int dx) {
		// The drag starts at the view's centre and moves only horizontally. A negative dx moves
		// the finger left, which takes a ViewPager to the next page; a positive dx takes it back.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// There are ten MOVE events, 10 ms apart, each a tenth of dx further along. For dx =
			// -200 the finger moves 20 px per step, so the pager sees a gradual drag past its
			// touch slop rather than a single jump.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
		}
		// The finger lifts 10 ms after the last move, at the full offset.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
		// This runs the posted work and frames for one simulated second, so the settle scroll
		// started by the UP event can play out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The clock is now past the animation, so the first call applies the scroller's end
		// position. The second call finds the scroller finished and completes the scroll, which
		// leaves the pager on its new item.
		v.computeScroll();
		v.computeScroll();
	}

	/** The page the pager shows now. */
	static View page(ViewPager p) {
		// With no padding, pages are laid out one pager width apart, so the visible page is the
		// child whose left edge equals currentItem × width. For example, item 1 on a 480 px pager
		// is the child at left 480.
		for (int i = 0; i < p.getChildCount(); i++) {
			if (p.getChildAt(i).getLeft() == p.getCurrentItem() * p.getWidth()) {
				return p.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	static void tapPage(ViewPager p) {
		// The tap goes to the page view itself, so the click listener the adapter put on that page
		// decides what opens.
		page(p).performClick();
	}

	static int rows(AbsListView l) {
		// A list with no adapter yet counts as zero rows. For a ListView, the adapter count
		// includes header and footer views, so both are subtracted. For example, 12 entries with
		// one header and one footer give 10 rows.
		int n = l.getAdapter() == null ? 0 : l.getAdapter().getCount();
		return l instanceof ListView ? n - ((ListView) l).getHeaderViewsCount() - ((ListView) l).getFooterViewsCount() : n;
	}

	static void tapRow(AbsListView l, int k) {
		// Headers come first in ListView positions, so data row k sits at position headers + k;
		// with one header, row 3 is position 4. The same number is passed as both position and id,
		// and a fresh row view is built for the click.
		int p = (l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0) + k;
		l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
	}

	static View shown(MainActivity m) {
		// findFragmentById returns the most recently added fragment in the container. That is the
		// fragment of the tab just opened, the first time each tab is clicked.
		return m.getSupportFragmentManager().findFragmentById(R.id.main_fl_content).getView();
	}

	@Test
	public void guideSkipAndEnterOpenAds() throws Exception {
		GuidanceActivity g = start(GuidanceActivity.class);
		// The guide pager holds three pages.
		assertEquals(3, ((ViewPager) g.findViewById(R.id.xinshou_activity_viewpager)).getAdapter().getCount());
		// Skipping both opens the adverts and finishes the guide.
		click(g, R.id.xinshou_activity_iv_tiaoguo);
		opened(g, ADActivity.class);
		assertTrue(g.isFinishing());
		// the next launch, the guide once shown, goes straight on
		g = start(GuidanceActivity.class);
		opened(g, ADActivity.class);
		assertTrue(g.isFinishing());
		// After SetFirst(false) the guide stays open again, so its pages can be swiped.
		CollegeApplication.getInstance().SetFirst(false);
		g = start(GuidanceActivity.class);
		View pager = g.findViewById(R.id.xinshou_activity_viewpager), enter = g.findViewById(R.id.xinshou_activity_btn_jinru);
		// Two left drags go from page 0 to page 2. The enter button is still gone on the middle
		// page and is visible on the last.
		drag(pager, -200);
		assertEquals(View.GONE, enter.getVisibility());
		drag(pager, -200);
		assertEquals(View.VISIBLE, enter.getVisibility());
		click(g, R.id.xinshou_activity_btn_jinru);
		opened(g, ADActivity.class);
	}

	@Test
	public void adsShowOpenLinkAndLeavePastLast() throws Exception {
		ADActivity a = start(ADActivity.class);
		ViewPager p = (ViewPager) a.findViewById(R.id.ad_activity_viewpager);
		// The adverts arrive asynchronously, so the pager has no adapter until they do.
		waitFor(() -> p.getAdapter() != null);
		assertEquals(2, p.getAdapter().getCount());
		// Tapping the first advert starts an intent. Starting ServiceContentActivity with that
		// intent must load the advert's link into its WebView.
		tapPage(p);
		Intent link = next(a);
		WebView web = (WebView) start(ServiceContentActivity.class, link).findViewById(R.id.service_content_wbebvice);
		assertEquals("https://www.example.com/ad1", shadowOf(web).getLastLoadedUrl());
		// A right drag on the first page has nowhere to go, so the left drag that follows lands on
		// the last advert, item 1. Paging between adverts must start nothing.
		drag(p, 200);
		drag(p, -200);
		assertEquals(1, p.getCurrentItem());
		assertNull(next(a));
		// A further left drag past the last advert leaves for MainActivity.
		drag(p, -200);
		opened(a, MainActivity.class);
		// With no adverts, the activity moves on by itself once the empty reply arrives, so the
		// test waits for a started activity before checking it.
		server.ads.clear();
		ADActivity none = start(ADActivity.class);
		waitFor(() -> shadowOf(none).peekNextStartedActivity() != null);
		opened(none, MainActivity.class);
	}

	@Test
	public void mainTabsShowTheirFragmentsAndSearchOpens() throws Exception {
		MainActivity m = start(MainActivity.class);
		Fragment[] f = new Fragment[4];
		int[] tabs = { R.id.main_tv_home, R.id.main_tv_topic, R.id.main_tv_service, R.id.main_tv_my };
		Class<?>[] kinds = { MainFrament.class, TopicFargment.class, ServiceFragment.class, MyFragment.class };
		// Each tab click must show a fragment of the expected class while every earlier tab's
		// fragment is hidden. The earlier fragments are kept rather than removed, which is why
		// their references stay valid.
		for (int i = 0; i < 4; i++) {
			click(m, tabs[i]);
			f[i] = m.getSupportFragmentManager().findFragmentById(R.id.main_fl_content);
			assertEquals(kinds[i], f[i].getClass());
			for (int j = 0; j < i; j++) {
				assertTrue(f[j].isHidden());
			}
		}
		// Going back home must show the first fragment again and hide the last.
		click(m, R.id.main_tv_home);
		assertTrue(f[0].isVisible() && f[3].isHidden());
		click(m, R.id.main_tv_search);
		opened(m, SearchActivity.class);
	}

	@Test
	public void homeCategoriesListPageAndOpenArticles() throws Exception {
		MainActivity m = start(MainActivity.class);
		View home = shown(m);
		ViewGroup cats = (ViewGroup) home.findViewById(R.id.main_frgament_ll_topCategory);
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.main_frgament_lv_Listview);
		ListView list = ptr.getRefreshableView();
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_event);
		// The test waits for two category tabs, the first page of ten rows from the first category
		// and the banner adapter.
		waitFor(() -> cats.getChildCount() == 2 && rows(list) == 10 && banner.getAdapter() != null);
		assertEquals("校园新闻", ((TextView) cats.getChildAt(0)).getText());
		// The current banner page opens the article with zjid "1".
		tapPage(banner);
		assertEquals("1", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
		// A pull with true loads the next page and adds 3 rows, 10 → 13. The next such pull finds
		// nothing more, shows the end-of-list toast and turns off pulling from the end. A pull
		// with false reloads page one and turns both directions back on.
		pull(ptr, true);
		waitFor(() -> rows(list) == 13);
		pull(ptr, true);
		waitForToast("没有更多了");
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		pull(ptr, false);
		waitFor(() -> rows(list) == 10 && ptr.getMode() == Mode.BOTH);
		// The fourth data row opens article "4".
		tapRow(list, 3);
		assertEquals("4", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
		TextView count = (TextView) home.findViewById(R.id.tv_viewpager_indicator);
		String cover;
		// Image loading is paused so the banner's request stays pending and its URI is still
		// recorded for the view. It is resumed in finally so that later image loads are not held
		// back.
		ImageLoader.getInstance().pause();
		try {
			// The second category has a single article, so the list shows one row and the
			// indicator reads 1/1 once the banner is rebuilt.
			cats.getChildAt(1).performClick();
			waitFor(() -> rows(list) == 1 && "1/1".equals(count.getText().toString()));
			cover = ImageLoader.getInstance().getLoadingUriForView((ImageView) page(banner).findViewById(R.id.img_viewpager));
		} finally {
			ImageLoader.getInstance().resume();
		}
		// The recorded value can carry extra text after the URL, so only its start is compared.
		assertTrue(cover, cover.startsWith(server.baseUrl() + "img/cover14.png"));
		tapRow(list, 0);
		assertEquals("14", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
		tapPage(banner);
		assertEquals("14", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
	}

	@Test
	public void topicCategoriesListPageAndOpenArticles() throws Exception {
		// Marking this article as recommended gives the second category a banner entry, the one
		// that opens "17" below.
		server.articles.getJSONObject(16).put("tuijian", "1");
		MainActivity m = start(MainActivity.class);
		click(m, R.id.main_tv_topic);
		View topic = shown(m);
		ViewGroup cats = (ViewGroup) topic.findViewById(R.id.main_frgament_ll_topCategory);
		PullToRefreshListView ptr = (PullToRefreshListView) topic.findViewById(R.id.main_frgament_lv_Listview);
		ListView list = ptr.getRefreshableView();
		ViewPager banner = (ViewPager) topic.findViewById(R.id.viewpager_event);
		// The first topic category has two rows.
		waitFor(() -> cats.getChildCount() == 2 && rows(list) == 2 && banner.getAdapter() != null);
		assertEquals("学习交流", ((TextView) cats.getChildAt(0)).getText());
		tapPage(banner);
		assertEquals("15", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
		TextView count = (TextView) topic.findViewById(R.id.tv_viewpager_indicator);
		cats.getChildAt(1).performClick();
		waitFor(() -> rows(list) == 1 && "1/1".equals(count.getText().toString()));
		tapPage(banner);
		assertEquals("17", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
		// One row is less than a full page, so pulling for more only toasts and leaves
		// PULL_FROM_START.
		pull(ptr, true);
		waitForToast("没有更多了");
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		// Moving this article into category "4" makes the refreshed list two rows long, with "17"
		// now second. This shows that the refresh queries the server again.
		server.articles.getJSONObject(15).put("flid", "4");
		pull(ptr, false);
		waitFor(() -> rows(list) == 2 && ptr.getMode() == Mode.BOTH);
		tapRow(list, 1);
		assertEquals("17", opened(m, ArticleContentActivity.class).getStringExtra("zjid"));
	}

	@Test
	public void servicesOpenLinkOrContent() throws Exception {
		MainActivity m = start(MainActivity.class);
		click(m, R.id.main_tv_service);
		AbsListView grid = (AbsListView) shown(m).findViewById(R.id.serview_frament_gridview);
		waitFor(() -> rows(grid) == 2);
		// The first service has a link, which the WebView loads as a URL.
		tapRow(grid, 0);
		WebView web = (WebView) start(ServiceContentActivity.class, next(m)).findViewById(R.id.service_content_wbebvice);
		assertEquals("https://www.example.com/calendar", shadowOf(web).getLastLoadedUrl());
		// The second service is shown by loading its HTML content as data, not as a URL.
		tapRow(grid, 1);
		web = (WebView) start(ServiceContentActivity.class, next(m)).findViewById(R.id.service_content_wbebvice);
		assertEquals(server.services.getJSONObject(1).getString("content"), shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void searchListsMatchesOrSaysNoneAndOpensArticle() throws Exception {
		MainActivity m = start(MainActivity.class);
		click(m, R.id.main_tv_search);
		SearchActivity s = start(SearchActivity.class, next(m));
		ListView list = (ListView) s.findViewById(R.id.search_listView);
		// Searching with an empty box must open no extra dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		click(s, R.id.search_tv_search);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// The term matches two articles; the second one is article "14".
		type(s.getWindow().getDecorView(), R.id.search_et_searchInfo, "通知");
		click(s, R.id.search_tv_search);
		waitFor(() -> rows(list) == 2);
		tapRow(list, 1);
		assertEquals("14", opened(s, ArticleContentActivity.class).getStringExtra("zjid"));
		// With no match, the list's empty view shows the not-found text.
		type(s.getWindow().getDecorView(), R.id.search_et_searchInfo, "火星");
		click(s, R.id.search_tv_search);
		waitFor(() -> rows(list) == 0 && list.getEmptyView() != null);
		assertEquals("未找到相关文章", ((TextView) list.getEmptyView()).getText().toString());
	}

	@Test
	public void localDatabaseExistsAtVersion1() {
		// Starting the guide is enough to create the local database, which must be at schema
		// version 1.
		start(GuidanceActivity.class);
		File db = RuntimeEnvironment.getApplication().getDatabasePath("BaoDingMall.db");
		assertTrue(db.exists());
		assertEquals(1, SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY).getVersion());
	}

	@Test
	public void serverDownToastsAndGoesOnAndCode40004Toasts() throws Exception {
		// While down, every request fails. The adverts screen still toasts and moves on to
		// MainActivity.
		server.down = true;
		ADActivity a = start(ADActivity.class);
		waitForToast("网络不给力");
		opened(a, MainActivity.class);
		MainActivity m = start(MainActivity.class);
		click(m, R.id.main_tv_topic);
		click(m, R.id.main_tv_service);
		// Four toasts in total since the test began, counting the one from the adverts; the latest
		// must be the network one.
		waitFor(() -> ShadowToast.shownToastCount() == 4);
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		server.down = false;
		// An article id the server doesn't know gives the fetch-failed toast.
		start(ArticleContentActivity.class, new Intent().putExtra("zjid", "999"));
		waitForToast("获取文章失败");
		// An unexpected code in the adverts reply must still lead to MainActivity.
		server.replies.put("appXGuanggao/selectGuanggao.ph", "{\"code\":\"40001\"}");
		ADActivity other = start(ADActivity.class);
		waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
		opened(other, MainActivity.class);
	}

	@Test // a failed first list leaves no list; failed pulls end the spinner, the next good pull fills it; banners stop at destroy
	public void homeAndTopicListsRecoverFromFailedLoads() throws Exception {
		// From here every article-list request answers 40004, until replies are cleared.
		server.replies.put("appXWenzzhang/selectXWenzzhangBytype.ph", "{\"code\":\"40004\"}");
		// The controller is kept so the activity can be taken through pause, stop and destroy at
		// the end.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager[] banners = new ViewPager[2];
		// These are the rows expected after recovery: ten on the home tab (a first page) and two
		// on the topic tab.
		int[] tabs = { R.id.main_tv_home, R.id.main_tv_topic }, rows = { 10, 2 };
		for (int k = 0; k < 2; k++) {
			click(c.get(), tabs[k]);
			View v = shown(c.get());
			PullToRefreshListView ptr = (PullToRefreshListView) v.findViewById(R.id.main_frgament_lv_Listview);
			ViewPager banner = banners[k] = (ViewPager) v.findViewById(R.id.viewpager_event);
			// The banner comes from another request, so it loads while the list fails with a
			// toast.
			waitFor(() -> banner.getAdapter() != null && "获取文章列表失败".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(ptr.getRefreshableView().getAdapter());
			failedPullsEndTheSpinner(ptr, "获取文章列表失败");
			// Clearing removes every canned reply, so the next refresh gets real data and must end
			// with the spinner stopped.
			server.replies.clear();
			pull(ptr, false);
			int n = rows[k];
			waitFor(() -> rows(ptr.getRefreshableView()) == n && !ptr.isRefreshing());
			// The failure is set up again for the topic tab's pass.
			server.replies.put("appXWenzzhang/selectXWenzzhangBytype.ph", "{\"code\":\"40004\"}");
		}
		c.pause().stop().destroy();
		// The pages are read after destroy, then five simulated seconds pass. Unchanged positions
		// show that no banner kept paging after the activity was gone.
		int home = banners[0].getCurrentItem(), topic = banners[1].getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(home + "|" + topic, banners[0].getCurrentItem() + "|" + banners[1].getCurrentItem());
	}
}
