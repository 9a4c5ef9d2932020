/*
 * Receives the WeChat SDK's callbacks for pay requests in an activity with a transparent layout,
 * and turns each pay result into an in-app broadcast. The SDK API object is created in initViews
 * and is handed each incoming intent, both the launching one and any later one from onNewIntent,
 * which lets it call onResp. onResp closes the activity and posts the response to payHandler half
 * a second later. The handler reads a "source" key from the response's extra JSON data and picks
 * the broadcast action from it, so the screen that started the payment learns the error code.
 */
package com.fentanix.app.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends TTBaseActivity implements IWXAPIEventHandler {

    /**
     * Set in initViews; onNewIntent uses it without a null check, so it assumes initViews has
     * already run.
     */
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent;
    }

    @Override
    protected void initViews() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled now.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: WeChat pay command type
        if (baseResp.getType() == 5 && baseResp instanceof PayResp) {
            Log.e("TAG", "onResp" + baseResp.errCode + "---" + baseResp.errStr);
            LogUtil.logError("WXPayEntryActivity---onResp---", baseResp.errCode + "---" + baseResp.errStr + "---" + baseResp.toString());
            // The activity closes first, and the result is posted 500 ms later with the response
            // as msg.obj; handleMessage never checks msg.what. The handler keeps a reference to
            // this activity, whose context it uses to send the broadcast.
            finish();
            payHandler.sendMessageDelayed(payHandler.obtainMessage(1, baseResp), 500);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the activity. Each message carries a PayResp whose extData is expected to be a
     * JSON object string.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResp payResp = (PayResp) msg.obj;
            try {
                // Malformed extData throws a JSONException, which is caught below, and no
                // broadcast goes out. A missing "source" key gives an empty string from optString,
                // which matches no branch, so nothing is sent; the same holds for any unknown
                // source.
                JSONObject jo = new JSONObject(payResp.extData);
                String source = jo.optString("source");
                if (source.equals("buyBalance")) {
                    Intent result = new Intent("cn.fentanix.app.ACTION_WALLET_BUY_BALANCE_RESULT");
                    // setPackage limits delivery to receivers in this app's own package. Every
                    // branch sends the same two extras, the SDK error code and the raw extData
                    // string, so receivers parse their own fields from it.
                    result.setPackage(getPackageName());
                    result.putExtra("PayRespCode", payResp.errCode);
                    result.putExtra("PayRespExtData", payResp.extData);
                    sendBroadcast(result);
                } else if (source.equals("payDeposit")) {
                    Intent payDeposit = new Intent("cn.fentanix.app.ACTION_PAY_DEPOSIT_RESULT");
                    payDeposit.setPackage(getPackageName());
                    payDeposit.putExtra("PayRespCode", payResp.errCode);
                    payDeposit.putExtra("PayRespExtData", payResp.extData);
                    sendBroadcast(payDeposit);
                } else if (source.equals("payAct")) {
                    Intent payDeposit = new Intent("cn.fentanix.app.ACTION_PAY_ACT_RESULT");
                    payDeposit.setPackage(getPackageName());
                    payDeposit.putExtra("PayRespCode", payResp.errCode);
                    payDeposit.putExtra("PayRespExtData", payResp.extData);
                    sendBroadcast(payDeposit);
                } else if (source.equals("buyBook")) {
                    Intent result = new Intent("cn.fentanix.app.ACTION_PAY_COURSE_WEB_RESULT");
                    result.setPackage(getPackageName());
                    result.putExtra("PayRespCode", payResp.errCode);
                    result.putExtra("PayRespExtData", payResp.extData);
                    sendBroadcast(result);
                } else if (source.equals("mallOrder")) {
                    Intent result = new Intent("cn.fentanix.app.ACTION_PAY_MALL_RESULT");
                    result.setPackage(getPackageName());
                    result.putExtra("PayRespCode", payResp.errCode);
                    result.putExtra("PayRespExtData", payResp.extData);
                    sendBroadcast(result);
                } else if (source.equals("pointMallOrder")) {//积分商城支付
                    Intent result = new Intent("cn.fentanix.app.ACTION_POINT_PAY_MALL_RESULT");
                    result.setPackage(getPackageName());
                    result.putExtra("PayRespCode", payResp.errCode);
                    result.putExtra("PayRespExtData", payResp.extData);
                    sendBroadcast(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
