/*
 * Collects a user name and password for registration, checks them on the device, and then asks the
 * server whether the name is available. Tapping the next button reads the inputs into fields, and
 * if every check passes, userIdIsExist posts the name. A success reply opens
 * RegisterInputinfoActivity with the name and password and closes this screen, so both values
 * travel on to the next registration step.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.NetUtils;
import com.lantetro.sxyykj.utils.StringUtils;

/**填写用户名*/
public class RegisterInputUserNameActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ImageView iv_back;
	private EditText edt_name;
	private EditText edt_pwd;
	private EditText edt_pwd2;
	private Button btn_next;
	/** 用户名 */
	private String userName;
	/** 密码 */
	private String pwd;
	private String pwd2;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_inputphone);
	}

	@Override
	protected void initID() {
		tv_title = (TextView) findViewById(R.id.register_inputPhone_tv_title);
		iv_back = (ImageView) findViewById(R.id.register_inputPhone_btn_back);
		iv_back.setOnClickListener(this);

		edt_name = (EditText) findViewById(R.id.register_inputPhone_edt_phone);
		edt_pwd = (EditText) findViewById(R.id.register_inputPhone_edt_pwd);
		edt_pwd2 = (EditText)findViewById(R.id.register_inputyzm_edt_pwd2);

		btn_next = (Button) findViewById(R.id.register_inputPhone_btn_next);
		btn_next.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_inputPhone_btn_back:
			finish();
			break;

		case R.id.register_inputPhone_btn_next:
			// The inputs are read into fields on each tap, so the server callback later uses the
			// values from the latest tap.
			userName = edt_name.getText().toString();
			pwd2 = edt_pwd2.getText().toString();
			pwd = edt_pwd.getText().toString();
			// The network check comes first, so with no connection none of the input messages
			// appear.
			if (NetUtils.isNetworkConnected(this)) {
				// Checks run in order and only the first one that fails shows a message. For
				// example, with "abc12" both fields are filled and it is not over 16, but its
				// length of 5 is under 6, so the minimum-length message shows even if the
				// confirmation differs. A password of 6 to 16 characters that equals its
				// confirmation moves on to the server check.
				if (TextUtils.isEmpty(userName)) {
					showToast(TAG, "请输入用户名");
				} else if (!StringUtils.StringFilter(userName)) {
					showToast(TAG, "用户名带有非法字符,请重新输入!");
				} else if (TextUtils.isEmpty(pwd)) {
					showToast(TAG, "请输入密码");
				} else if (TextUtils.isEmpty(pwd2)) {
					showToast(TAG, "请输入确认密码");
				} else if (pwd.length() > 16) {
					showToast(TAG, "密码最多设置16位，请确认后输入");
				} else if(pwd.length()<6){
					showToast(TAG, "密码至少设置6位，请确认后输入");
				} else if (!pwd.equals(pwd2)) {
					showToast(TAG, "两次密码输入不一致,请重新输入");
				} else {
					userIdIsExist(userName);
				}
			} else {
				showToast(TAG, "您的网络不可用，请检查网络连接");
			}
			break;

		default:
			break;
		}
	}
	
	/**判断用户名是否可用*/
	public void userIdIsExist(String Name) {
		AHttpClient client = new AHttpClient(this, "appXuser/selectByName.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// Only the codes "40004", "40012" and "40000" get a response; any other code does
				// nothing.
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "信息修改失败");
				} else if("40012".equals(resBean.getCode())){
					showToast(TAG, "用户名已存在,请登陆");
				}else if ("40000".equals(resBean.getCode())) {
					Intent intent = new Intent(RegisterInputUserNameActivity.this, RegisterInputinfoActivity.class);
					// The extras come from the userName and pwd fields set on the last tap, not
					// from the Name argument.
					intent.putExtra("userName", userName);
					intent.putExtra("pwd", pwd);
					startActivity(intent);
					// finish removes this screen, so going back from the next step does not return
					// here.
					finish();
				}
			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力...");
				Log.d(TAG, "failed");
			}
		};
		client.addParameter("name", Name);
		client.post();
	}
}
