// Stand-in for the WeChat OpenSDK, the client of the WeChat app and its sign-in service, which
// can't be had here: own code, only the members this app calls.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
}
