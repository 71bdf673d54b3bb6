/*
 * Drives the account screens as a user would against the test server, which the base class resets
 * before each test along with the kept user: login, registration with an avatar, the mine tab,
 * info editing, settings and logout, password change, feedback, a restart and failed uploads.
 * Helpers type pipe-separated rows of field values and wait for each row's toast, walk the
 * camera-then-crop avatar flow, and open screens. Server answers arrive on a background thread, so
 * each check that depends on one waits for a toast or for the screen to finish.
 */
package com.lantetro.sxyykj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantetro.sxyykj.activity.*;
import com.lantetro.sxyykj.bean.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class AccountTest extends AppTestBase {

	private static CollegeApplication app() {
		return CollegeApplication.getInstance();
	}

	/**
	 * Each row is the field values then the expected toast, split on '|' with limit -1 so empty
	 * parts survive: "student1||请输入登录密码" types student1 and an empty password and expects that
	 * toast. Values stay typed after the row, and with no fields a row is only the toast. The
	 * toast shadow is reset before each click so a toast left from the previous row cannot satisfy
	 * the wait.
	 */
	private static void refuses(Activity a, int button, int[] fields, String... rows) throws Exception {
		for (String row : rows) {
			String[] v = row.split("\\|", -1);
			for (int i = 0; i < fields.length; i++) {
				type(a.getWindow().getDecorView(), fields[i], v[i]);
			}
			ShadowToast.reset();
			click(a, button);
			waitForToast(v[fields.length]);
		}
	}

	/**
	 * Taps a view of the newest dialog and idles the main looper so work the tap posts has run
	 * before the caller checks.
	 */
	private static void choose(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * The head opens the choice dialog, the photo item starts the camera, and an OK camera result
	 * starts a crop whose output Uri names the file. An 8×8 JPEG is written there before the crop
	 * result arrives, so the later upload has bytes; callers compare them with what the server
	 * got, or delete the file to make the upload fail.
	 */
	private static File pickAvatar(Activity a, int head) throws Exception {
		click(a, head);
		choose(R.id.dialog_genrenxinxi_touxing_paizhao);
		Intent camera = next(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = next(a);
		File f = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		return f;
	}

	/**
	 * A null name leaves the name field as the screen filled it from the intent, which
	 * registerThenLogin checks.
	 */
	private static LoginActivity login(Intent intent, String name, String pwd) {
		LoginActivity l = start(LoginActivity.class, intent);
		if (name != null) {
			type(l.getWindow().getDecorView(), R.id.login_et_suerName, name);
		}
		type(l.getWindow().getDecorView(), R.id.login_et_pwd, pwd);
		click(l, R.id.login_tv_login);
		return l;
	}

	/**
	 * A fresh MainActivity built through setup reads the login state of this moment, then switches
	 * to the mine tab.
	 */
	private static ActivityController<MainActivity> mine() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		click(c.get(), R.id.main_tv_my);
		return c;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test // a registered user logs in, is kept, and Main opens
	public void loginKeepsUserAndOpensMain() throws Exception {
		final LoginActivity l = login(new Intent(), "student1", "123456");
		// The login answer arrives off the main thread; the screen finishing marks that it was
		// handled.
		waitFor(() -> l.isFinishing());
		opened(l, MainActivity.class);
		UserInfoEntity u = UserInfoEntity.getUserInfoBean();
		assertEquals("1", u.getZjid());
		assertEquals("小明", u.getU_nick());
		assertEquals("0", u.getSex());
		assertEquals("student1", app().getUserName());
		assertEquals("1", app().getUid());
		assertTrue(app().isLogin());
	}

	@Test // each field check and the server's answers for an unknown name and a wrong password
	public void loginRefusesBadInput() throws Exception {
		LoginActivity l = start(LoginActivity.class);
		// The first five rows fail the screen's own checks; the last two reach the server, for an
		// unknown name and a wrong password.
		refuses(l, R.id.login_tv_login, new int[] { R.id.login_et_suerName, R.id.login_et_pwd },
				"|123456|请输入用户名", "stu-1|123456|用户名带有非法字符,请重新输入!", "student1||请输入登录密码",
				"student1|12345|密码至少设置6位，请确认后输入", "student1|12345678901234567|密码最多设置16位，请确认后输入",
				"nobody|123456|账号不存在请注册", "student1|654321|密码错误,请重新输入");
		assertFalse(app().isLogin());
		assertNull(next(l));
	}

	@Test // name checks, free name, info checks, avatar upload, registration, then that user logs in
	public void registerThenLogin() throws Exception {
		final RegisterInputUserNameActivity r = start(RegisterInputUserNameActivity.class);
		// The last row passes every local check and is refused by the server because student1
		// already exists.
		refuses(r, R.id.register_inputPhone_btn_next,
				new int[] { R.id.register_inputPhone_edt_phone, R.id.register_inputPhone_edt_pwd, R.id.register_inputyzm_edt_pwd2 },
				"|123456|123456|请输入用户名", "new#1|123456|123456|用户名带有非法字符,请重新输入!", "newbie||123456|请输入密码",
				"newbie|123456||请输入确认密码", "newbie|12345|12345|密码至少设置6位，请确认后输入",
				"newbie|12345678901234567|12345678901234567|密码最多设置16位，请确认后输入",
				"newbie|123456|123457|两次密码输入不一致,请重新输入", "student1|123456|123456|用户名已存在,请登陆");
		// After the last row the password field still holds 123456, so only the name needs
		// changing; the confirm field is typed again as well.
		type(r.getWindow().getDecorView(), R.id.register_inputPhone_edt_phone, "newbie");
		type(r.getWindow().getDecorView(), R.id.register_inputyzm_edt_pwd2, "123456");
		click(r, R.id.register_inputPhone_btn_next);
		waitFor(() -> r.isFinishing());
		// The info screen is started from the intent the name screen sent, so it carries that
		// screen's extras.
		final RegisterInputinfoActivity info = start(RegisterInputinfoActivity.class, next(r));
		// The second row types a name, so its refusal is for the missing sex.
		refuses(info, R.id.register_inputInfo_btn_next, new int[] { R.id.register_inputInfo_edt_name }, "|请输入您的姓名", "小新|请选择您的性别");
		click(info, R.id.register_inputInfo_sex);
		choose(R.id.dialog_genrenxinxi_sex_nv);
		// No fields: the name and sex stay as set, and only the missing avatar is refused.
		refuses(info, R.id.register_inputInfo_btn_next, new int[0], "请选择头像");
		File jpeg = pickAvatar(info, R.id.register_inputInfo_iv_head);
		click(info, R.id.register_inputInfo_btn_next);
		waitFor(() -> info.isFinishing());
		// The server stored the upload as 1.jpg, byte for byte the file written during the crop.
		assertArrayEquals(Files.readAllBytes(jpeg.toPath()), server.uploads.get("1.jpg"));
		// Index 1 is the user just registered, after the seeded user at 0; choosing 女 stored sex
		// "1" and the image URL points at the upload.
		JSONObject u = server.users.getJSONObject(1);
		assertEquals("newbie|123456|小新|1|" + server.baseUrl() + "upload/1.jpg",
				String.join("|", u.getString("name"), u.getString("pass"), u.getString("u_nick"), u.getString("sex"), u.getString("imgurl")));
		// The next intent leads back to login, prefilled with the new name, so only the password
		// is typed.
		Intent back = next(info);
		final LoginActivity l = login(back, null, "123456");
		assertEquals("newbie", ((EditText) l.findViewById(R.id.login_et_suerName)).getText().toString());
		waitFor(() -> l.isFinishing());
		assertEquals("小新", UserInfoEntity.getUserInfoBean().getU_nick());
	}

	@Test // logged out the entries ask for login; logged in they open their screens, and 邀请 shares
	public void mineTab() throws Exception {
		int[] ids = { R.id.my_frament_tv_name, R.id.my_frament_tv_collect, R.id.my_frament_tv_evaluate, R.id.my_frament_tv_message, R.id.my_frament_tv_setting };
		Class<?>[] opens = { ChangeInfoActivity.class, MyCollectActivity.class, MyEvaluateActivity.class, MyMessageActivity.class, SettingActivity.class };
		MainActivity m = mine().get();
		assertEquals("请登录", text(m, R.id.my_frament_tv_name));
		for (int id : ids) {
			ShadowToast.reset();
			click(m, id);
			assertEquals("请登录", ShadowToast.getTextOfLatestToast());
			opened(m, LoginActivity.class);
		}
		loginSeedUser();
		// A new MainActivity is built so the tab reads the login made just before; the seeded sex
		// "0" shows as 男.
		m = mine().get();
		assertEquals("小明", text(m, R.id.my_frament_tv_name));
		assertEquals("男", text(m, R.id.my_frament_tv_sex));
		for (int i = 0; i < ids.length; i++) {
			click(m, ids[i]);
			opened(m, opens[i]);
		}
		ShadowToast.reset();
		// The invite entry opens the share dialog, and the chosen item shares with the app's Title
		// string.
		click(m, R.id.my_frament_tv_YaoQing);
		choose(R.id.share_tv_shareWechat);
		waitForToast("分享成功");
		assertEquals(m.getString(R.string.Title), OnekeyShare.lastShared.getTitle());
	}

	@Test // new nick, sex and avatar are uploaded and saved, kept, and shown by MyFragment; empty nick refused
	public void editInfo() throws Exception {
		loginSeedUser();
		ActivityController<MainActivity> mc = mine();
		// Tapping the avatar starts ChangeInfoActivity; starting it from that intent passes the
		// current name and sex.
		click(mc.get(), R.id.my_frament_iv_touxiang);
		final ChangeInfoActivity c = start(ChangeInfoActivity.class, next(mc.get()));
		assertEquals("小明", text(c, R.id.change_Info_edt_name));
		refuses(c, R.id.change_Info_btn_next, new int[] { R.id.change_Info_edt_name }, "|请输入您的姓名");
		type(c.getWindow().getDecorView(), R.id.change_Info_edt_name, "大明");
		click(c, R.id.change_Info_sex);
		choose(R.id.dialog_genrenxinxi_sex_nv);
		// the camera closed with no photo: nothing to crop
		click(c, R.id.change_Info_iv_head);
		choose(R.id.dialog_genrenxinxi_touxing_paizhao);
		// A cancelled camera result starts no crop, so no intent follows.
		shadowOf(c).receiveResult(next(c), Activity.RESULT_CANCELED, null);
		assertNull(next(c));
		File jpeg = pickAvatar(c, R.id.change_Info_iv_head);
		click(c, R.id.change_Info_btn_next);
		waitFor(() -> c.isFinishing());
		String url = server.baseUrl() + "upload/1.jpg";
		assertArrayEquals(Files.readAllBytes(jpeg.toPath()), server.uploads.get("1.jpg"));
		// The seeded user at index 0 now has the new nick, 女 as "1" and the uploaded image URL,
		// and the kept bean matches it.
		JSONObject u = server.users.getJSONObject(0);
		assertEquals("大明|1|" + url, u.getString("u_nick") + "|" + u.getString("sex") + "|" + u.getString("imgurl"));
		UserInfoEntity b = UserInfoEntity.getUserInfoBean();
		assertEquals("大明|1|" + url, b.getU_nick() + "|" + b.getSex() + "|" + b.getImgurl());
		// Pause and resume make the mine tab show the kept bean again, now 大明 and 女.
		mc.pause().resume();
		assertEquals("大明", text(mc.get(), R.id.my_frament_tv_name));
		assertEquals("女", text(mc.get(), R.id.my_frament_tv_sex));
	}

	@Test // settings entries open their screens; logout asks, cancel keeps the login, OK clears it
	public void settingsAndLogout() throws Exception {
		loginSeedUser();
		SettingActivity s = start(SettingActivity.class);
		int[] ids = { R.id.setting_activity_tv_change_pwd, R.id.setting_activity_tv_YiJianFanKui, R.id.setting_activity_tv_Problem };
		Class<?>[] opens = { ChangePwdActivity.class, YiJianFanKuiActivity.class, ChangJianProblemActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(s, ids[i]);
			opened(s, opens[i]);
		}
		click(s, R.id.setting_activity_btn_quit);
		// Cancel closes the logout question with the login kept and no screen started.
		choose(R.id.dialog_alert_btn_cancel);
		assertTrue(app().isLogin());
		assertNull(next(s));
		click(s, R.id.setting_activity_btn_quit);
		// The dialog is taken before OK so its closing can be checked afterwards.
		Dialog d = ShadowDialog.getLatestDialog();
		choose(R.id.dialog_alert_btn_ok);
		assertFalse(d.isShowing());
		assertFalse(app().isLogin());
		assertNull(UserInfoEntity.getUserInfoBean());
		assertEquals("", app().getUserName() + app().getUid());
		opened(s, LoginActivity.class);
	}

	@Test // field checks, then the new password is set on the server and the old one no longer logs in
	public void changePassword() throws Exception {
		loginSeedUser();
		final ChangePwdActivity c = start(ChangePwdActivity.class);
		// The last row is valid, so refuses waits for the success toast; the others fail the local
		// checks.
		refuses(c, R.id.change_pwd_activity_bt_ok, new int[] { R.id.change_pwd_activity_et_pwd, R.id.change_pwd_activity_et_pwd2 },
				"||请输入密码", "654321||请输入确认密码", "12345|12345|密码至少设置6位，请确认后输入",
				"12345678901234567|12345678901234567|密码最多设置16位，请确认后输入", "654321|654320|两次密码输入不一致,请重新输入",
				"654321|654321|密码修改成功");
		waitFor(() -> c.isFinishing());
		// The seeded user's password on the server is now 654321, so the old one is refused at the
		// next login.
		assertEquals("654321", server.users.getJSONObject(0).getString("pass"));
		login(new Intent(), "student1", "123456");
		waitForToast("密码错误,请重新输入");
	}

	@Test // empty, blank and special-character text is refused; valid text is kept with the user's id
	public void feedback() throws Exception {
		loginSeedUser();
		final YiJianFanKuiActivity f = start(YiJianFanKuiActivity.class);
		int n = server.advice.size();
		// Blank text counts as empty, the full-width ！ is refused, and the valid row is trimmed at
		// both ends before sending while its inner space stays; it is stored with the seeded
		// user's id 1.
		refuses(f, R.id.yijian_fankui_activity_btn_ok, new int[] { R.id.yijian_fankui_activity_ed_content },
				"|请输入内容", "   |请输入内容", "很好！|输入的内容带有非法字符,请重新输入", " 希望多些 讲座 |提交成功");
		waitFor(() -> f.isFinishing());
		assertEquals(n + 1, server.advice.size());
		JSONObject a = server.advice.getJSONObject(n);
		assertEquals("希望多些 讲座|1", a.getString("content") + "|" + a.getString("userid"));
	}

	@Test // after a restart only the prefs are left, which is not a login
	public void restartIsLoggedOut() throws Exception {
		loginSeedUser();
		// Clearing the kept bean leaves only the college prefs, which still say login true;
		// isLogin is false anyway and the tab asks for login.
		UserInfoEntity.setUserInfoBean(null);
		assertTrue(app().getSharedPreferences("college", 0).getBoolean("login", false));
		assertFalse(app().isLogin());
		assertEquals("请登录", text(mine().get(), R.id.my_frament_tv_name));
	}

	@Test // a failed avatar upload (file gone) or a reply that is no JSON ends registration and editing with their failure toasts
	public void uploadFailure() throws Exception {
		// The info screen is started with the extras the name screen would send.
		RegisterInputinfoActivity r = start(RegisterInputinfoActivity.class, new Intent().putExtra("userName", "newbie").putExtra("pwd", "123456"));
		type(r.getWindow().getDecorView(), R.id.register_inputInfo_edt_name, "小新");
		click(r, R.id.register_inputInfo_sex);
		choose(R.id.dialog_genrenxinxi_sex_nan);
		// The picked file is deleted, so the avatar upload fails and registration stops at 注册失败.
		assertTrue(pickAvatar(r, R.id.register_inputInfo_iv_head).delete());
		refuses(r, R.id.register_inputInfo_btn_next, new int[0], "注册失败");
		// an answer to the registration that is no JSON is a failure too
		pickAvatar(r, R.id.register_inputInfo_iv_head);
		// The upload now has a file, but the register answer is replaced with plain text that does
		// not parse.
		server.replies.put("appXuser/register.ph", "服务器错误");
		refuses(r, R.id.register_inputInfo_btn_next, new int[0], "注册失败");
		loginSeedUser();
		ChangeInfoActivity c = start(ChangeInfoActivity.class, new Intent().putExtra("name", "小明").putExtra("sex", "0"));
		assertTrue(pickAvatar(c, R.id.change_Info_iv_head).delete());
		refuses(c, R.id.change_Info_btn_next, new int[0], "修改失败");
		// Neither failure changed the server: one user with the old nick, and neither screen
		// finished.
		assertEquals(1, server.users.size());
		assertEquals("小明", server.users.getJSONObject(0).getString("u_nick"));
		assertFalse(r.isFinishing() || c.isFinishing());
	}
}
