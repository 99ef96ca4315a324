/*
 * Receives WeChat app responses and keeps the auth code only for the request that
 * Wechat.wechatLogin made. onCreate hands the launching intent to the SDK, which then calls onResp
 * or onReq. A matching auth response is left in the static ACCESS_CODE for MainActivity, and the
 * activity then closes.
 */
package com.selberix.dasima.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * The wechat login intent callback host activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String appID = Wechat.APPID;
    public static String TAG = "WXEntryActivity";
    public static String ACCESS_CODE = null;

    static boolean authRequested = false;
    static String requestState = null;

    private IWXAPI api = null;



    public WXEntryActivity() {
        this.api = WXAPIFactory.createWXAPI(this, appID, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api.registerApp(appID);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp != null) {
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    String state = ((SendAuth.Resp) baseResp).state;
                    String code = ((SendAuth.Resp) baseResp).code;
                    Log.d(WXEntryActivity.TAG, "get wechat code : " + code);
                    Log.d(WXEntryActivity.TAG, "get wechat state : " + state);

                    // Example: wechatLogin("abc") sets requestState to "abc" and authRequested to
                    // true. A response with state "abc" stores its code and resets both, so a
                    // repeated response is ignored.
                    if (authRequested && TextUtils.equals(state, requestState)) {
                        ACCESS_CODE = code;
                        authRequested = false;
                        requestState = null;
                    }
                    break;
                default:
                    break;
            }
            // Any non-null response closes the activity, whatever its type.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(WXEntryActivity.TAG, "request");
        finish();
    }


}
