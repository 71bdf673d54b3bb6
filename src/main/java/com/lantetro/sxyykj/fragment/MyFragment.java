package com.lantetro.sxyykj.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.activity.ChangeInfoActivity;
import com.lantetro.sxyykj.activity.LoginActivity;
import com.lantetro.sxyykj.activity.MyCollectActivity;
import com.lantetro.sxyykj.activity.MyEvaluateActivity;
import com.lantetro.sxyykj.activity.MyMessageActivity;
import com.lantetro.sxyykj.activity.SettingActivity;
import com.lantetro.sxyykj.bean.UserInfoEntity;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.lantetro.sxyykj.utils.InviteUtils;
import com.lantetro.sxyykj.view.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

//我的界面
public class MyFragment extends BaseFragment implements OnClickListener {
	private TextView tv_message, tv_collect, tv_setting, tv_evaluate, tv_YaoQing,tv_name;
	private BaseActivity activity;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private TextView tv_sex;
	private ImageView iv_touxiang,iv_sex;

	@Override
	protected void initData() {
		this.activity = (BaseActivity) getActivity();
		// Reassigns the same singleton the field initializer already fetched; options come from
		// InitImageLoader, which configures this loader.
		loader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(getActivity(), loader);
		this.inviteUtils=new InviteUtils(getActivity());
	}

	private ShareDialog dialog;
	private InviteUtils inviteUtils;
	private TextView shareWechat,shareCircle,shareQQ;
	private Button cancel;
	@Override
	protected void initID() {
		iv_touxiang = (ImageView) view.findViewById(R.id.my_frament_iv_touxiang);
		iv_touxiang.setOnClickListener(this);
		tv_name = (TextView) view.findViewById(R.id.my_frament_tv_name);
		tv_name.setOnClickListener(this);
		tv_collect = (TextView) view.findViewById(R.id.my_frament_tv_collect);
		tv_collect.setOnClickListener(this);
		tv_evaluate = (TextView) view.findViewById(R.id.my_frament_tv_evaluate);
		tv_evaluate.setOnClickListener(this);
		tv_message = (TextView) view.findViewById(R.id.my_frament_tv_message);
		tv_message.setOnClickListener(this);
		tv_YaoQing = (TextView) view.findViewById(R.id.my_frament_tv_YaoQing);
		tv_setting = (TextView) view.findViewById(R.id.my_frament_tv_setting);
		tv_setting.setOnClickListener(this);
		
		tv_sex = (TextView) view.findViewById(R.id.my_frament_tv_sex);
		iv_sex = (ImageView) view.findViewById(R.id.my_frament_iv_sex);
		tv_YaoQing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
	}
	
	/**
	 * Inflates a fresh dialog view on every tap, so the share and cancel fields always point at
	 * the views of the most recently shown dialog.
	 */
	private void showShareDialog() {
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_share, null);
		// The anonymous subclass hands the already inflated view to ShareDialog, which is why the
		// lookups below can run before showDialog.
		dialog = new ShareDialog(getActivity()) {
			@Override
			public View initView() {
				return view;
			}
		};
		shareWechat = (TextView) view.findViewById(R.id.share_tv_shareWechat);
		shareCircle = (TextView) view.findViewById(R.id.share_tv_shareCircle);
		shareQQ = (TextView) view.findViewById(R.id.share_tv_shareQQ);
		cancel = (Button) view.findViewById(R.id.share_btn_cancel);
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});

		shareWechat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each share target dismisses the dialog after starting the share, so one tap
				// shares once and closes the sheet.
				inviteUtils.showShare(true, Wechat.NAME);
				
				dialog.dismissDialog();
			}
		});

		shareCircle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				inviteUtils.showShare(true, WechatMoments.NAME);
		
				dialog.dismissDialog();
			}
		});

		shareQQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				inviteUtils.showShare(true, QQ.NAME);
				
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	@Override
	public void onClick(View v) {
		if (!CollegeApplication.getInstance().isLogin()) {
			activity.showToast(TAG, "请登录");
			goActivity(LoginActivity.class);
		} else {
			switch (v.getId()) {
			// Avatar and name open the same edit screen with the current nick, sex and image URL
			// as extras.
			case R.id.my_frament_iv_touxiang:
				Intent intent1 = new Intent(getActivity(),ChangeInfoActivity.class);
				intent1.putExtra("name", UserInfoEntity.getUserInfoBean()
						.getU_nick());
				intent1.putExtra("sex", UserInfoEntity.getUserInfoBean().getSex());
				intent1.putExtra("imageUrl", UserInfoEntity.getUserInfoBean()
						.getImgurl());
				startActivity(intent1);
				break;
			case R.id.my_frament_tv_name:
				Intent intent = new Intent(getActivity(),ChangeInfoActivity.class);
				intent.putExtra("name", UserInfoEntity.getUserInfoBean()
						.getU_nick());
				intent.putExtra("sex", UserInfoEntity.getUserInfoBean().getSex());
				intent.putExtra("imageUrl", UserInfoEntity.getUserInfoBean()
						.getImgurl());
				startActivity(intent);
				break;
			case R.id.my_frament_tv_collect:
				goActivity(MyCollectActivity.class);
				break;
			case R.id.my_frament_tv_evaluate:
				goActivity(MyEvaluateActivity.class);
				break;
			case R.id.my_frament_tv_message:
				goActivity(MyMessageActivity.class);
				break;
			case R.id.my_frament_tv_setting:
				goActivity(SettingActivity.class);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (CollegeApplication.getInstance().isLogin()) {
			tv_name.setText(UserInfoEntity.getUserInfoBean().getU_nick());
			loader.displayImage(UserInfoEntity.getUserInfoBean().getImgurl(),
					iv_touxiang, options);

			// Sex is a string code: "0" shows male, "1" shows female. Any other value leaves the
			// previous text and icon, yet both views are still made visible.
			if ("0".equals(UserInfoEntity.getUserInfoBean().getSex())) {
				tv_sex.setText("男");
				iv_sex.setImageResource(R.drawable.select_sex_man);
			} else if ("1".equals(UserInfoEntity.getUserInfoBean().getSex())) {
				tv_sex.setText("女");
				iv_sex.setImageResource(R.drawable.select_sex_woman);
			}
			tv_sex.setVisibility(View.VISIBLE);
			iv_sex.setVisibility(View.VISIBLE);
		} else {
			// Logged out: the placeholder name and default avatar replace any earlier user data,
			// and the sex views are hidden.
			tv_name.setText("请登录");
			iv_touxiang.setImageResource(R.drawable.moren_touxiang);
			tv_sex.setVisibility(View.GONE);
			iv_sex.setVisibility(View.GONE);
			
		}
		
	}

	@Override
	public int setContentView() {
		return R.layout.ftament_myframent;
	}

	private void goActivity(Class cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}
	
}
