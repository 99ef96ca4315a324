/*
 * Runs WeChat login by QR code through the SDK's diff-device OAuth. The launching intent carries a
 * JSON message with noncestr, timestamp and signature, and startOAuth passes these to the SDK with
 * this activity as the listener. The SDK reports progress through the listener: the QR image is
 * displayed, a scan raises a toast, and onAuthFinish records the outcome in the static ACCESS_CODE
 * and ERROR_CODE and then closes the activity. MainActivity reads and clears both fields when it
 * resumes.
 */
package com.selberix.dasima.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selberix.dasima.R;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

public class ScanQRCodeLoginActivity extends Activity implements OAuthListener {

    public final static String TAG = "VP_EGRET_android";
    public static String ACCESS_CODE = null;
    /**
     * Set on every finish, including success and null; MainActivity reads it on resume and sets it
     * back to null.
     */
    public static OAuthErrCode ERROR_CODE = null;
    private IDiffDevOAuth oauth = null;
    private ImageView qrcodeIv = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qrscan_view);
        startOAuth();

    }

    private void startOAuth() {
        oauth = DiffDevOAuthFactory.getDiffDevOAuth();
        //强制清掉之前的回调,如果不清掉,会入导致回调函数调用多次, APP层如果需要定义已经回调一次后,直接丢弃消息,不需要反注册这里的回调函数的话,可以不要这一步
        oauth.stopAuth();
        String message = getIntent().getStringExtra("message");
        AuthParam objMsg = JSON.parseObject(message, AuthParam.class);
        // The scope is the same one Wechat.wechatLogin sends, and the APPID is shared with that
        // class.
        oauth.auth(Wechat.APPID, "snsapi_userinfo", objMsg.noncestr, objMsg.timestamp, objMsg.signature, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //activity destroy的时候将回调函数从list中删除,避免回调不存在的activty
        oauth.removeAllListeners();
        oauth.detach();
    }

    /**
     * 获取二维码
     *
     * @param qrcodeImgPath 微信侧返回的二维码图片url路径
     * @param imgBuf        微信侧返回的二维码图片,直接可以转换成Bitmap
     */
    @Override
    public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
        // Without image bytes nothing is shown and qrcodeIv stays null.
        if (imgBuf != null) {
            //SDK已经返回图片的数据,decode以后就可以使用了
            Bitmap bitmapData = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length);
            qrcodeIv = findViewById(R.id.qrCodeImg);
            qrcodeIv.setImageBitmap(bitmapData);
            qrcodeIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 二维码内容被扫描
     */
    @Override
    public void onQrcodeScanned() {
        Toast.makeText(this, "已扫描二维码，请确认登录", Toast.LENGTH_SHORT).show();
    }

    /**
     * 扫码和登录授权都已经完成,或者出错
     *
     * @param errCode  onAuthFinish的错误码,参考OAuthErrCode里面的定义
     * @param authCode 成功时候的返回码,二次校验的时候使用
     */
    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        Log.d(TAG, "onAuthFinish, errCode = " + errCode + ", authCode = " + authCode);
        String tips = null;
        // A null errCode, or one not listed here, leaves tips null, but ERROR_CODE still takes the
        // value.
        if (errCode != null) {
            switch (errCode) {
                case WechatAuth_Err_OK:
                    tips = "登陆成功";
                    // Only success sets ACCESS_CODE, and it is set before finish so that
                    // MainActivity finds it on resume.
                    ACCESS_CODE = authCode;
                    break;
                case WechatAuth_Err_NormalErr:
                    tips = "登陆失败，一般错误";
                    //一般错误
                    break;
                case WechatAuth_Err_NetworkErr:
                    tips = "登陆失败，网络错误";
                    //网络错误
                    break;
                case WechatAuth_Err_JsonDecodeErr:
                    tips = "JSON 解码失败";
                    //json解码失败
                    break;
                case WechatAuth_Err_Cancel:
                    tips = "用户取消";
                    //表示用户取消成功,如有必要可以再次发起请求二维码.. UI自己控制,弹对话框还是直接发起都行
                    break;
                case WechatAuth_Err_Timeout:
                    tips = "登录失败，超时";
                    //超时,如有必要,可以再次发起请求,UI自己控制,弹对话框还是直接发起都行
                    break;
            }
        }
        // This is stored for every outcome, including success. For example, WechatAuth_Err_Timeout
        // makes MainActivity send wechatLoginFailed to the page, while WechatAuth_Err_OK makes it
        // send the access code instead.
        ERROR_CODE = errCode;
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
        // the QR code view is only set once a QR code image has arrived
        if (qrcodeIv != null) {
            qrcodeIv.setVisibility(View.GONE);
        }
        finish();
    }

    /**
     * The public fields are named like the JSON keys so fastjson can fill them when it parses the
     * intent message.
     */
    private static class AuthParam {

        public String noncestr;
        public String timestamp;
        public String signature;
    }


}
