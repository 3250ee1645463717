/*
 * Stand-in for the app framework's WeChat callback screen: the framework's SDK is not in the repository
 * and no registry serves it. Only what the app's WeChat screens need: read WeChat's intent with the
 * WeChat SDK, hand the request or answer on to the part of the app that registered for it, and close.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class AbsWXCallbackActivity extends Activity {
    private static IWXAPI api;
    private static IWXAPIEventHandler handler;

    /** Called by the part of the app that sent WeChat a request, with the API it sent it through. */
    public static void register(IWXAPI wxApi, IWXAPIEventHandler eventHandler) {
        api = wxApi;
        handler = eventHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /** handleIntent checks that the intent came from WeChat before it calls onReq or onResp. */
    private void handle(Intent intent) {
        if (api != null) {
            api.handleIntent(intent, handler);
        }
        finish();
    }
}
