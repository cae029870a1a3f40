/*
 * Runs a payment in two steps. First, pay looks up the order service registered for the pay type,
 * requests an order over HttpClient and passes its order id to the PayCallback. Then it starts
 * WeChat for "wx" and the Alipay task for every other registered type. The setters must run first:
 * service names decide which types are accepted, and the app id, partner, seller id and notify URL
 * go into the requests. The PayCallback must be set as well, since a successful order response
 * calls it unchecked. Alipay blocks, so it runs on a worker thread and posts its result back to
 * the main thread.
 */
package com.CyriNix.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.http.HttpClient;
import com.CyriNix.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/** Gets an order for the chosen pay type from the server and hands it to the payment SDK. */
public class PayPresenter {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    /**
     * Pay type to order service name; a type without an entry is refused before any request.
     */
    private final Map<String, String> mServiceNames = new HashMap<>();
    private String mAliCallbackUrl;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    private PayCallback mPayCallback;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceName) {
        mServiceNames.put("ali", serviceName);
    }

    public void setServiceNameWx(String serviceName) {
        mServiceNames.put("wx", serviceName);
    }

    public void setServiceNameNd(String serviceName) {
        mServiceNames.put("nd", serviceName);
    }

    public void setServiceNameLakala(String serviceName) {
        mServiceNames.put("lakala", serviceName);
    }

    public void setServiceNameSand(String serviceName) {
        mServiceNames.put("sand", serviceName);
    }

    public void setAliCallbackUrl(String url) {
        mAliCallbackUrl = url;
    }

    public void setAliPartner(String partner) {
        mAliPartner = partner;
    }

    public void setAliSellerId(String sellerId) {
        mAliSellerId = sellerId;
    }

    public void setAliPrivateKey(String privateKey) {
        mAliPrivateKey = privateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    /** orderParams: the "&k=v" pairs that follow the order service's name. */
    public void pay(final String payType, final String money, final String goodsName, String orderParams) {
        // The request path is the service name followed directly by orderParams, e.g. "S" and
        // "&uid=1" give "S&uid=1".
        String service = mServiceNames.get(payType);
        if (service == null) {
            ToastUtil.show("暂不支持该支付方式");
            return;
        }
        HttpClient.get(service + orderParams, "getOrder").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or empty info ends with the server message and no PayCallback
                // call.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject order = JSON.parseObject(info[0]);
                mPayCallback.setOrderId(order.getString("orderid"));
                // Types other than "wx" reach Alipay, the only path that uses money and goodsName.
                if ("wx".equals(payType)) {
                    payWx(order);
                } else {
                    payAli(order.getString("orderid"), money, goodsName);
                }
            }
        });
    }

    private void payWx(JSONObject order) {
        PayReq req = new PayReq();
        req.appId = mWxAppID;
        req.prepayId = order.getString("prepayid");
        // sendReq returning false is reported at once as failure; on true the outcome is not
        // reported here.
        if (!WXAPIFactory.createWXAPI(mActivity, mWxAppID).sendReq(req)) {
            ToastUtil.show("未安装微信");
            mPayCallback.onFailed();
        }
    }

    private void payAli(String orderId, String money, String goodsName) {
        final String orderInfo = "partner=" + mAliPartner + "&seller_id=" + mAliSellerId + "&out_trade_no=" + orderId
                + "&subject=" + goodsName + "&total_fee=" + money + "&notify_url=" + mAliCallbackUrl;
        // payV2 blocks until the pay screen closes, so it must stay off the main thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            HANDLER.post(() -> {
                // Any status other than "9000" shows the returned memo and reports failure.
                if ("9000".equals(result.get("resultStatus"))) {
                    mPayCallback.onSuccess();
                } else {
                    ToastUtil.show(result.get("memo"));
                    mPayCallback.onFailed();
                }
            });
        }).start();
    }
}
