/*
 * Stand-in for the app framework's WeChat Pay callback screen: the framework's SDK is not in the
 * repository. A payment result is read and handed on like any other WeChat answer.
 */
package io.dcloud.feature.payment.weixin;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
