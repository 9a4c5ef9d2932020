/*
 * Drives the auction detail screen for an AuctionDetailContract.View. It fetches product detail
 * and live bid data over HTTP, sends a POST keyed by an entrust id, fetches winner pay-channel
 * data, and writes a calendar event with a reminder for a product's due time. Each network method
 * builds a TTRequest whose listener reports back to the view, so the view is the only shared state
 * and each result arrives through its callbacks. The detail and refresh paths both shift the
 * server's sysTime by the request's round-trip time before handing the model on. onDetailLoaded
 * uses SharedUtil to remember which products already have a reminder, so a repeat call shows a
 * dialog instead of adding another calendar event.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.fentanix.app.v1.lottery.model.WinnerPayModel;

import java.text.MessageFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionDetailPresenter implements AuctionDetailContract.Presenter{
    private AuctionDetailContract.View view;
    /**
     * Content URIs of the Android Calendar provider's calendars, reminders and events tables, kept
     * as strings and parsed with Uri.parse at each use.
     */
    private String calendarsUri = "content://com.android.calendar/calendars";
    private String remindersUri = "content://com.android.calendar/reminders";
    private String eventsUri = "content://com.android.calendar/events";
    /**
     * Registers itself with the view through setData, so the view holds this presenter as soon as
     * construction finishes.
     */
    public AuctionDetailPresenter(AuctionDetailContract.View view){
        this.view = view;
        view.setData(this);
    }

    @Override
    public void loadDetail() {
        // Taken before the request goes out so the success callback can measure how long the round
        // trip took.
        final long clientTime = System.currentTimeMillis();
        final long productId = view.getAuctionId();
        // finishPage runs before the request is sent, and both the success and error callbacks
        // call dismissDialog.
        view.finishPage();
        new TTRequest(view.getContext(), MessageFormat.format("https://api.auction.example/shop/product/{0}", String.valueOf(productId)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.dismissDialog();
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                LogUtil.logError("AUCTION_DETAIL", jsonObject.toString());
                // Status 200 with a parsable model goes to showResult, and 200 whose data parses
                // to null asks for refreshView. Status 9008 only re-enables the confirm control.
                // Any other code shows the error view plus the server's status message as a toast.
                if(200 == response.getStatusCode()){
                    LotteryDetailModel model = JsonUtil.fromJson(response.getData(), LotteryDetailModel.class);
                    if(model == null){
                        view.refreshView();
                    }else{
                        //矫正系统时间
                        long offset = System.currentTimeMillis() - clientTime;
                        // Adds the time spent since the request left to the server's sysTime. For
                        // example, a request sent at clientTime 1000 and parsed at 1300 gives an
                        // offset of 300, so a sysTime of 50000 becomes 50300.
                        model.sysTime += offset;
                        view.showResult(model);
                    }
                }else if(9008 == response.getStatusCode()){
                    view.setConfirmEnabled(true);
                }else{
                    view.showError();
                    Toast.makeText(view.getContext(), response.getStatusMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.dismissDialog();
                volleyError.printStackTrace();
                view.showError();
            }
        }).send();
    }

    @Override
    public void cancelEntrust(final long entrustId) {
        // GETs the pay-channel data for the given id. The view gets one showWinnerPay call: with
        // the parsed model on status 200, and with null on any other status or on a network error.
        TTRequest request = new TTRequest(view.getContext(), MessageFormat.format("https://api.auction.example/shop/{0}/winner/pay/channel", String.valueOf(entrustId)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("WINNER_ORDER", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if(response.getStatusCode() == 200){
                    WinnerPayModel model = JsonUtil.fromJson(response.getData(), WinnerPayModel.class);
                    view.showWinnerPay(model);
                }else{
                    view.showWinnerPay(null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = volleyError.getLocalizedMessage();
                view.showWinnerPay(null);
            }
        });
        request.send();
    }

    @Override
    public void onDetailLoaded(LotteryDetailModel model) {
        // The key embeds the product id, so product 42 reads "ProductIdOnClock42". That value
        // equals 42 only after a reminder for product 42 has been stored below, and then the
        // entrust dialog is shown instead of adding another event.
        long productId = SharedUtil.getDefaultLong(view.getContext(), "ProductIdOnClock" + model.productId);
        if(productId == model.productId){
            view.showEntrustDialog();
            return;
        }
        // Only the first row of the calendars table is used, and its _id becomes the event's
        // calendar.
        Cursor calendarCursor = view.getContext().getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if(calendarCursor != null && calendarCursor.getCount() > 0){
            calendarCursor.moveToFirst();
            String calendar_id = calendarCursor.getString(calendarCursor.getColumnIndex("_id"));
            // The cursor is closed as soon as the id is read, and the else branch closes it too
            // when it is non-null.
            calendarCursor.close();
            ContentValues values = new ContentValues();
            values.put(Events.CALENDAR_ID, calendar_id);
            values.put(Events.TITLE, model.productName);
            values.put(Events.DESCRIPTION, "您心仪的拍品"+ model.productName + "距离拍卖结束还剩5分钟，一起参与竞拍吧！");
            // Start and end are both dueTime, which makes a zero-length event at the due moment.
            values.put(Events.DTSTART, model.dueTime);
            values.put(Events.DTEND, model.dueTime);
            values.put(Events.HAS_ALARM, 1);//设置有闹钟提醒
            values.put(Events.STATUS, Events.STATUS_CONFIRMED);
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());  //时区
            //添加事件
            Uri newEvent = view.getContext().getContentResolver().insert(Uri.parse(eventsUri), values);

            // The provider returns the new row's URI, whose last path segment is the event id.
            // Without it no reminder can be linked, so the method reports failure and stops.
            if(newEvent == null || TextUtils.isEmpty(newEvent.getLastPathSegment())){
                view.showReminderFailed();
                return;
            }
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues reminderValues = new ContentValues();
            reminderValues.put( Reminders.EVENT_ID, id );
            // The reminder fires 5 minutes before DTSTART, matching the five-minute lead given in
            // the description text.
            reminderValues.put( Reminders.MINUTES, 5 );
            reminderValues.put( Reminders.METHOD, Reminders.METHOD_ALERT);
            view.getContext().getContentResolver().insert(Uri.parse(remindersUri), reminderValues);
            // Recorded only after both inserts ran, so the early-return failure paths leave the
            // product unmarked and a later call tries again.
            SharedUtil.putDefaultLong(view.getContext(), "ProductIdOnClock" + model.productId, model.productId);
            view.showEmpty();
        }else{
            if(calendarCursor != null){
                calendarCursor.close();
            }
            view.showReminderFailed();
        }
    }

    @Override
    public void submitOffer(long entrustId) {
        // finishPage is called before the body is built, and as in loadDetail both callbacks call
        // dismissDialog.
        view.finishPage();
        JSONObject params = new JSONObject();
        try{
            params.put("entrustId", entrustId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Posts {"entrustId": id} to the cancel endpoint. Status 200 ends with hideLoading, any
        // other status toasts the server's message, and a network error shows a fixed failure
        // toast.
        TTRequest request = new TTRequest(view.getContext(), "https://api.auction.example/entrust/cancel", Request.Method.POST, params.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.dismissDialog();
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                LogUtil.logError("ENTRUST_CREATE", jsonObject.toString());
                if(200 == response.getStatusCode()){
                    view.hideLoading();
                }else{
                    view.showToast(response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                view.dismissDialog();

                view.showToast("取消失败");
            }
        });
        request.send();
    }

    @Override
    public void onRefresh() {
        // Same round-trip correction as loadDetail: the time elapsed since this line is added to
        // sysTime before showDetail.
        final long clientTime = System.currentTimeMillis();
        long productId = view.getAuctionId();
        // Fetches the product's data endpoint. Unlike loadDetail it touches no dialog. On a
        // non-200 status, a null model or a network error it only prints the stack trace, so a
        // failed refresh leaves the screen as it was.
        TTRequest request = new TTRequest(view.getContext(), MessageFormat.format("https://api.auction.example/shop/product/{0}/data", String.valueOf(productId)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                LogUtil.logError("有新的出价--LOTTERY_DETAIL_UPDATE", jsonObject.toString());
                if(200 == response.getStatusCode()){
                    LotteryDetailModel model = JsonUtil.fromJson(response.getData(), LotteryDetailModel.class);
                    if(model == null){
                        return;
                    }
                    //矫正系统时间
                    long offset = System.currentTimeMillis() - clientTime;
                    model.sysTime += offset;
                    view.showDetail(model);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();

            }
        });
        request.send();
    }
}
