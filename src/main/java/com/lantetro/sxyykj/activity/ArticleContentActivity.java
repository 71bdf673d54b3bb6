/*
 * Shows one article in a WebView with a title header and a bottom bar for sharing, collecting and
 * commenting, all tied to the article id passed in as the "zjid" extra. initData reads that id and
 * starts two requests: getArticleContent sets the collect state and icon, and bindingArticleID
 * stores the share title, summary and cover and only then builds the WebView and loads the page.
 * The page's file inputs go through a picker dialog to the camera or gallery, and onActivityResult
 * shrinks the chosen image and hands it back to the page. The pending upload callback, scstate and
 * the share fields are shared between the click handlers and the network callbacks.
 */
package com.lantetro.sxyykj.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ArticleContentBean;
import com.lantetro.sxyykj.bean.BindingArticleIDBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.FileUtils;
import com.lantetro.sxyykj.utils.ShareUtils;
import com.lantetro.sxyykj.view.ShareDialog;
import com.lantetro.sxyykj.view.SlideUpDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 文章详情页
 */
public class ArticleContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Web头部
     */
    @ViewInject(R.id.article_content_iv_back)
    private ImageView iv_back;
    /**
     * Filled in initData from the "title" extra of the launching intent, not from the article
     * request.
     */
    @ViewInject(R.id.article_content_tv_title)
    private TextView tv_title;

    /**
     * The header back icon closes the activity at once, without walking back through WebView
     * history the way onKeyDown does.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) { //点击事件
            finish();
        }
    };

    /**
     * Web中部
     */
    @ViewInject(R.id.article_content_wb_content)
    private WebView mWebView;
    /**
     * Loaded by createWebView once bindingArticleID succeeds; the article id is not part of this
     * address.
     */
    private String url = AHttpClient.HTTP_URL + "static/login/wenzhangxiangqing.html";
    /**
     * Web底部
     */
    @ViewInject(R.id.article_content_iv_FenXiang)
    private ImageView iv_FenXiang;
    /**
     * Swapped between article_collect and article_collect2 so it matches scstate, with "1" showing
     * the collected icon.
     */
    @ViewInject(R.id.article_content_iv_collect)
    private ImageView iv_collect;
    @ViewInject(R.id.article_content_fl_message)
    private FrameLayout fl_message;
    /**
     * A FrameLayout despite the iv_ prefix; tapping it opens the comment list with the keyboard
     * requested.
     */
    @ViewInject(R.id.article_content_iv_evaluate)
    private FrameLayout iv_evaluate;
    /**
     * 商户，文章ID
     */
    private String zjid;
    /**
     * 用户是否收藏了此文章
     */
    private String scstate;
    /**
     * 跳转的图片
     */
    @ViewInject(R.id.article_content_iv_hongDian)
    private FrameLayout iv_hongDian;
    /**
     * Set from the article's pinglunkg value when getArticleContent succeeds.
     */
    private String EvaluateToggle;

    /**
     * Web文件上传
     */
    private static final int FILECHOOSER_RESULTCODE = 5;
    /**
     * Pending callback from the page's file input; each path sends it one onReceiveValue and then
     * sets it to null, so later results find nothing to answer.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Rebuilt on every showDialog call; the button listeners read this field, so they always
     * dismiss the newest dialog.
     */
    private Dialog dialog;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 291;
    private static final int SELECT_PICTURE = 293;
    /**
     * File URI given to the camera as EXTRA_OUTPUT; the TAKE_PICTURE branch reads the photo from
     * here, since the camera's result intent is not read.
     */
    private Uri mUri;

    /**
     * Replaces the WebView page with a fixed page when it receives a message whose what is 100;
     * other messages are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                mWebView.loadUrl("http://203.0.113.11:8092/static/login/repair/index.html");
            }
        }

    };
    private Context context;
    /**
     * Read only by syncCookie, which copies it into the WebView cookie store when it is not null.
     */
    private Cookie appCookie;

    @Override
    @OnClick({R.id.article_content_iv_FenXiang, R.id.article_content_iv_collect, R.id.article_content_fl_message, R.id.article_content_iv_evaluate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_content_iv_FenXiang://点击分享
                showShareDialog();
                break;

            // Needs a login; scstate "1" removes the collect and "2" adds it, and any other value,
            // including null before getArticleContent returns, does nothing.
            case R.id.article_content_iv_collect://点击收藏
                if (!CollegeApplication.getInstance().isLogin()) {
                    //用户未登录
                    showToast(TAG, "请先登陆");
                    goActivity(LoginActivity.class);
                } else {
                    if ("1".equals(scstate))
                        cancelCollect();//取消收藏
                    else if ("2".equals(scstate))
                        addCollect();//点击收藏

                }
                break;

            // This case and the next both open the comment list for zjid and differ only in
            // isKeyboard.
            case R.id.article_content_fl_message://点击评价
                if (!CollegeApplication.getInstance().isLogin()) {
                    //用户未登录
                    showToast(TAG, "请先登陆");
                    goActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(this, ArticleEvaluateListActivity.class);
                    intent.putExtra("zjid", zjid);
                    intent.putExtra("isKeyboard", false);
                    startActivity(intent);
                }
                break;

            case R.id.article_content_iv_evaluate://我要评论
                if (!CollegeApplication.getInstance().isLogin()) {
                    //用户未登录
                    showToast(TAG, "请先登陆");
                    goActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(this, ArticleEvaluateListActivity.class);
                    intent.putExtra("zjid", zjid);
                    intent.putExtra("isKeyboard", true);
                    startActivity(intent);
                }
                break;

            /**
             * 分享
             */
            case R.id.share_tv_shareQQ:
                // The three share cases send title, imageUrl and about, which stay null until
                // bindingArticleID succeeds.
                shareUtils.showShare(true, QQ.NAME, zjid, title, imageUrl, about);
                shareDialog.dismissDialog();
                break;

            case R.id.share_tv_shareWechat:
                shareUtils.showShare(true, Wechat.NAME, zjid, title, imageUrl, about);
                shareDialog.dismissDialog();
                break;

            case R.id.share_tv_shareCircle:
                showToast(TAG, "分享微信朋友圈");
                shareUtils.showShare(true, WechatMoments.NAME, zjid, title, imageUrl, about);
                shareDialog.dismissDialog();
                break;

            case R.id.share_btn_cancel:
                shareDialog.dismissDialog();
                break;

            default:
                break;
        }

    }

    @Override
    protected void initView(Bundle bd) {
        // Kept for showDialog, which inflates the picker layout from it.
        context = this;
        setContentView(R.layout.activity_article_content);
    }

    @Override
    protected void initID() {
        // Must run before any @ViewInject field is used; until then iv_back and the others are
        // null.
        ViewUtils.inject(this);//Xutil库注解控件
        /**
         * web头部
         */
        iv_back.setOnClickListener(clickListener);
    }

    /**
     * Called from the bindingArticleID success callback rather than at startup, so the page loads
     * only after the share data has arrived.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void createWebView() {//创建WebView
        WebSettings ws = mWebView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // HTML5 database storage lives in a private "database" directory of the app.
        String appCaceDir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        ws.setDatabasePath(appCaceDir);
        ws.setDomStorageEnabled(true);
        // 支持HTML5的“周边定位”功能
        ws.setGeolocationEnabled(true);
        // 设置是否允许运行JavaScript
        ws.setJavaScriptEnabled(true);
        // 自定义客户端接收通知以便控制网页
        mWebView.setWebViewClient(new myWebClient());
        // 自定义程序显示不同类型的内容
        mWebView.setWebChromeClient(new WebChromeClient() {

            // 网页选择文件时弹出选图对话框
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The three openFileChooser variants cover the different signatures the WebView
                // may call; each stores the callback, replacing any earlier one, and opens the
                // picker.
                mUploadMessage = uploadMsg;
                showDialog();
            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                mUploadMessage = uploadMsg;
                showDialog();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                showDialog();
            }
        });

        mWebView.loadUrl(url);
    }

    /**
     * Every exit from the picker must answer the page: camera and album answer later in
     * onActivityResult, while cancel and touches outside answer null through answerNoPicture.
     */
    private void showDialog() {
        try {
            final View inflater = LayoutInflater.from(context).inflate(R.layout.select_pic_dialog,
                    null);
            Button tackPic = (Button) inflater.findViewById(R.id.take_picture);
            Button album = (Button) inflater.findViewById(R.id.album);
            Button cancel = (Button) inflater.findViewById(R.id.cancel);
            tackPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo();
                    dialog.dismiss();
                }
            });
            album.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent pickIntent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // The gallery result comes back under SELECT_PICTURE and is resolved to a file
                    // path there.
                    startActivityForResult(pickIntent, SELECT_PICTURE);
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // cancel() also fires the OnCancelListener, so answerNoPicture runs twice; the
                    // second call finds the callback already null and does nothing.
                    dialog.cancel();
                    answerNoPicture();
                }
            });
            // A new dialog on each call, so listeners from an earlier dialog are not reused.
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
            // 点击外围或返回键关闭时也告诉网页没有选图
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    answerNoPicture();
                }
            });
            dialog.setContentView(inflater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            // 設置显示位置
            wl.x = 0;
            // A y equal to the screen height pushes the window to the bottom edge, giving a sheet
            // that slides up.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 设置显示宽度
            wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // The changed attributes only take effect once they are passed back to the dialog.
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the target file in the header directory before launching the camera, because the
     * camera writes straight to that path.
     */
    public void photo() {
        if (FileUtils.isHasSd()) {// 判断sd卡是否存在
            FileUtils.createHeader_Dir();
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File out = new File(FileUtils.getHeaderThumpPathLoc("upload_image"));
            // Stored before the camera starts so onActivityResult can find the photo when it
            // returns.
            mUri = Uri.fromFile(out);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "没有sdcard", 0).show();
        }
    }

    /**
     * Any result other than RESULT_OK answers the page with null; OK results are routed by request
     * code, and super is reached only when no branch returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case FILECHOOSER_RESULTCODE:
                    // No file input is waiting, so there is nothing to answer.
                    if (null == mUploadMessage) {
                        return;
                    }
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    break;

                case TAKE_PICTURE:

                    if (null == mUploadMessage)
                        return;

                    // With an OK result the photo is already at mUri; handleFile may return null,
                    // and that null is sent on to the page.
                    if (mUri != null) {
                        File files = new File(mUri.getPath());
                        File filesm = handleFile(files);

                        Uri result1 = filesm == null ? null : Uri.fromFile(filesm);
                        mUploadMessage.onReceiveValue(result1);
                        mUploadMessage = null;
                    }

                    break;

                case SELECT_PICTURE:
                    if (null == mUploadMessage)
                        return;
                    // Turns the gallery's content URI into a file path by reading the DATA column
                    // of its first row.
                    Uri uri = intent == null ? null : intent.getData();
                    if (uri != null) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri,
                                filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        Log.e("WebAcitivity", picturePath + "");

                        // A row can hold no file path; the page then gets a null answer instead of
                        // a file.
                        if (picturePath != null) {
                            File file = new File(picturePath);
                            File fil = handleFile(file);
                            Uri result_ = fil == null ? null : Uri.fromFile(fil);
                            mUploadMessage.onReceiveValue(result_);
                            mUploadMessage = null;

                        } else {
                            // 没有文件路径（如云相册）：告诉网页没有选图
                            answerNoPicture();
                            return;
                        }

                        break;
                    }
            }

        } else {
            // 取消拍照或选图：告诉网页没有选图
            answerNoPicture();
        }
        // Reached for every request code unless a branch returned early.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 告诉网页没有选图，每次选图只回答一次
     */
    private void answerNoPicture() {
        // Does nothing when the callback was already answered, so several cancel paths can call it
        // safely.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 处理照片,对照片进行压缩重新采样，后获取照片；无法解码或保存时返回null
     */
    private File handleFile(File file) {
        // Decodes twice: first only the bounds, then a downsampled bitmap. Example at density 2
        // (180 px per step) with a 4000x3000 photo: widthSample 22, heightSample 16, sample 22;
        // the decoder rounds that down to a power of two, 16, giving about 250x187.
        File newFile = null;
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        // 解码位图的尺寸信息 获取图片的宽和高，并不把图片加载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只解析图片边沿
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);// 获取尺寸信息
        // 得到宽和高
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = "
                + imageHeight);
        // 设置参数，表示将原来层宽高进行一定的压缩，获得缩略图
        int widthSample = (int) (imageWidth / (90f * dMetrics.density));// 表示宽度压缩为原来的几分之一
        // The larger of the two factors wins, so both sides end up near or below 90 dp.
        int heightSample = (int) (imageHeight / (90f * dMetrics.density));// 表示高度压缩为原来的几分之一
        System.out.println("widthSample = " + widthSample + " heightSample = "
                + heightSample);
        // A sample of 0 or 1 decodes at full size, as for images smaller than 90 dp.
        int sample = (widthSample >= heightSample) ? widthSample : heightSample;
        // 获得缩略图
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that cannot be decoded yields null, which callers send to the page as "no
        // picture".
        if (newBitmap == null) {
            return null;
        }
        System.out.println("newBitmap.size = " + newBitmap.getRowBytes() * newBitmap.getHeight());
        // Always written as upload.png next to the source file, replacing the previous upload
        // there.
        newFile = new File(file.getParentFile(), "upload.png");
        try {
            FileOutputStream out = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value 50 does not change the output.
            if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50,
                    out)) {
                System.out.println("保存图片成功");
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return newFile;
    }

    /**
     * Back walks the WebView history first and closes the activity only when no earlier page is
     * left; the method returns false for other keys without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 改写物理按键——返回的逻辑
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Reads one byte at a time until -1 and decodes the bytes with the platform's default charset.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read()) != -1; ) {
            out.write(n);
        }
        return out.toString();
    }

    // html辅助类
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every link tapped in the page stays inside this WebView and gets the cookie before it
         * loads.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//回调获取当前页面跳转的Url
            Log.e("ttttttttttttttt", url);
            syncCookie(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Sets the cookie for the URL about to load, as "name=value; domain=..." built from appCookie,
     * then flushes it with sync().
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (appCookie != null) {
            String cookieString = appCookie.getName() + "="
                    + appCookie.getValue() + "; domain="
                    + appCookie.getDomain();
            cookieManager.setCookie(url, cookieString);
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 分享UI
     */
    private ShareDialog shareDialog;
    /**
     * Bound fresh to each new share dialog in showShareDialog.
     */
    private TextView shareWechat, shareCircle, shareQQ;
    private Button cancel;
    /**
     * title, about and imageUrl come from bindingArticleID and feed the share calls in onClick.
     */
    private String title;
    private String about;
    private String content;
    private String imageUrl;
    private ShareUtils shareUtils;

    /**
     * Runs after initID in the BaseActivity lifecycle, so the injected views are ready to use.
     */
    @Override
    protected void initData() {
        shareUtils = new ShareUtils(this);
        //接收跳转页面传过来的数据
        Intent intent = getIntent();
        zjid = intent.getStringExtra("zjid");
        // This request and bindingArticleID run side by side, and either may answer first.
        getArticleContent();//获取文章内容，判断是否收藏
        tv_title.setText(intent.getStringExtra("title"));
        bindingArticleID(zjid);

    }

    /**
     * 创建分享UI
     */
    private void showShareDialog() {
        // Inflates a new share dialog on each tap and routes its four views to this activity's
        // onClick.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this) {
            @Override
            public View initView() {
                return view;
            }
        };
        // 绑定点击事件
        shareWechat = (TextView) view.findViewById(R.id.share_tv_shareWechat);
        shareWechat.setOnClickListener(this);
        // 绑定点击事件
        shareCircle = (TextView) view.findViewById(R.id.share_tv_shareCircle);
        shareCircle.setOnClickListener(this);
        // 绑定点击事件
        shareQQ = (TextView) view.findViewById(R.id.share_tv_shareQQ);
        shareQQ.setOnClickListener(this);
        // 绑定点击事件
        cancel = (Button) view.findViewById(R.id.share_btn_cancel);
        cancel.setOnClickListener(this);
        shareDialog.showDialog();
    }

    /**
     * 根据文章ID获取标题等信息
     */
    private void bindingArticleID(String ArticleID) {

        // Posts zjid and the user id; only the success branch builds the WebView, so a failure or
        // another code leaves the page blank.
        AHttpClient client = new AHttpClient(this, "appXWenzzhang/cunid") {
            @Override
            public void success(String content) {
                ResBean resBean = FastJsonUtils.getBean(content, ResBean.class);

                if ("40004".equals(resBean.getCode())) {//获取文章失败
                    showToast(TAG, "获取文章失败");
                } else if ("40000".equals(resBean.getCode())) {//获取文章成功

                    BindingArticleIDBean articleIDBean = FastJsonUtils.getBean(resBean.getResobj(), BindingArticleIDBean.class);
                    title = articleIDBean.getName();
                    about = articleIDBean.getAbout();
                    imageUrl = articleIDBean.getCoverurl();

                    // Each successful response sets up the WebView again and reloads the page.
                    createWebView();
                }
            }

            @Override
            public void failed() {
                showToast(TAG, "网络不给力");
            }
        };

        client.addParameter("zjid", ArticleID);
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.post();

    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // On success and on code 40011 it sets scstate to "1" and shows the collected icon; 40004
        // only shows a toast.
        AHttpClient client = new AHttpClient(this, "appXShoucang/insertXShoucang.ph") {
            @Override
            public void success(String content) {
                ResBean resBean = FastJsonUtils.getBean(content, ResBean.class);

                if (resBean.getCode().equals("40004")) {//收藏失败
                    showToast(TAG, "收藏失败");
                } else if (resBean.getCode().equals("40000")) {//收藏成功
                    iv_collect.setImageResource(R.drawable.article_collect2);
                    showToast(TAG, "收藏成功");
                    scstate = "1";
                }
                // A separate check from the chain above, handling the code that the shown toast
                // treats as already collected.
                if (resBean.getCode().equals("40011")) {//已收藏
                    iv_collect.setImageResource(R.drawable.article_collect2);
                    showToast(TAG, "该商文章收藏");
                    scstate = "1";
                }

            }

            @Override
            public void failed() {
                showToast(TAG, "网络不给力");
            }
        };

        client.addParameter("spid", zjid);
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.post();
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // On success it sets scstate to "2" and restores the plain icon, so the next tap adds the
        // collect again.
        AHttpClient client = new AHttpClient(this, "appXShoucang/deleteXShoucang.ph") {
            @Override
            public void success(String content) {
                ResBean resBean = FastJsonUtils.getBean(content, ResBean.class);

                if (resBean.getCode().equals("40004")) {//取消收藏失败
                    showToast(TAG, "取消收藏失败");
                } else if (resBean.getCode().equals("40000")) {//取消收藏成功
                    iv_collect.setImageResource(R.drawable.article_collect);
                    showToast(TAG, "取消收藏成功");
                    scstate = "2";
                }

            }

            @Override
            public void failed() {
                showToast(TAG, "网络不给力");
            }
        };

        client.addParameter("spid", zjid);
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.post();
    }

    /**
     * 获取文章内容，判断是否收藏
     */
    private void getArticleContent() {
        // Sends the article id and user id and reads the comment switch and collect state from the
        // first item of the result list.
        AHttpClient client = new AHttpClient(this, "/appXWenzzhang/selectXwenzzhangById.ph") {
            @Override
            public void success(String content) {
                ResBean resBean = FastJsonUtils.getBean(content, ResBean.class);

                if (resBean.getCode().equals("40004")) {//获取失败
                    showToast(TAG, "获取文章失败");
                } else if (resBean.getCode().equals("40000")) {//获取成功
                    List<ArticleContentBean> list = FastJsonUtils.getBeanList(resBean.getResobj(), ArticleContentBean.class);
                    ArticleContentBean bean = list.get(0);
                    //是否开启评论
                    EvaluateToggle = bean.getPinglunkg();
                    //用户是否收藏
                    scstate = bean.getScstate();
                    // Any state other than "1" shows the plain icon.
                    if ("1".equals(scstate)) {
                        iv_collect.setImageResource(R.drawable.article_collect2);
                    } else
                        iv_collect.setImageResource(R.drawable.article_collect);

                }

            }

            @Override
            public void failed() {
                showToast(TAG, "网络不给力");
            }
        };

        client.addParameter("zjid", zjid);
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.post();
    }

    /**
     * 弹出评论输入框
     */
    private void showEvaluateDialog() {

        // 创建view
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_evaluate, null);
        // Shows the comment input layout in a slide-up dialog; the EditText is looked up but given
        // no listener here.
        SlideUpDialog dialog = new SlideUpDialog(this) {

            @Override
            public View initView() {
                return view;
            }
        };
        EditText editText = (EditText) view.findViewById(R.id.dialog_input_evaluate_editText);
        dialog.showDialog();
    }
}
