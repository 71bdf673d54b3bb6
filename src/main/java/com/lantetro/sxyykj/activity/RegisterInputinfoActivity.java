/*
 * Collects the remaining registration details (display name, gender and a cropped avatar) after
 * the username and password arrive in the launching intent, then registers the account. The avatar
 * comes from the camera or the gallery, and both paths go through a system crop step in
 * onActivityResult that sets TouXiangPath. Pressing next checks the network, name, gender and
 * avatar, then uploads the avatar file through BitmapUtil. The handler receives the upload result
 * and only then calls ZhuCe with the returned file URL. The fields name, pwd, sex and userName are
 * shared between onClick, the handler and ZhuCe, so they must be set before the upload completes.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.BitmapUtil;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.NetUtils;
import com.lantetro.sxyykj.view.ClickTextView;
import com.lantetro.sxyykj.view.SlideUpDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInputinfoActivity extends BaseActivity implements View.OnClickListener{

	private EditText edt_name;
	private TextView tv_sex;
	private ImageView iv_head,iv_back;
	private Button btn_next;
	private TextView tv_title;
	/**
	 * 头像本地路径,头像地址,姓名,性别,密码,用户名
	 */
	private String TouXiangPath,TouXiangUrl,name,sex,pwd,userName;
	private int genderType=-1;
	private int registerCode = -1;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * differ so that gallery, crop and camera results can be told apart.
	 */
	private static final int INTENT_RESULT_PHOTO= 11;
	private static final int INTENT_RESULT_CROP_PHOTO = 12;
	private static final int INTENT_RESULT_CAMERA = 13;
	private File dirFile;
	/**
	 * Set by createImageUris: imageUri is where the camera writes the full photo, and iconUri is
	 * where the crop writes the 150x150 result whose path becomes TouXiangPath.
	 */
	private Uri imageUri;
	private Uri iconUri;
	private BitmapUtil bitmapUtil;
	/**
	 * Built during field initialization with the no-argument constructor, so it delivers messages
	 * on the looper of the thread creating the activity; the upload outcome is told apart by
	 * msg.arg1 rather than msg.what.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
					
				case BitmapUtil.SUCCESS:
					try {
						// The upload reply must be a JSON object with a fileUrl string; if parsing
						// throws, the stack trace is printed and ZhuCe below still runs with
						// whatever TouXiangUrl already held.
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						TouXiangUrl = jsonObj.getString("fileUrl");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Registration happens only after the upload reports success, using the fields
					// captured when next was pressed.
					ZhuCe(name,pwd, sex, TouXiangUrl, userName);
					break;
				
				case BitmapUtil.FAILED:
					showToast("TAG", "注册失败");
					break;
			}
		};
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_inputinfo);
	
	}
	
	@Override
	protected void initID() {
		iv_head = (ImageView) findViewById(R.id.register_inputInfo_iv_head);
		iv_head.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.register_inputInfo_iv_back);
		iv_back.setOnClickListener(this);
		edt_name = (EditText) findViewById(R.id.register_inputInfo_edt_name);
		tv_sex = (TextView) findViewById(R.id.register_inputInfo_sex);
		tv_sex.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.register_inputInfo_btn_next);
		btn_next.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.register_inputPhone_tv_title);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		userName=intent.getStringExtra("userName");
		pwd = intent.getStringExtra("pwd");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_inputInfo_iv_back:
			finish();
			break;
			
		case R.id.register_inputInfo_iv_head:
			showTouXiangDialog();
			break;

		case R.id.register_inputInfo_sex:
			showSexDialog();
			break;

		case R.id.register_inputInfo_btn_next:
		    // Sex is read again from the label text, so from here on it holds the displayed text
		    // rather than the 0/1 code the gender dialog assigned; ZhuCe maps that text back to a
		    // code.
		    name= edt_name.getText().toString();
		    sex = tv_sex.getText().toString();
			
			if (!NetUtils.isNetworkConnected(RegisterInputinfoActivity.this)) {
				showToast(TAG, "您的网络不可用，请检查网络连接");
			} else {
			if(TextUtils.isEmpty(name)){
				showToast(TAG, "请输入您的姓名");
			}else if("性别".equals(sex)){
				showToast(TAG, "请选择您的性别");
			}else if(iv_head.getDrawable().getCurrent()
					.getConstantState().equals(getResources().getDrawable(R.drawable.default_touxiang).getConstantState())){
				showToast(TAG, "请选择头像");
			}else{
				// TouXiangPath is set in the same step that replaces the default avatar, so it is
				// non-null here; the upload result comes back asynchronously through handler and
				// nothing else happens in this branch.
				bitmapUtil = new BitmapUtil(RegisterInputinfoActivity.this, null, handler);
				bitmapUtil.uploadImage(new File(TouXiangPath));
			}
		}
	
			break;

		default:
			break;
		}


	}

	/**
	 * 选择性别
	 * 
	 */
	private void showSexDialog(){
		// Inflated before the dialog is built so that the anonymous SlideUpDialog can return it
		// from initView and the listeners below can be attached to its children.
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_gerenxinxi_sex, null);
		final SlideUpDialog dialog = new SlideUpDialog(this) {
			
			@Override
			public View initView() {
				return view;
			}
		};
		
		LinearLayout nan = (LinearLayout) view.findViewById(R.id.dialog_genrenxinxi_sex_nan);
		LinearLayout nv = (LinearLayout) view.findViewById(R.id.dialog_genrenxinxi_sex_nv);
		ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_gerenxinxi_sex_btn_cancel);
		
		nan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both options set the code, the label and the same text colour together, but
				// onClick later reads the label text, not this code.
				sex = "0";
				tv_sex.setTextColor(getResources().getColor(R.color.three_color));
				tv_sex.setText("男");
				dialog.dismissDialog();
			}
		});
		
		nv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex = "1";
				tv_sex.setText("女");
				tv_sex.setTextColor(getResources().getColor(R.color.three_color));
				dialog.dismissDialog();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancelDialog();
			}
		});
		
		dialog.showDialog();
		
	}

	/**
	 * Offers camera or gallery as the avatar source; either choice starts the external activity
	 * and then dismisses the dialog, and the result comes back through onActivityResult.
	 */
	private void showTouXiangDialog() {
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_gerenxinx_touxiang, null);
		final SlideUpDialog dialog = new SlideUpDialog(this) {

			@Override
			public View initView() {
				return view;
			}

		};

		TextView paizhao = (TextView) view.findViewById(R.id.dialog_genrenxinxi_touxing_paizhao);
		TextView xiangce = (TextView) view.findViewById(R.id.dialog_genrenxinxi_touxing_xiangce);
		ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_gerenxinxi_touxiang_btn_cancel);

		paizhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast("", "拍照");
				startCamera();
				dialog.dismissDialog();
			}
		});

		xiangce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast("", "相册");
				startPhoto();
				dialog.dismissDialog();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancelDialog();
			}
		});

		dialog.showDialog();
	}
	
	
	/***
	 * 修改个人信息
	 */
	public void UpdateInfo(String Name, String Usex, String imgurl) {
		// Posts the edited profile for the current user id from CollegeApplication; reply code
		// 40004 shows a failure toast, 40000 a success toast, and any other code shows nothing.
		AHttpClient client = new AHttpClient(this, "appXuser/selectUserinfo.ph") {
			@Override
			public void success(String result) {

				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "信息修改失败");
				} else if (resBean.getCode().equals("40000")) {
					showToast(TAG, "信息修改成功");
				}

			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力...");
				Log.d(TAG, "failed");
			}
		};
		client.addParameter("zjid", CollegeApplication.getInstance().getUid());
		// Any text other than 男 is sent as 1.
		client.addParameter("sex", Usex.equals("男") ? "0" : "1");
		client.addParameter("imgurl", imgurl);
		client.addParameter("unick", Name);
		client.post();
	}
	
	/**
	 * The request uses the userName and name fields rather than the UserName and Name parameters,
	 * while pass, Usex and imgurl come from the arguments.
	 */
	public void ZhuCe(String Name,String pass,String Usex, String imgurl,String UserName) {
		AHttpClient client = new AHttpClient(this, "appXuser/register.ph") {
			@Override
			public void success(String result) {

				String state = null;
				try {
					state = new JSONObject(result).getString("code");

				} catch (JSONException e) {
					e.printStackTrace();
					// 回答不是JSON或没有code时按注册失败处理
					state = "40004";
				}
		
				// Any code without a case here produces no feedback, and the screen stays open.
				switch (state) {
				case "40011":
					showToast(TAG, "用户名不能为空");
					break;
				case "40000":
					showToast(TAG, "注册成功");
					Intent intent = new Intent(RegisterInputinfoActivity.this,LoginActivity.class);
					// The registered username is handed to LoginActivity under the key suerName;
					// finish then removes this screen from the back stack.
					intent.putExtra("suerName", userName);
					startActivity(intent);
					finish();
					break;

				case "40012":
					showToast(TAG, "用户名已存在");
					break;

				case "40004":
					showToast(TAG, "注册失败");
					break;
				}

			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力...");
				Log.d(TAG, "failed");
			}
		};
		client.addParameter("name", userName);
		client.addParameter("pass", pass);
		// Usex is the gender label text read in onClick, mapped to 0 for 男 and to 1 for anything
		// else.
		client.addParameter("sex", Usex.equals("男") ? "0" : "1");
		client.addParameter("imgurl", imgurl);
		client.addParameter("uNick", name);
		client.post();
	}


	/**
	 * 从相册获取图片
	 */
	private void startPhoto() {
		// 照片的原始资源地址
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// setDataAndType sets the same URI the constructor already set and adds an image MIME type
		// filter.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, INTENT_RESULT_PHOTO);

	}
	
	/**
	 *  打开相机
	 * */
	public void startCamera() {
		// Fresh file URIs are made first so that the camera writes to imageUri, which the camera
		// result branch then hands to the crop step.
		createImageUris();
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, INTENT_RESULT_CAMERA);
	}
	
	/**
	 * 裁剪图片
	 */
	private void cropImageUri(Uri uri) {
		// Generated here as well because cropping can follow a gallery pick that never called
		// startCamera, and iconUri must exist before it is passed as EXTRA_OUTPUT.
		createImageUris();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks the cropper to also return the bitmap in the data extra, which
		// onActivityResult shows directly; the file at iconUri is what gets uploaded.
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, INTENT_RESULT_CROP_PHOTO);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case INTENT_RESULT_PHOTO:
			// The picked content URI goes straight to cropping; a cancelled pick does nothing.
			if (resultCode == RESULT_OK && intent != null) {
				Uri originalUri = intent.getData();
				cropImageUri(originalUri);
			}
			break;
		// 处理裁剪结果
		case INTENT_RESULT_CROP_PHOTO:
			if (resultCode == RESULT_OK && intent != null) {
				if (resultCode == RESULT_OK && null != intent) {
					Bitmap bmap = intent.getParcelableExtra("data");
					iv_head.setImageBitmap(bmap);
					// The crop output file at iconUri is what BitmapUtil uploads when next is
					// pressed.
					TouXiangPath = iconUri.getPath();
				}
			}
			break;

		case INTENT_RESULT_CAMERA:
			// The result intent is not read because the photo was written to imageUri; only
			// RESULT_OK is checked.
			if (resultCode == RESULT_OK) {
				cropImageUri(imageUri);
			}
			break;

		default:
			break;
		}

	}
	
	private void createImageUris() {
		// 创建图片目录并生成头像文件地址
		String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		dirFile = new File(sdCardRoot + File.separator + "baodingmall");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		iconUri = Uri.fromFile(new File(dirFile, userName + " headIcon.jpg"));
		imageUri = Uri.fromFile(new File(dirFile, userName + " imageUri.jpg"));
	}


}
