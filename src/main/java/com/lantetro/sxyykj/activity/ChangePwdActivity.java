/*
 * Collects a new password twice, checks it locally and posts it to the server. On a success code,
 * the new password is also stored in CollegeApplication and the screen closes. The fields and both
 * click targets are bound through xUtils annotations when initID calls ViewUtils.inject.
 */
package com.lantetro.sxyykj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.NetUtils;

/**
 * 修改密码
 * 
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.change_pwd_activity_iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.change_pwd_activity_et_pwd2)
	private EditText et_pwd2;//确认密码
	@ViewInject(R.id.change_pwd_activity_et_pwd)
	private EditText et_pwd;//密码
	@ViewInject(R.id.change_pwd_activity_bt_ok)
	private TextView bt_ok;//确定修改
	private String pwd,pwd2;
	@Override
	@OnClick({R.id.change_pwd_activity_iv_back,R.id.change_pwd_activity_bt_ok})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pwd_activity_iv_back://返回上一个界面
			finish();
			break;
		case R.id.change_pwd_activity_bt_ok://确定修改密码
			pwd2 = et_pwd2.getText().toString();
			pwd = et_pwd.getText().toString();
			// Checks the network first, then the rules in order: both fields non-empty, a length
			// of 6 to 16 characters checked on pwd only, then a match with the confirmation. For
			// example, a 5-character password gets the minimum-length message even if the two
			// fields differ.
			if(NetUtils.isNetworkConnected(this)){
				if(TextUtils.isEmpty(pwd)){
					showToast(TAG, "请输入密码");
				}else if(TextUtils.isEmpty(pwd2)){
					showToast(TAG, "请输入确认密码");
				}else if(pwd.length()>16){
					showToast(TAG, "密码最多设置16位，请确认后输入");
				}else if(pwd.length()<6){
					showToast(TAG, "密码至少设置6位，请确认后输入");
				}else if(!pwd.equals(pwd2)){
					showToast(TAG, "两次密码输入不一致,请重新输入");
				}else{
					ChangePwd();
				}
			}else{
				showToast(TAG, "您的网络不可用，请检查网络连接");
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_pwd);
	}

	@Override
	protected void initID() {
		
		// Fills the @ViewInject fields and wires the @OnClick handler; onClick reads those fields,
		// so injection must happen before any click.
		ViewUtils.inject(this);
		
	}

	@Override
	protected void initData() {
		
	}

	//update info
		private void ChangePwd(){
			// Sends the stored user name with pwd2 as the new password; pwd2 equals pwd because
			// validation required it.
			AHttpClient client = new AHttpClient(this, "appXuser/updatePwd.ph") {
				@Override
				public void success(String result) {
					ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
					// Only codes 40004 and 40000 produce a message, and the locally saved password
					// changes only after the server reports 40000.
					if(resBean.getCode().equals("40004"))
					{
						showToast(TAG, "密码修改失败");
					}else if(resBean.getCode().equals("40000"))
					{
						showToast(TAG, "密码修改成功");
						CollegeApplication.getInstance().setpwd(pwd2);
						finish();
					}
				}
				@Override
				public void failed() {
					showToast(TAG, "网络不给力");
				}
			};
			client.addParameter("name", CollegeApplication.getInstance().getUserName());
			client.addParameter("newpass", pwd2);
			client.post();
		}
		
}
