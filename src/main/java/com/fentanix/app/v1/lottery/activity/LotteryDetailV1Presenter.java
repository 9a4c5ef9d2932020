/*
 * Loads auction product data over HTTP and sets calendar reminders for the lottery detail screen.
 * The constructor registers the presenter with its view. Each load method then sends a GET
 * request, parses the data of a status-200 response into a model and hands it to the view. The two
 * product loads shift the returned server time by the request's round trip. addClockReminder
 * writes an event and a five-minute alert to the device calendar, then stores the product ID
 * through SharedUtil so the same product is not added twice.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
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

import org.json.JSONObject;

public class LotteryDetailV1Presenter implements LotteryDetailV1Contract.Presenter {
  /**
   * Content-provider URIs for the calendar tables; the calendars URI is only queried, while the
   * other two receive inserts.
   */
  private String calendarsUri = "content://com.android.calendar/calendars";
  private String eventsUri = "content://com.android.calendar/events";
  private String remindersUri = "content://com.android.calendar/reminders";
  
  private LotteryDetailV1Contract.View view;

  /**
   * Registers itself with the view, so the view's presenter reference is set as soon as this
   * object exists.
   */
  public LotteryDetailV1Presenter(LotteryDetailV1Contract.View view) {
    this.view = view;
    view.setPresenter(this);
  }

  @Override
  public void loadDetail() {
    // Captured before the request so the response handler can measure the round-trip time.
    final long startTime = System.currentTimeMillis();
    long productId = view.getProductId();
    view.showLoading();
    String url = MessageFormat.format("https://api.auction.example/shop/product/{0}", String.valueOf(productId));
    new TTRequest(view.getContext(), url, Request.Method.GET, null, new TTResponseListener(){

      @Override
      public void onSuccess(JSONObject response) {
        view.hideLoading();
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        LogUtil.logError("LOTTERY_V1_DETAIL", response.toString());
        // Only status 200 counts as success; any other status shows the error state and a toast
        // with the server's message.
        if(200 == baseResponse.getStatusCode()) {
          LotteryDetailModel model = JsonUtil.fromJson(baseResponse.getData(), LotteryDetailModel.class);
          // Adds the elapsed request time to the server's clock reading. A sysTime of 1,000,000
          // with a 300 ms round trip becomes 1,000,300, which approximates the server time when
          // the response arrived.
          model.sysTime += System.currentTimeMillis() - startTime;
          view.showDetail(model);
        } else {
          view.showLoadError();
          Toast.makeText(view.getContext(), baseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onErrorResponse(VolleyError volleyError) {
        view.hideLoading();
        volleyError.printStackTrace();
        view.showLoadError();
      }
    }).send();
  }

  /**
   * Same request and time adjustment as loadDetail, but silent: no loading indicator is shown, and
   * a non-200 status or a network error leaves the screen unchanged.
   */
  @Override
  public void loadDetailUpdate() {
    final long startTime = System.currentTimeMillis();
    long productId = view.getProductId();
    String url = MessageFormat.format("https://api.auction.example/shop/product/{0}/data", String.valueOf(productId));
    new TTRequest(view.getContext(), url, Request.Method.GET, null, new TTResponseListener(){

      @Override
      public void onSuccess(JSONObject response) {
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        LogUtil.logError("有新的出价--LOTTERY_DETAIL_UPDATE", response.toString());
        if(200 == baseResponse.getStatusCode()) {
          LotteryDetailModel model = JsonUtil.fromJson(baseResponse.getData(), LotteryDetailModel.class);
          model.sysTime += System.currentTimeMillis() - startTime;
          view.showDetailUpdate(model);
        }
      }

      @Override
      public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
      }
    }).send();
  }

  /**
   * Every outcome calls showWinnerPay. A non-200 status or a network error passes null, so the
   * view must treat null as failure.
   */
  @Override
  public void loadWinnerPay(long id) {
    String url = MessageFormat.format("https://api.auction.example/shop/{0}/winner/pay/channel", String.valueOf(id));
    new TTRequest(view.getContext(), url, Request.Method.GET, null, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject reponse) {
        LogUtil.logError("WINNER_ORDER", reponse.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(reponse);
        if(baseResponse.getStatusCode() == 200) {
          WinnerPayModel model = JsonUtil.fromJson(baseResponse.getData(), WinnerPayModel.class);
          view.showWinnerPay(model);
        }else{
          view.showWinnerPay(null);
        }
      }

      @Override
      public void onErrorResponse(VolleyError VolleyError) {
        VolleyError.getLocalizedMessage();
        view.showWinnerPay(null);
      }
    }).send();
  }

  /**
   * Returns early with showReminderSet when this product's reminder was recorded before. Otherwise
   * it needs at least one calendar on the device, and it reports failure if there is none or if
   * the event insert yields no ID.
   */
  @Override
  public void addClockReminder(LotteryDetailModel data) {
    // The key includes the product ID, so each product has its own entry. A stored value equal to
    // the product ID means a reminder was already added.
    long productId = SharedUtil.getDefaultLong(view.getContext(), "ProductIdOnClock" + data.productId);
    // 已经添加过提醒
    if (productId == data.productId) {
      view.showReminderSet();
      return;
    }

    // Queries every calendar with no projection or filter; the first row's ID becomes the target
    // calendar.
    Cursor userCursor = view.getContext().getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
    // 当存在可用日历
    if (userCursor != null && userCursor.getCount() > 0) {
      userCursor.moveToFirst();
      String calendarId = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
      // Closed as soon as the ID has been read, because the cursor is not used again on this path.
      userCursor.close();
      ContentValues values = new ContentValues();
      values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
      values.put(CalendarContract.Events.TITLE, data.productName);
      values.put(CalendarContract.Events.DESCRIPTION, "您心仪的拍品" + data.productName + "距离拍卖结束还剩5分钟，一起参与竞拍吧！");
      // Start and end both equal dueTime, which makes a zero-length event at the due moment; the
      // reminder below fires before it.
      values.put(CalendarContract.Events.DTSTART, data.dueTime);
      values.put(CalendarContract.Events.DTEND, data.dueTime);
      values.put(CalendarContract.Events.HAS_ALARM, 1);
      values.put(CalendarContract.Events.STATUS, 1);
      values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

      Uri result = view.getContext().getContentResolver().insert(Uri.parse(eventsUri), values);
      // The inserted event's URI ends with its row ID, so ".../events/42" gives 42, which links
      // the reminder to that event.
      if(result != null && !TextUtils.isEmpty(result.getLastPathSegment())){
        long eventID = Long.parseLong(result.getLastPathSegment());
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
        // Alerts five minutes before the event start.
        reminders.put(CalendarContract.Reminders.MINUTES, 5);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        view.getContext().getContentResolver().insert(Uri.parse(remindersUri), reminders);

        // Saved only after the event insert succeeds and the reminder insert has been issued, so a
        // failed event insert leaves the product eligible for another attempt.
        SharedUtil.putDefaultLong(view.getContext(), "ProductIdOnClock" + data.productId, data.productId);
        view.showReminderAdded();
      } else {
        view.showReminderFailed();
      }
    } else {
      // The cursor can be non-null but empty, so it is closed here before failure is reported.
      if (userCursor != null) {
        userCursor.close();
      }
      view.showReminderFailed();
    }
  }
}
