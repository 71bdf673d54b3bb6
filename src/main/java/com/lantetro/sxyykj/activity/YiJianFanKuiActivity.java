/*
 * Feedback form. The submit button trims the typed text and rejects it when it is empty or when
 * StringUtils.StringFilter returns false. Otherwise it posts the text with the current user id
 * through an AHttpClient subclass whose callbacks report the outcome. The validated text is kept
 * in the info field that SubmitInfo reads, so SubmitInfo must only be called after onClick has set
 * it.
 */
package com.lantetro.sxyykj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.KeyBoardUtils;
import com.lantetro.sxyykj.utils.StringUtils;

public class YiJianFanKuiActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_back;
	private EditText et_content;
	private String info;
	private Button btn_ok;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yijian_fankui_activity_iv_back:
			finish();
			break;
		case R.id.yijian_fankui_activity_btn_ok:
			 info = et_content.getText().toString();
			 // Trimming first means input of only spaces counts as empty: "   " becomes "" and is
			 // rejected by the next check.
			 info = info.trim();
			 if(TextUtils.isEmpty(info)){
				 showToast(TAG, "请输入内容");
					break;
			 }
			if(!StringUtils.StringFilter(info)){
				showToast(TAG, "输入的内容带有非法字符,请重新输入");
				break;
			}
			if("".equals(info)){
				showToast(TAG, "请输入内容");
				break;
			}
			SubmitInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yijian_fankui);
	}

	@Override
	protected void initID() {
		iv_back = (ImageView)findViewById(R.id.yijian_fankui_activity_iv_back);
		iv_back.setOnClickListener(this);
		
		btn_ok = (Button) findViewById(R.id.yijian_fankui_activity_btn_ok);
		btn_ok.setOnClickListener(this);
		
		et_content = (EditText) findViewById(R.id.yijian_fankui_activity_ed_content);
	}

	@Override
	protected void initData() {
		
	}

	private void SubmitInfo(){
		AHttpClient client = new AHttpClient(this,"appXAdvice/insertXAdvice.ph") {
			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// Only two response codes are handled. 40000 closes the keyboard and finishes the
				// screen, and 40004 shows a failure toast. Any other code leaves the form open
				// with no message.
				if(resBean.getCode().equals("40004")){
					showToast(TAG, "提交失败");
				}else if(resBean.getCode().equals("40000")){
					showToast(TAG, "提交成功");
					KeyBoardUtils.closeKeyboard(et_content, YiJianFanKuiActivity.this);
					finish();
				}
			}
			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
			}
		};
		client.addParameter("content", info);
		client.addParameter("userid",CollegeApplication.getInstance().getUid());
		client.post();
	}
}
