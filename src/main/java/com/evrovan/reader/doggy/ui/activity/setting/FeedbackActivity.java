/*
 * Hosts a feedback web page in a WebView and bridges it to the device. When the page asks for a
 * file, the chrome client passes the page's callback to openFileCallback, which stores it in
 * uploadValue or uploadValueArray and opens the system image picker; onActivityResult later
 * answers that stored callback with the picked image's Uri, or with null. MobileInfoInterface is
 * exposed to the page's script under the name "novel_android", returns device, app, channel and
 * user details, and can close the activity.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.UserManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

@Route(path = "/app/feedback")
public class FeedbackActivity extends BaseActivity{

    @BindView(R.id.fl_feedback_wv)
    DoggyWebView webView;

    /**
     * onActivityResult matches REQUEST_PICTURE to route a gallery result back to the page;
     * REQUEST_CAMERA is the code the camera intent is started with.
     */
    private int REQUEST_PICTURE = 1;
    private int REQUEST_CAMERA = 2;
    private OpenFileCallback openFileCallback;
    private boolean testMode;
    /**
     * onActivityResult checks uploadValue first, so if both callbacks are set, only the single-Uri
     * one receives the answer.
     */
    private ValueCallback<Uri> uploadValue;
    private ValueCallback<Uri[]> uploadValueArray;

    @Override
    protected int getContentId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // Asks for focus in touch mode so the page's input fields can take the keyboard.
        webView.requestFocusFromTouch();
        webView.setCustomWebChromeClient(new DoggyWebView.CustomWebChromeClient(){

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                super.openFileChooser(valueCallback,   acceptType,   capture);
            }

            // Returning true tells the WebView the app will answer the callback itself, which
            // happens later in onActivityResult. openFileCallback is assigned at the end of
            // initView and must be set before the page triggers a chooser.
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                openFileCallback.openFile(valueCallback);
                return true;
            }
        });
        // Each @JavascriptInterface method of the bridge becomes callable from the page's script
        // as novel_android.methodName().
        webView.addJavascriptInterface(new MobileInfoInterface(this), "novel_android");
        webView.loadUrl("https://portal.example/feedback/nview/biz/yuedu/portal");
        // Both overloads keep the page's callback for onActivityResult and open the same gallery
        // picker.
        openFileCallback = new OpenFileCallback() {
            @Override
            public void openFile(ValueCallback<Uri> uploadUri, String type) {
                uploadValue = uploadUri;
                openPictureAlbum();
            }

            @Override
            public void openFile(ValueCallback<Uri[]> uploadUri) {
                uploadValueArray = uploadUri;
                openPictureAlbum();
            }
        };
    }

    private void openPictureAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, REQUEST_PICTURE);
    }

    /**
     * Starts the camera only if some activity resolves the capture intent, so no
     * ActivityNotFoundException is thrown when none exists.
     */
    private void openCam(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes skip the callbacks and go straight to the superclass.
        // Success needs RESULT_OK, a non-null intent and a non-null data Uri; the Uri is then
        // passed alone or wrapped in a one-element array, matching the callback the page supplied.
        if (requestCode == REQUEST_PICTURE) {
            if (resultCode == RESULT_OK && null != data && null != data.getData()) {
                if (uploadValue != null) {
                    uploadValue.onReceiveValue(data.getData());
                } else if (uploadValueArray != null) {
                    uploadValueArray.onReceiveValue(new Uri[]{data.getData()});
                }
            }else {
                // A cancel or any other result without data is answered with null so the page's
                // chooser is released and can be opened again.
                if (uploadValue != null) {
                    uploadValue.onReceiveValue(null);
                } else if (uploadValueArray != null) {
                    uploadValueArray.onReceiveValue(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The two overloads mirror the two chooser styles: one takes a callback for an array of Uris,
     * the other a callback for one Uri plus the accepted type.
     */
    public interface OpenFileCallback{
        void openFile(ValueCallback<Uri[]> uploadUri);
        void openFile(ValueCallback<Uri> uploadUri, String type);
    }

    public static class MobileInfoInterface {
        private Activity mActivity;

        public MobileInfoInterface(Activity activity) {
            mActivity = activity;
        }

        /**
         * 获取imei
         */
        @JavascriptInterface
        public String getImei() {
            return MobileUtil.getImei();
        }

        /**
         * 获取sim卡的imsi
         */
        @JavascriptInterface
        public String getImsi() {
            return MobileUtil.getImsi();
        }

        /**
         * 获取UUID，返回的是imei
         */
        @JavascriptInterface
        public String getUuid() {
            return MobileUtil.getImei();
        }

        /**
         * 获取客户端版本的versionCode
         */
        @JavascriptInterface
        public int getVersionCode() {
            return AppUtil.getVersionInt(mActivity);
        }

        /**
         * 获取客户端版本的versionName
         */
        @JavascriptInterface
        public String getVersionName() {
            return AppUtil.getVersionName(mActivity);
        }

        /**
         * 获取系统版本
         */
        @JavascriptInterface
        public String getSystemVersion() {
            return Build.VERSION.RELEASE;
        }

        /**
         * 获取手机型号
         */
        @JavascriptInterface
        public String getMobileProduct() {
            // Joins brand and model with " _ ", so brand B and model M give "B _ M".
            return Build.BRAND + " _ " + Build.MODEL;
        }

        /**
         * 获取渠道号
         */
        @JavascriptInterface
        public String getCurrentChannelId() {
            return AppUtil.getChannelId(mActivity);
        }

        /**
         * 获取userId
         */
        @JavascriptInterface
        public String getUserId() {
            return UserManager.getInstance().getUserId();
        }
        /**
         * 返回
         */
        @JavascriptInterface
        public void goBack(){
            // Does nothing if the activity is null or already finishing, so repeated calls from
            // the page are harmless.
            if(mActivity != null && !mActivity.isFinishing()){
                mActivity.finish();
            }
        }
    }
}
