// Stand-in for the WeChat OpenSDK, the client of the WeChat app and its sign-in service, which
// can't be had here: own code, only the members this app calls.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String noncestr, String timestamp, String signature,
                 OAuthListener listener);

    boolean stopAuth();

    void removeAllListeners();

    void detach();
}
