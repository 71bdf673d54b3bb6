/*
 * Covers the article screen, its comment list, the page's file chooser, back-key handling, the
 * three paged lists, messages and common questions, each against the test server. Paged lists are
 * PullToRefreshListViews whose adapter appears only after the first page arrives. Its count
 * includes the list's header and loading footer, so a list showing r rows counts r + 2 and row 1
 * is the first one. Favourites and comments are topped up before some tests so a second page
 * exists.
 */
package com.lantetro.sxyykj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantetro.sxyykj.activity.*;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleTest extends AppTestBase {

	/**
	 * Starts the article screen for zjid and waits until its WebView has loaded a URL.
	 */
	private static ArticleContentActivity article(String zjid) throws Exception {
		ArticleContentActivity a = start(ArticleContentActivity.class, new Intent().putExtra("zjid", zjid).putExtra("title", "评论详情"));
		waitFor(() -> shadowOf((WebView) a.findViewById(R.id.article_content_wb_content)).getLastLoadedUrl() != null);
		return a;
	}

	/**
	 * The drawable resource behind the favourite icon: article_collect2 when kept, article_collect
	 * when not.
	 */
	private static int icon(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.article_content_iv_collect)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The adapter is null until the first page arrives, so callers wait here.
	 */
	private static ListView list(Activity a, int id) throws Exception {
		ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void articlePageShowsTogglesFavouriteOpensCommentsAndShares() throws Exception {
		loginSeedUser();
		ArticleContentActivity a = article("2");
		assertEquals(server.baseUrl() + "static/login/wenzhangxiangqing.html",
				shadowOf((WebView) a.findViewById(R.id.article_content_wb_content)).getLastLoadedUrl());
		// shownArticle records the zjid the page asked the server for.
		assertEquals("2", server.shownArticle);
		assertEquals("评论详情", text(a.getWindow().getDecorView(), R.id.article_content_tv_title));
		// The seeded user already keeps article 2, so the icon starts as kept; the first tap
		// removes it and the second adds spid 2 again.
		waitFor(() -> icon(a) == R.drawable.article_collect2);
		click(a, R.id.article_content_iv_collect);
		waitForToast("取消收藏成功");
		assertEquals(R.drawable.article_collect, icon(a));
		assertTrue(server.favourites.isEmpty());
		click(a, R.id.article_content_iv_collect);
		waitForToast("收藏成功");
		assertEquals(R.drawable.article_collect2, icon(a));
		assertEquals("2", server.favourites.getJSONObject(0).getString("spid"));
		// Both the message frame and the evaluate icon open the comment list for article 2.
		for (int id : new int[] { R.id.article_content_fl_message, R.id.article_content_iv_evaluate }) {
			click(a, id);
			assertEquals("2", opened(a, ArticleEvaluateListActivity.class).getStringExtra("zjid"));
		}
		for (int id : new int[] { R.id.share_tv_shareQQ, R.id.share_tv_shareWechat, R.id.share_tv_shareCircle }) {
			// lastShared is cleared each round so the checks read this round's share; every target
			// shares the same title and URL, and the dialog closes.
			OnekeyShare.lastShared = null;
			click(a, R.id.article_content_iv_FenXiang);
			ShadowDialog.getLatestDialog().findViewById(id).performClick();
			assertEquals("图书馆延长开放时间", OnekeyShare.lastShared.getTitle());
			assertEquals(server.baseUrl() + "static/login/wenzhangfenxiang.html?zjid=2", OnekeyShare.lastShared.getTitleUrl());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void articleLoggedOutAsksToLogIn() throws Exception {
		ArticleContentActivity a = article("2");
		for (int id : new int[] { R.id.article_content_iv_collect, R.id.article_content_fl_message, R.id.article_content_iv_evaluate }) {
			ShadowToast.reset();
			click(a, id);
			assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
			opened(a, LoginActivity.class);
		}
		// Logged-out taps changed nothing: the seeded favourite is still there.
		assertEquals(1, server.favourites.size());
		// logged in on the same page: the server says already kept, and the next tap un-keeps it
		loginSeedUser();
		click(a, R.id.article_content_iv_collect);
		waitForToast("该商文章收藏");
		assertEquals(R.drawable.article_collect2, icon(a));
		click(a, R.id.article_content_iv_collect);
		waitForToast("取消收藏成功");
		assertTrue(server.favourites.isEmpty());
	}

	@Test
	public void articleFileChooserGetsScaledCameraPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ArticleContentActivity a = article("1");
		// the camera app needs no permission of the app's; a declared one not granted would refuse it
		assertFalse(Arrays.asList(a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS)
				.requestedPermissions).contains(Manifest.permission.CAMERA));
		List<Uri> got = new ArrayList<>();
		WebChromeClient page = shadowOf((WebView) a.findViewById(R.id.article_content_wb_content)).getWebChromeClient();
		// The callback appends each answer, so got grows by one per chooser round.
		page.openFileChooser(got::add, "image/*", "");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.take_picture).performClick();
		// The camera is started for a result with EXTRA_OUTPUT naming the file; a 2000×1500 JPEG
		// is written there before the OK result.
		Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
		// The answer is a new file upload.png scaled down: at most 100 wide and still wider than
		// tall, as 2000×1500 was.
		assertEquals("upload.png", got.get(0).getLastPathSegment());
		Bitmap b = BitmapFactory.decodeFile(got.get(0).getPath());
		assertTrue(b.getWidth() <= 100 && b.getHeight() < b.getWidth());
		// the camera cancelled, an album photo with no file path, the chooser closed outside or by its button: one empty answer each
		Uri pick = Uri.parse("content://photos.test/7");
		shadowOf(a.getContentResolver()).setCursor(pick, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return 0; }
			public String getString(int column) { return null; }
			public void close() {}
		});
		// k = 1 cancels the camera, 2 returns the album Uri, 3 cancels the dialog, 4 taps its
		// cancel button; each adds exactly one null, so after round k there are k + 1 answers with
		// got.get(k) null.
		for (int k = 1; k <= 4; k++) {
			page.openFileChooser(got::add, "image/*", "");
			if (k <= 2) {
				ShadowDialog.getLatestDialog().findViewById(k == 1 ? R.id.take_picture : R.id.album).performClick();
				shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
						k == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(pick));
			} else if (k == 3) {
				ShadowDialog.getLatestDialog().cancel();
			} else {
				ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(k + 1, got.size());
			assertNull(got.get(k));
		}
	}

	@Test
	public void otherKeysKeepPagesOpenAndBackCloses() throws Exception {
		// Markup with % and # must reach loadDataWithBaseURL unchanged.
		String html = "<p>100% 完成 #1</p>";
		ProblemContentActivity p = start(ProblemContentActivity.class, new Intent().putExtra("title", "t").putExtra("content", html));
		assertEquals(html, shadowOf((WebView) p.findViewById(R.id.ProblemContent_activity_tv_content)).getLastLoadDataWithBaseURL().data);
		// On both pages a volume key leaves the page open and back finishes it.
		for (Activity a : new Activity[] { article("2"), p }) {
			a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertFalse(a.isFinishing());
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void commentsListAndPosting() throws Exception {
		loginSeedUser();
		ArticleContentActivity art = article("1");
		click(art, R.id.article_content_iv_evaluate);
		ArticleEvaluateListActivity a = start(ArticleEvaluateListActivity.class, next(art));
		InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard opens for the comment box without a tap.
		waitFor(() -> shadowOf(keyboard).isSoftInputVisible());
		ListView lv = list(a, R.id.evaluate_list_Activitylv_lv_Listview);
		// The first page, counted with header and footer.
		assertEquals(12, lv.getAdapter().getCount());
		click(a, R.id.evaluate_list_Activity_btn_ok);
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		type(a.getWindow().getDecorView(), R.id.evaluate_list_Activitylv_edt_intput, "好文章");
		click(a, R.id.evaluate_list_Activity_btn_ok);
		waitForToast("评论成功");
		// After posting, the list reloads its first page: the new comment is row 1 and the count
		// stays 12.
		waitFor(() -> "好文章".equals(((com.lantetro.sxyykj.bean.ArticleEvaluateBean) lv.getAdapter().getItem(1)).getInfo()));
		assertEquals(12, lv.getAdapter().getCount());
		assertEquals("", text(a.getWindow().getDecorView(), R.id.evaluate_list_Activitylv_edt_intput));
	}

	@Test
	public void commentCodes40012And40013() throws Exception {
		loginSeedUser();
		// The server refuses comments on article 16 with its own toast.
		ArticleEvaluateListActivity a = start(ArticleEvaluateListActivity.class, new Intent().putExtra("zjid", "16"));
		list(a, R.id.evaluate_list_Activitylv_lv_Listview);
		type(a.getWindow().getDecorView(), R.id.evaluate_list_Activitylv_edt_intput, "x");
		click(a, R.id.evaluate_list_Activity_btn_ok);
		waitForToast("该文章禁止评论");
		// Uid 99 is no user on the server, so posting as it is refused.
		CollegeApplication.getInstance().setActAndPwd("gone", "1", "99");
		a = start(ArticleEvaluateListActivity.class, new Intent().putExtra("zjid", "1"));
		list(a, R.id.evaluate_list_Activitylv_lv_Listview);
		type(a.getWindow().getDecorView(), R.id.evaluate_list_Activitylv_edt_intput, "x");
		click(a, R.id.evaluate_list_Activity_btn_ok);
		waitForToast("用户不存在，请重新登录");
		// Neither refused post was stored.
		assertEquals(13, server.comments.size());
	}

	@Test // a failed first load leaves no list; failed pulls end the spinner, and the next good pull fills the list
	public void pagedListsRecoverFromFailedLoads() throws Exception {
		loginSeedUser();
		// Every first load and pull of these three paths gets code 40004 until its reply override
		// is removed.
		String[] paths = { "appXEvaluation/selectXEvaluationBypingjiaid.ph", "appXShoucang/selectXShoucangByuserid.ph",
				"appXWenzzhang/selectXWenzzhangByuserid.ph" };
		for (String path : paths) {
			server.replies.put(path, "{\"code\":\"40004\"}");
		}
		Activity[] screens = { start(ArticleEvaluateListActivity.class, new Intent().putExtra("zjid", "1")),
				start(MyCollectActivity.class), start(MyEvaluateActivity.class) };
		int[] ids = { R.id.evaluate_list_Activitylv_lv_Listview, R.id.my_collect_Activity_lv_Listview, R.id.my_evaluate_Activity_lv_Listview };
		// Rows after recovery: the first page of comments for article 1, and the seeded user's one
		// favourite and two comments, each plus header and footer.
		int[] rows = { 12, 3, 4 };
		// All three screens failed their first load with the same toast.
		waitForToast("获取列表失败");
		for (int k = 0; k < 3; k++) {
			PullToRefreshListView ptr = screens[k].findViewById(ids[k]);
			assertNull(ptr.getRefreshableView().getAdapter());
			failedPullsEndTheSpinner(ptr, "获取列表失败");
			// Removing the override lets the next pull from the top load the real page.
			server.replies.remove(paths[k]);
			pull(ptr, false);
			ListView lv = list(screens[k], ids[k]);
			int n = rows[k];
			waitFor(() -> lv.getAdapter().getCount() == n && !ptr.isRefreshing());
		}
	}

	/**
	 * Eleven more favourites for user 1, articles 3 to 13, so with the seeded one there are 12.
	 */
	private static void addFavourites() {
		for (int i = 3; i <= 13; i++) {
			server.favourites.add(new JSONObject().fluentPut("spid", "" + i).fluentPut("userid", "1"));
		}
	}

	/**
	 * Eleven more comments by user 1, so with the seeded two there are 13.
	 */
	private static void addComments() {
		for (int i = 2; i <= 12; i++) {
			server.comments.add(new JSONObject().fluentPut("pingjiaid", "" + i).fluentPut("userid", "1").fluentPut("info", "x").fluentPut("time", "2016-10-01"));
		}
	}

	/**
	 * The first page counts 12, row 1 (child 1 minus the first visible position) has firstTitle, a
	 * pull from the end loads the rest to rows + 2, and clicking row 1 opens that article.
	 */
	private static void pagedListOpensArticle(Activity a, int id, int rows, String firstTitle, String firstZjid) throws Exception {
		PullToRefreshListView ptr = a.findViewById(id);
		ListView lv = list(a, id);
		assertEquals(12, lv.getAdapter().getCount());
		View first = lv.getChildAt(1 - lv.getFirstVisiblePosition());
		assertEquals(firstTitle, text(first, R.id.item_article_list_tv_title));
		pull(ptr, true);
		waitFor(() -> lv.getAdapter().getCount() == rows + 2);
		lv.performItemClick(first, 1, 1);
		assertEquals(firstZjid, opened(a, ArticleContentActivity.class).getStringExtra("zjid"));
	}

	@Test
	public void favouritesPageAndOpenArticle() throws Exception {
		loginSeedUser();
		addFavourites();
		// Twelve favourites; the first row is article 2.
		pagedListOpensArticle(start(MyCollectActivity.class), R.id.my_collect_Activity_lv_Listview, 12, "图书馆延长开放时间", "2");
	}

	@Test
	public void myCommentsPageAndOpenArticle() throws Exception {
		loginSeedUser();
		addComments();
		// Thirteen comments; the first row is article 12, 英语角活动.
		pagedListOpensArticle(start(MyEvaluateActivity.class), R.id.my_evaluate_Activity_lv_Listview, 13, "英语角活动", "12");
	}

	@Test
	public void pagedListsStopAtEmptyPageAndRefreshRestoresPullUp() throws Exception {
		loginSeedUser();
		addFavourites();
		addComments();
		Activity[] screens = { start(ArticleEvaluateListActivity.class, new Intent().putExtra("zjid", "1")),
				start(MyCollectActivity.class), start(MyEvaluateActivity.class) };
		int[] ids = { R.id.evaluate_list_Activitylv_lv_Listview, R.id.my_collect_Activity_lv_Listview, R.id.my_evaluate_Activity_lv_Listview };
		// Rows per list once every page is in; n adds the header and footer.
		int[] rows = { 12, 12, 13 };
		for (int k = 0; k < 3; k++) {
			PullToRefreshListView ptr = screens[k].findViewById(ids[k]);
			ListView lv = list(screens[k], ids[k]);
			int n = rows[k] + 2;
			pull(ptr, true);
			waitFor(() -> lv.getAdapter().getCount() == n);
			ShadowToast.reset();
			// A second pull from the end gets an empty page: a 没有更多了 toast, pull-up turned off by
			// PULL_FROM_START, and no rows added.
			pull(ptr, true);
			waitForToast("没有更多了");
			assertEquals(Mode.PULL_FROM_START, ptr.getMode());
			assertEquals(n, lv.getAdapter().getCount());
			// Refreshing from the top reloads only the first page and turns pull-up back on with
			// BOTH, so the next pull from the end loads the rest again.
			pull(ptr, false);
			waitFor(() -> ptr.getMode() == Mode.BOTH && lv.getAdapter().getCount() == 12);
			pull(ptr, true);
			waitFor(() -> lv.getAdapter().getCount() == n);
		}
	}

	@Test
	public void messagesShowUnreadDotAndTapMarksRead() throws Exception {
		ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class).setup();
		ListView lv = c.get().findViewById(R.id.my_message_Activity_iv_listvew);
		waitFor(() -> lv.getAdapter() != null);
		// Row 0 is a read message without the red dot; row 1 is unread and shows it.
		assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.item_my_message_iv_hongDian).getVisibility());
		assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.item_my_message_iv_hongDian).getVisibility());
		assertEquals("系统维护通知", text(lv.getChildAt(1), R.id.item_my_message_tv_message));
		// Tapping the unread one sets its state to "2" on the server and opens its text in
		// ProblemContentActivity.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		waitFor(() -> "2".equals(server.messages.getJSONObject(1).getString("state")));
		ProblemContentActivity p = start(ProblemContentActivity.class, next(c.get()));
		assertEquals("系统维护通知", text(p.getWindow().getDecorView(), R.id.ProblemContent_activity_tv_title));
		assertEquals("本周六凌晨系统维护。", shadowOf((WebView) p.findViewById(R.id.ProblemContent_activity_tv_content)).getLastLoadDataWithBaseURL().data);
		// Pause and resume reload the messages; populateItems lays out the rows again so the dot
		// can be read.
		c.pause().resume();
		shadowOf(lv).populateItems();
		assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.item_my_message_iv_hongDian).getVisibility());
	}

	@Test
	public void commonQuestionOpensItsAnswer() throws Exception {
		ChangJianProblemActivity a = start(ChangJianProblemActivity.class);
		ListView lv = a.findViewById(R.id.ChangJian_Priblem_Activityiv_listvew);
		waitFor(() -> lv.getAdapter() != null);
		// Two questions; the second one opens its answer as title and HTML content.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("忘记密码怎么办？", text(lv.getChildAt(1), R.id.item_changjian_problem_tv_name));
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		ProblemContentActivity p = start(ProblemContentActivity.class, next(a));
		assertEquals("忘记密码怎么办？", text(p.getWindow().getDecorView(), R.id.ProblemContent_activity_tv_title));
		assertEquals("请联系辅导员重置密码。", shadowOf((WebView) p.findViewById(R.id.ProblemContent_activity_tv_content)).getLastLoadDataWithBaseURL().data);
	}
}
