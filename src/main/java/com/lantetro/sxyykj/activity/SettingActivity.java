/*
 * Settings screen whose back icon and four entries are bound by xUtils annotations. Injection
 * finds the views, and the annotated onClick dispatches by view id to finish, to one of three
 * follow-up screens, or to a logout confirmation. Logout takes effect only when the dialog's
 * confirm button is pressed, which clears the cached user and stored login and then opens the
 * login screen.
 */
package com.lantetro.sxyykj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.UserInfoEntity;
import com.lantetro.sxyykj.view.AlertDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.setting_activity_iv_back)
	private ImageView iv_back;
	
	@ViewInject(R.id.setting_activity_tv_change_pwd)
	private TextView tv_change_pwd;
	
	@ViewInject(R.id.setting_activity_tv_YiJianFanKui)
	private TextView tv_YiJianFanKui;
	
	@ViewInject(R.id.setting_activity_tv_Problem)
	private TextView tv_Problem;
	
	@ViewInject(R.id.setting_activity_btn_quit)
	private TextView btn_quit;
	
	/**
	 * xUtils wires this method to the five ids listed here during ViewUtils.inject, so an id added
	 * to the switch must also be added to this annotation before it receives clicks.
	 */
	@OnClick({R.id.setting_activity_iv_back,R.id.setting_activity_tv_change_pwd,
		R.id.setting_activity_tv_YiJianFanKui,R.id.setting_activity_tv_Problem,
		R.id.setting_activity_btn_quit})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.setting_activity_iv_back:
			finish();
			break;
		case R.id.setting_activity_tv_change_pwd://修改密码
			goActivity(ChangePwdActivity.class);
			break;
		case R.id.setting_activity_tv_YiJianFanKui://意见反馈
			goActivity(YiJianFanKuiActivity.class);
			break;
		case R.id.setting_activity_tv_Problem://常见问题
			goActivity(ChangJianProblemActivity.class);
			break;
		case R.id.setting_activity_btn_quit:
			exitLogin();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initID() {
		 // Injection needs the layout already inflated, so setContentView in initView must have
		 // run before this.
		 ViewUtils.inject(this);
	}

	@Override
	protected void initData() {
		
	}

	private void exitLogin() {
		final AlertDialog dialog = new AlertDialog(SettingActivity.this, R.style.transparentFrameWindowStyle);
		dialog.setTextInfo("确定退出?");
		dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cached user, the three stored login values and the login flag are all reset
				// before LoginActivity is opened and the dialog dismissed.
				UserInfoEntity.setUserInfoBean(null);
				CollegeApplication.getInstance().setActAndPwd(null, null, null);
				CollegeApplication.getInstance().SetLoginState(false);
				goActivity(LoginActivity.class);
				dialog.dismiss();
			}
		});
		dialog.getButtonCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
