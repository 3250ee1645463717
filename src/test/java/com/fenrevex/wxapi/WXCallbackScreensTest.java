/*
 * Checks under Robolectric that the app's WeChat callback screens pass WeChat's answers to the
 * registered handler and then close. Each test packs a response into a bundle and sends it with
 * MMessageActV2, as WeChat does. It then takes the intent the application started, finds the
 * screen through the manifest and runs it. A handler registered before each test collects answers
 * in a list, and each test expects exactly one matching answer or none.
 */
package com.fenrevex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.fenrevex.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WeChat's part is played here: it starts the app's screens by name with its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class WXCallbackScreensTest {
    /**
     * Only the registered handler's onResp fills this list. JUnit makes a new test instance per
     * test, so the list starts empty and a size of one means a single delivery.
     */
    private final List<BaseResp> answers = new ArrayList<>();
    private Application app;

    @Before
    public void registerSender() {
        app = RuntimeEnvironment.getApplication();
        // The callback screens keep the API and handler in static fields, so registering again
        // before every test replaces the earlier test's handler and its list.
        AbsWXCallbackActivity.register(WXAPIFactory.createWXAPI(app, "wxtestappid", false), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                answers.add(resp);
            }
        });
    }

    /** Sends the answer the way WeChat does and returns the intent that starts the screen. */
    private Intent sentByWeChat(Class<?> screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The message token marks the bundle as coming from WeChat. The third test builds its
        // intent without it and expects nothing to be delivered.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.fenrevex";
        args.targetClassName = screen.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records started activities instead of launching them, so the intent that
        // send started is fetched here.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the screen that the manifest registers for the intent. */
    private Activity start(Intent intent) throws Exception {
        // Resolving through the package manager tests the manifest entry for the class name WeChat
        // targets. An unregistered screen makes resolveActivity return null and fails here.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
        // setup runs create, start and resume, so onCreate hands the intent on and calls finish
        // before the assertions.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void signInAnswerReachesTheSenderAndTheScreenCloses() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "login-state";

        Activity screen = start(sentByWeChat(WXEntryActivity.class, resp));

        assertEquals(1, answers.size());
        SendAuth.Resp got = (SendAuth.Resp) answers.get(0);
        assertEquals("auth-code", got.code);
        assertEquals("login-state", got.state);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payResultReachesTheSenderAndTheScreenCloses() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx-prepay-1";
        resp.extData = "order-42";
        Intent intent = sentByWeChat(WXPayEntryActivity.class, resp);

        // Reads the manifest entry for the component WeChat named. It must be exported because
        // another app starts it.
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertTrue(info.exported);
        assertEquals(R.style.DCloudTranslucentTheme, info.theme);
        Activity screen = start(intent);

        assertEquals(1, answers.size());
        PayResp got = (PayResp) answers.get(0);
        assertEquals(BaseResp.ErrCode.ERR_OK, got.errCode);
        assertEquals("wx-prepay-1", got.prepayId);
        assertEquals("order-42", got.extData);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void intentNotFromWeChatReachesNoHandlerAndTheScreenStillCloses() throws Exception {
        // A pay answer with none of WeChat's token or arguments, so handleIntent delivers nothing.
        // handle calls finish either way, so the screen still closes.
        Bundle bundle = new Bundle();
        new PayResp().toBundle(bundle);
        Intent intent = new Intent().setClassName("com.fenrevex", WXPayEntryActivity.class.getName()).putExtras(bundle);

        Activity screen = start(intent);

        assertTrue(answers.isEmpty());
        assertTrue(screen.isFinishing());
    }
}
