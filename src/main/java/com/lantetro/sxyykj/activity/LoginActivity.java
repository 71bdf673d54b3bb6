/*
 * Shows the login form, checks the typed user name and password on the device, and posts them to
 * the login endpoint. The BaseActivity hooks set things up: initView sets the layout, initID looks
 * up the views and makes this activity their click listener, and initData pre-fills the user name
 * from the launching intent. A tap on the login button runs the checks in onClick and then calls
 * login. On a success code, login hands the returned user data to UserInfoEntity and
 * CollegeApplication, opens MainActivity and finishes.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.MainActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.bean.UserInfoEntity;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.KeyBoardUtils;
import com.lantetro.sxyykj.utils.NetUtils;
import com.lantetro.sxyykj.utils.StringUtils;

/**
 * @Description:登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_userName;//用户名
    private EditText et_pwd;//用户密码
    /**
     * userName is first set from the intent extra in initData, then replaced by the field text on
     * each login tap.
     */
    private String userName;//用户名
    private String pwd;//用户密码
    private ImageView back;
    private Button bt_login, bt_Register;//登录按钮,去注册
    private Button btn_forgetPwd;//找回密码


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initID, because findViewById looks views up in this layout and returns
        // null without it.
        setContentView(R.layout.activity_login);

    }

    @Override
    protected void initID() {
        back = (ImageView) findViewById(R.id.login_iv_back);
        // Every clickable view gets this activity as its listener, so onClick tells them apart by
        // view id.
        back.setOnClickListener(this);
        et_userName = (EditText) findViewById(R.id.login_et_suerName);
        et_pwd = (EditText) findViewById(R.id.login_et_pwd);
        bt_login = (Button) findViewById(R.id.login_tv_login);
        bt_login.setOnClickListener(this);
        bt_Register = (Button) findViewById(R.id.login_btn_goRegister);
        bt_Register.setOnClickListener(this);
        btn_forgetPwd = (Button) findViewById(R.id.login_btn_forgetPwd);
        btn_forgetPwd.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The extra key is spelled "suerName" as written here, and a caller must use that exact
        // key for the field to be pre-filled.
        userName = getIntent().getStringExtra("suerName");
        et_userName.setText(userName);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.login_btn_goRegister://去注册
                intent = new Intent(LoginActivity.this, RegisterInputUserNameActivity.class);
                startActivity(intent);
                break;
            case R.id.login_tv_login://登录
                // Both values are read fresh on each tap, so edits since the last attempt are
                // used.
                userName = et_userName.getText().toString();
                pwd = et_pwd.getText().toString();

                // The checks run in a fixed order, and the first one that fails shows a single
                // toast and returns; nothing is sent until all of them pass.
                if (!NetUtils.isNetworkConnected(this)) {
                    showToast(TAG, "您的网络不可用，请检查网络连接");
                    return;
                }
                if (TextUtils.isEmpty(userName)) {
                    showToast(TAG, "请输入用户名");
                    return;
                }
                // A false result from StringUtils.StringFilter rejects the name with the
                // illegal-characters message.
                if (!StringUtils.StringFilter(userName)) {
                    showToast(TAG, "用户名带有非法字符,请重新输入!");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    showToast(TAG, "请输入登录密码");
                    return;
                }
                // With the next check this allows lengths 6 to 16 inclusive: a 17-character
                // password gets the maximum toast, a 5-character one the minimum toast, and 6 or
                // 16 pass.
                if (pwd.length() > 16) {
                    showToast(TAG, "密码最多设置16位，请确认后输入");
                    return;
                }
                if (pwd.length() < 6) {
                    showToast(TAG, "密码至少设置6位，请确认后输入");
                    return;
                }
                login(userName, pwd);
                break;
            case R.id.login_btn_forgetPwd://找回密码
                finish();
                break;
        }
    }

    /**
     * 登录
     */
    private void login(final String UserName, final String Pass) {
        // Builds an AHttpClient subclass for this endpoint whose success and failed overrides
        // handle the reply; both parameters must be added before post sends the request.
        AHttpClient client = new AHttpClient(LoginActivity.this, "appXuser/login.ph") {

            @Override
            public void success(String result) {
                // The reply is parsed into ResBean and its code picks the branch; a code matching
                // none of the five checked values shows nothing and leaves the user on this
                // screen.
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    showToast(TAG, "登录失败");
                } else if (resBean.getCode().equals("40002")) {
                    showToast(TAG, "账号或密码错误,请重新输入");
                } else if (resBean.getCode().equals("40012")) {
                    showToast(TAG, "账号不存在请注册");
                } else if (resBean.getCode().equals("40013")) {
                    showToast(TAG, "密码错误,请重新输入");
                } else if (resBean.getCode().equals("40000")) {
                    showToast(TAG, "登录成功");
                    // Only on code 40000 is resobj parsed into UserInfoEntity. Its zjid, together
                    // with the account, password and logged-in flag, is saved in
                    // CollegeApplication before MainActivity starts.
                    UserInfoEntity infoEntity = FastJsonUtils.getBean(resBean.getResobj(), UserInfoEntity.class);
                    UserInfoEntity.setUserInfoBean(infoEntity);
                    CollegeApplication.getInstance().setActAndPwd(UserName, Pass, infoEntity.getZjid());
                    CollegeApplication.getInstance().SetLoginState(true);

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // The keyboard is closed for both fields before finish removes this screen.
                    KeyBoardUtils.closeKeyboard(et_userName, LoginActivity.this);
                    KeyBoardUtils.closeKeyboard(et_pwd, LoginActivity.this);
                    finish();

                }
            }

            @Override
            public void failed() {
                // Only request failures land here; server error codes are handled in success.
                showToast(TAG, "网络不给力...");
            }
        };
        client.addParameter("name", UserName);
        client.addParameter("pass", Pass);

        client.post();

    }

    /**
     * 跳转
     */
    private void goActovoty(Class cls) {
        Intent intent = new Intent(LoginActivity.this, cls);
        startActivity(intent);
    }
}
