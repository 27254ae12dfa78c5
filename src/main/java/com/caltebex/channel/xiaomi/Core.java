/*
 * Adapts the MiCommplatform game SDK to the SDKChannel contract. onInit builds app info from the
 * manager's app id and key and initializes the SDK; the create and destroy hooks forward the main
 * activity lifecycle to it. Login, pay and exit each pass the SDK a listener that maps its numeric
 * result code onto SDKChannel's static result callbacks. PayCallback keeps the PayParam so that a
 * successful payment can report its order number.
 */
package com.caltebex.channel.xiaomi;

import com.caltebex.sdk.manager.core.SDKChannel;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.objs.PayParam;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Core extends SDKChannel {

    @Override
    public void onInit() {

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(getAppId());
        appInfo.setAppKey(getAppKey());
        // Init receives the application context, not the activity. finishInitProcess ignores
        // loginMethod and gameConfig and reports success whenever the SDK calls it.
        MiCommplatform.Init(getContext(), appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                onInitResultSuccess();
            }

            @Override
            public void onMiSplashEnd() {
            }

        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate() is empty in SDKChannel, so only the SDK call here has any effect.
        MiCommplatform.getInstance().onMainActivityCreate(getActivity());
    }


    @Override
    public void doLogin() {
        MiCommplatform.getInstance().miLogin(getActivity(), new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0: // 登录成功
                        // The numeric uid becomes a string. It and the session id become the
                        // LoginResult's user id and token, and are also copied into the extras
                        // under the "uid" and "session" keys.
                        String uid = String.valueOf(accountInfo.getUid());
                        String session = accountInfo.getSessionId();
                        try {
                            JSONObject joExtra = new JSONObject();
                            joExtra.put("uid", uid);
                            joExtra.put("session", session);

                            onLoginResultSuccess(uid, session, joExtra);
                        } catch (JSONException e) {
                            onLoginResultFailure();
                            e.printStackTrace();
                        }
                        break;
                    case -12: // 取消登录
                        onLoginResultCancel();
                        break;
                    // Codes -18006 and -102 end the same way as the default branch. Only 0
                    // (success) and -12 (cancel) produce different results.
                    case -18006: // 登录操作正在进行中
                        onLoginResultFailure();
                        break;
                    case -102:// 登录失败
                        onLoginResultFailure();
                        break;
                    default:
                        onLoginResultFailure();
                        break;
                }
            }
        });
    }

    @Override
    public void doPay(PayParam payParam) {

        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payParam.getOrderNo());    // 设置订单ID
        miBuyInfo.setProductCode(payParam.getPayId());// 设置计费点Id
        // The quantity is fixed at 1. The order number becomes the CP order id and the pay id
        // becomes the product code.
        miBuyInfo.setCount(1);//设置购买数量
        SDKLogger.i("XiaoMi DoPay: ProductCode=>SDK_PAY_ID_" + payParam.getPayId() + ",OriderNo:" + payParam.getOrderNo());

        MiCommplatform.getInstance().miUniPay(getActivity(), miBuyInfo, new PayCallback(payParam));
    }

    @Override
    public void doExit() {

        MiCommplatform.getInstance().miAppExit(getActivity(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the game through finalExit. Any other code leaves the
                // activity running.
                if (code == 10001) {
                    finalExit();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    class PayCallback implements OnPayProcessListener {

        private PayParam payParam;

        public PayCallback(PayParam payParam) {
            this.payParam = payParam;
        }

        @Override
        public void finishPayProcess(int code) {
            // Code 0 reports success with this payment's order number, and -18004 reports a
            // cancel. Codes -18006 and -18005 only show a toast and send no pay result. Any other
            // code, such as -7, goes through onPayResultFailure(String, int), which gives the
            // message "支付失败，错误信息：错误码(-7)".
            switch (code) {
                case 0: // 订购成功
                    onPayResultSuccess(payParam.getOrderNo());
                    break;
                case -18006:
                    toast("正在支付中");
                    break;
                case -18004:
                    onPayResultCancel();
                    break;
                case -18005:
                    toast("已购买过,无需购买,可直接使用");
                    break;
                default:
                    onPayResultFailure("错误码", code);
            }
        }
    }
}
