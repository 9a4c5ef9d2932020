/*
 * Turns tag operations into Actions and sends them through the shared Dispatcher, so every
 * registered store sees them synchronously. loadServerTags dispatches LOADING_DATA at once, then
 * sends a network request whose callback later dispatches either LOAD_DATA_SUCCESS with the parsed
 * tag list under "data" or LOAD_DATA_FAILURE with an "errorMessage" string. loadLocalTags and
 * editUserTags dispatch immediately and make no request. TagStore reads these same type strings
 * and bundle keys, so renaming any of them here must be matched there.
 */
package com.fentanix.app.v1.home.flux.action;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.flux.dispatcher.Dispatcher;
import com.fentanix.app.v1.home.request.LoadTagsRequest;
import com.fentanix.app.v1.home.tag.TagModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class TagActionCreator implements ActionCreator<Action> {

    private static TagActionCreator instance;

    /**
     * Taken once in the constructor; this works because Dispatcher is itself a process-wide
     * singleton.
     */
    private Dispatcher dispatcher;

    private TagActionCreator() {
        dispatcher = Dispatcher.getInstance();
    }

    public static TagActionCreator getInstance() {
        if (instance == null) {
            synchronized (TagActionCreator.class) {
                if (instance == null) {
                    instance = new TagActionCreator();
                }
            }
        }

        return instance;
    }

    public Action createAction(String type, Bundle data) {
        Action.Builder builder = new Action.Builder();
        builder.setData(data);
        builder.setType(type);

        return builder.build();
    }

    /**
     * The loading action goes out before the request is created, so stores can switch to a loading
     * state before any callback can arrive.
     */
    public void loadServerTags(Context context) {
        Action action = createAction("LOADING_DATA", null);
        dispatcher.dispatch(action);

        LoadTagsRequest request = new LoadTagsRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.logError("LoadTagsRequest", data.toString());
                TTBaseResponse response = new TTBaseResponse(data);
                // The success path depends on the status code parsed from the response body, not
                // on the transport result; any other code takes the failure branch below.
                if (response.getStatusCode() == 200) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds TagModel instances rather than untyped maps.
                    Type type = new TypeToken<List<TagModel>>() {
                    }.getType();
                    List<TagModel> tags = JsonUtil.fromJsonList(response.getData(), type);
                    Bundle bundle = new Bundle();
                    // TagStore reads this "data" key back and casts it to List<TagModel>.
                    bundle.putSerializable("data", (Serializable) tags);
                    Action action = createAction("LOAD_DATA_SUCCESS", bundle);
                    dispatcher.dispatch(action);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMessage", response.getStatusMessage());
                    Action action = createAction("LOAD_DATA_FAILURE", bundle);
                    dispatcher.dispatch(action);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The trailing space makes the log line non-empty even when the localized message
                // is null.
                LogUtil.logError("TAG", error.getLocalizedMessage() + " ");
                Bundle bundle = new Bundle();
                // A fixed user-facing message is sent instead of the transport error's text, which
                // only goes to the log above.
                bundle.putString("errorMessage", "无法获取数据，请稍后尝试!");
                Action action = createAction("LOAD_DATA_FAILURE", bundle);
                dispatcher.dispatch(action);
            }
        });

        // Sending is the last step; the success or failure action is dispatched later, from the
        // listener.
        request.send();
    }

    public void loadLocalTags() {
        Action action = createAction("LOAD_TAGS", null);
        dispatcher.dispatch(action);
    }

    /**
     * The list goes into the bundle as a reference and TagStore keeps it as its user tags, with no
     * parsing step.
     */
    public void editUserTags(List<TagModel> tags) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) tags);
        Action action = createAction("USER_TAG_EDITED", bundle);
        dispatcher.dispatch(action);
    }

}
