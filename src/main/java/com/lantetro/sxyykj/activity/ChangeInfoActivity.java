/*
 * Lets the user edit their nickname, gender and avatar, then posts the changes to the server. The
 * starting values come from the launching Intent. The avatar can be replaced from the gallery or
 * the camera, and either route passes through a square crop whose result replaces the head image
 * and sets TouXiangPath. On submit, if TouXiangPath no longer equals the incoming imageUrl, the
 * local file is uploaded first and the handler then calls UpdateInfo with the returned URL;
 * otherwise UpdateInfo runs straight away with the old URL. A server code of 40000 updates the
 * cached UserInfoEntity and closes the screen.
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
import com.lantetro.sxyykj.bean.UserInfoEntity;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.BitmapUtil;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.lantetro.sxyykj.utils.NetUtils;
import com.lantetro.sxyykj.view.ClickTextView;
import com.lantetro.sxyykj.view.SlideUpDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息
 * 
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageLoader loader = ImageLoader.getInstance();//imageLoader异步加载图片
	//相册媒体标识
	private static final int INTENT_RESULT_PHOTO       = 11;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; they
	 * only need to differ from each other.
	 */
	private static final int INTENT_RESULT_CROP_PHOTO  = 12;
	private static final int INTENT_RESULT_CAMERA      = 13;
	private DisplayImageOptions options;
	/**
	 * Avatar URL received on entry; submit compares it with TouXiangPath to tell whether a new
	 * avatar was cropped.
	 */
	private String imageUrl;//头像url
	private int genderType = -1;//性别
	private EditText edt_name;//姓名
	/**
	 * After a dialog pick, sex holds "0" or "1", but onClick overwrites it with the label text 男
	 * or 女 before submitting.
	 */
	private String name,sex;
	private Button btn_next;
	private ImageView iv_back,iv_head;
	private TextView tv_title,tv_sex;
	
	/**
	 * 修改图片
	 */
	private Uri iconUri;//头像图片
	/**
	 * Target file for the camera shot, which is then fed to the crop; iconUri is where the crop is
	 * asked to write its output.
	 */
	private Uri imageUri;//图片
	private File dirFile;//目录文件
	private BitmapUtil bitmapUtil;
	/**
	 * TouXiangPath starts equal to imageUrl and becomes the cropped file's path after a crop.
	 * TouXiangUrl is the server URL from a successful upload and stays null otherwise.
	 */
	private String TouXiangPath,TouXiangUrl;//图片本地路径
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_changeinfo);
	}

	@Override
	protected void initID() {
		
		iv_head = (ImageView) findViewById(R.id.change_Info_iv_head);
		iv_head.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.change_Info_iv_back);
		iv_back.setOnClickListener(this);
		edt_name = (EditText) findViewById(R.id.change_Info_edt_name);
		tv_sex = (TextView) findViewById(R.id.change_Info_sex);
		tv_sex.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.change_Info_btn_next);
		btn_next.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.change_Info_tv_title);
	}

	@Override
	protected void initData() {
		loader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(this, loader);
		//得到传过来的姓名及图片
		Intent intent = getIntent();
		// A missing extra gives null, so the name field shows empty text and the gender label
		// falls through to 女.
		name = intent.getStringExtra("name");
		sex  = intent.getStringExtra("sex");
		imageUrl = intent.getStringExtra("imageUrl");
		// Seeding TouXiangPath with the entry URL is what lets submit tell an unchanged avatar
		// (equal) from a new crop (different).
		TouXiangPath = imageUrl;
		edt_name.setText(name);
		//设置光标位置
		if(name!=null)
			edt_name.setSelection(name.length());
		// The server gender code "0" shows as 男; any other value, including null, shows as 女.
		tv_sex.setText("0".equals(sex)?"男":"女");
		loader.displayImage(imageUrl, iv_head, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_Info_iv_back:
			finish();
			break;
		case R.id.change_Info_iv_head://设置头像
			showTouXiangDialog();
			break;
		case R.id.change_Info_sex://选择性别
			showSexDialog();
			break;
		case R.id.change_Info_btn_next://提交
			// sex is taken from the label text, so it is 男, 女 or the placeholder 性别; UpdateInfo
			// later maps 男 to "0" and anything else to "1".
			name = edt_name.getText().toString();
			sex = tv_sex.getText().toString();
			if(NetUtils.isNetworkConnected(this)){
				if(TextUtils.isEmpty(name)){//为空判断
					showToast(TAG, "请输入您的姓名");
				}else if("性别".equals(sex)){
					showToast(TAG, "请选择您的性别");
				}else if(iv_head.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.default_touxiang).getConstantState())){
					showToast(TAG, "请选择头像");
				}else{
					// A different path means a crop produced a local file; it is uploaded first,
					// and UpdateInfo runs from the handler once the upload reports back.
					if(!TouXiangPath.equals(imageUrl)){
						bitmapUtil = new BitmapUtil(this, null, handler);
						bitmapUtil.uploadImage(new File(TouXiangPath));
					}else if(TouXiangPath.equals(imageUrl)){
						UpdateInfo(name, sex, imageUrl);
					}
				}
			}else{
				showToast(TAG, "您的网络不可用，请检查网络连接");
			}
			
			
			break;
		default:
			break;
		}
	}

	/**
	 * Receives upload results from BitmapUtil. arg1 carries the outcome, and on success obj
	 * carries a JSON string with a fileUrl field. If parsing fails, TouXiangUrl keeps its previous
	 * value and UpdateInfo still runs with it.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case BitmapUtil.SUCCESS://上传头像成功
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(msg.obj.toString());
					TouXiangUrl = jsonObj.getString("fileUrl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UpdateInfo(name, sex, TouXiangUrl);
				break;
			case BitmapUtil.FAILED://上传头像失败
				showToast("TAG", "修改失败");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 修改性别
	 */
	private void showSexDialog(){
		// Picking a gender sets sex to "0" or "1", shows 男 or 女 and switches the label colour;
		// cancel closes the dialog without changing anything.
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_gerenxinxi_sex, null);
		final SlideUpDialog dialog = new SlideUpDialog(this) {
			
			@Override
			public View initView() {
				
				return view;
			}
		};
		LinearLayout nan = (LinearLayout) view.findViewById(R.id.dialog_genrenxinxi_sex_nan);
		LinearLayout nv  = (LinearLayout) view.findViewById(R.id.dialog_genrenxinxi_sex_nv);
		ClickTextView cancel = (ClickTextView) view.findViewById(R.id.dialog_gerenxinxi_sex_btn_cancel);
		
		nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex ="0";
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
	 * 修改个人头像
	 */
	private void showTouXiangDialog(){
		// Both choices start another activity whose result arrives in onActivityResult; the dialog
		// is dismissed right after that activity is launched.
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
		
		//拍照
		paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("", "拍照");
				startCamera();
				dialog.dismissDialog();
			}
		});
		//相册
		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("", "相册");
				
				startPhoto();
				
				dialog.dismissDialog();
			}
		});
		//取消
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.cancelDialog();
			}
		});
		dialog.showDialog();
	}
	
	/**
	 * 启动相册
	 */
	private void startPhoto(){
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// 开启一个带有返回值的Activity，请求码为INTENT_RESULT_PHOTO
		intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The picked image's content Uri comes back as the Intent data under INTENT_RESULT_PHOTO
		// and is passed on to cropImageUri.
		startActivityForResult(intent, INTENT_RESULT_PHOTO);
	}
	
	/**
	 * 启动拍照
	 */
	public void startCamera() {         
		// Regenerates imageUri so the camera writes the shot to a known file; onActivityResult
		// ignores the returned Intent for this request and crops imageUri.
		createImageUris();
		// 启动相机拍照，照片保存到imageUri
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, INTENT_RESULT_CAMERA);
	}
	  
	/**
	 * 裁剪获取到的图片
	 */
	private void cropImageUri(Uri uri) {
		// Refreshes iconUri before launching; onActivityResult reads iconUri again, so it must
		// stay unchanged until the crop returns.
		createImageUris();
		Intent intent = new Intent("com.android.camera.action.CROP");
		
		// 设置数据以及图片裁剪
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Requests a 1:1 crop scaled to 150 by 150 pixels; return-data asks for the bitmap in the
		// result's data extra, which onActivityResult shows directly.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent, INTENT_RESULT_CROP_PHOTO);
	}
	
	/**
	 * 得到图片，进行回调解析图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Gallery and camera results both go on to cropImageUri, and only the crop result changes
		// the avatar; a cancelled result does nothing.
		switch (requestCode) {
		//从相册中获取图片
			case INTENT_RESULT_PHOTO: {         
				if (resultCode == RESULT_OK && intent != null) {            
					Uri originalUri = intent.getData();                    
					cropImageUri(originalUri);        
				}            
				break;        
			}
			
			
			case INTENT_RESULT_CROP_PHOTO: {         
				if (resultCode == RESULT_OK && intent != null) { 
					if (resultCode == RESULT_OK && intent != null) {
						Bitmap bmap = intent.getParcelableExtra("data");
						iv_head.setImageBitmap(bmap);
						// Recording the crop target's path marks the avatar as changed, so the
						// next submit uploads this file.
						TouXiangPath = iconUri.getPath();
					}
				}
				break;         
			}
			
			case INTENT_RESULT_CAMERA:{          
				if (resultCode == RESULT_OK) {
					cropImageUri(imageUri);
				}
		        break;         
			} 
			default:
				break;
		}     
	}
	
	/**
	 * 创建图片目录并生成图片路径
	 */
	private void createImageUris(){
		// Both files live in a fixed folder on external storage and are named from the current
		// name value, so repeated picks overwrite the same two files; a null name gives a "null"
		// prefix.
		String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		dirFile = new File(sdCardRoot + File.separator + "baodingmall");
		if (!dirFile.exists())
			dirFile.mkdirs();
		
		iconUri = Uri.fromFile(new File(dirFile, name + " headIcon.jpg"));
		imageUri = Uri.fromFile(new File(dirFile, name + " imageUri.jpg"));
	}
	
	//update info
	public void UpdateInfo(String Name,String Usex,String imgurl){
		// The request is configured below and sent by post(); success or failed is called back
		// with the outcome.
		AHttpClient client = new AHttpClient(this, "appXuser/updateuserinfo.ph") {
			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// Only 40004 and 40000 are handled; any other code leaves the screen open without
				// a message.
				if(resBean.getCode().equals("40004"))
				{
					showToast(TAG, "信息修改失败");
				}else if(resBean.getCode().equals("40000"))
				{
					showToast(TAG, "信息修改成功");
					// Updates the shared cached user entity so other screens see the new values;
					// the image URL is replaced only when an upload returned one.
					UserInfoEntity entity = UserInfoEntity.getUserInfoBean();
					entity.setU_nick(name);
					entity.setSex("男".equals(sex)?"0":"1");
					if(TouXiangUrl!=null)
					{
						entity.setImgurl(TouXiangUrl);
					}
					finish();
				}
			}
			@Override
			public void failed() {
				showToast(TAG, "网络不给力...");
				Log.d(TAG, "failed");
			}
		};
		client.addParameter("zjid", CollegeApplication.getInstance().getUid());
		// Usex is the label text here, so 男 is sent as "0" and anything else as "1".
		client.addParameter("sex", Usex.equals("男")?"0":"1");
		client.addParameter("imgurl", imgurl);
		client.addParameter("unick", name);
		client.post();
	}
	
}
