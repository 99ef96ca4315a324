// Stand-in for the WeChat OpenSDK, the client of the WeChat app and its sign-in service, which
// can't be had here: own code, only the members this app calls.
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
