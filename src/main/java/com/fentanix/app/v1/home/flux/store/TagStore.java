/*
 * Holds the tag lists and reacts to tag actions. onAction sets the event type and updates
 * serverTags or userTags according to the action type, then always posts the single shared
 * changeEvent, whose fields are overwritten on each action. Local user tags come from the
 * "user_tags" preference, falling back to "all_tags" and then to the bundled AllTag.json asset,
 * keeping only active tags. Subscribers read the results back through getServerTags and
 * getUserTags after an event arrives.
 */
package com.fentanix.app.v1.home.flux.store;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.v1.home.flux.action.Action;
import com.fentanix.app.v1.home.tag.TagModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TagStore extends Store {

    private static TagStore instance;
    /**
     * One instance is reused for every notification, so a subscriber should read its type while
     * handling the event, because the next action overwrites it.
     */
    private TagStoreChangeEvent changeEvent = new TagStoreChangeEvent();
    private Context context;
    private List<TagModel> serverTags;
    private List<TagModel> userTags;

    private TagStore(Context context) {
        this.context = context;
    }

    /**
     * Only the first call uses its context; later calls return the existing store and ignore their
     * argument.
     */
    public static TagStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TagStore.class) {
                if (instance == null) {
                    instance = new TagStore(context);
                }
            }
        }

        return instance;
    }

    private List<TagModel> loadUserTags() {
        String userTagJson = SharedUtil.getDefaultString(context, "user_tags");
        // A blank user selection falls back to the full stored list, and a blank full list falls
        // back to the bundled asset.
        if (StringUtil.isNullOrBlank(userTagJson)) {
            userTagJson = SharedUtil.getDefaultString(context, "all_tags");
        }

        if (StringUtil.isNullOrBlank(userTagJson)) {
            userTagJson = getDefaultTagsJson();
        }
        List<TagModel> tagModels = parseTags(userTagJson);

        // Removal goes through the iterator to avoid a ConcurrentModificationException; for
        // example, five parsed tags with two inactive leave three.
        Iterator<TagModel> tagModelIterator = tagModels.iterator();
        while (tagModelIterator.hasNext()) {
            TagModel tagModel = tagModelIterator.next();
            if (tagModel.isActive()) {
            } else {
                tagModelIterator.remove();
            }
        }

        return tagModels;
    }

    private List<TagModel> parseTags(String json) {
        Type type = new TypeToken<List<TagModel>>() {
        }.getType();
        return JsonUtil.fromJsonList(json, type);
    }

    private String readAsset(String assetName) {
        BufferedReader in = null;
        String data = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open(assetName)));
            StringBuilder sb = new StringBuilder();
            while (in.ready()) {
                // readLine strips line terminators, so lines are joined with nothing between them;
                // JSON stays valid because newlines there are only whitespace.
                sb.append(in.readLine());
            }

            data = sb.toString();
        } catch (IOException ignored) {
            // missing or unreadable asset: data stays null
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    @Override
    public StoreChangeEvent getChangeEvent() {
        return changeEvent;
    }

    public List<TagModel> getServerTags() {
        return serverTags;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // A type not matched below leaves changeEvent unchanged, yet notifyChange below still
        // posts it.
        switch (action.getType()) {
            case "LOAD_DATA_FAILURE":
                changeEvent.type = TagStoreChangeEvent.EventType.LOAD_SERVER_DATA_FAILURE;
                Bundle bundle = action.getData();
                // Only the failure case writes data; the other cases leave whatever message an
                // earlier failure stored.
                changeEvent.data = bundle.getString("errorMessage");
                break;
            case "LOAD_DATA_SUCCESS":
                changeEvent.type = TagStoreChangeEvent.EventType.LOAD_SERVER_DATA_SUCCESS;
                Bundle data = action.getData();
                Serializable serializedObject = data.getSerializable("data");
                // The list is taken as TagActionCreator put it in the bundle, with an unchecked
                // cast.
                serverTags = (List<TagModel>) serializedObject;
                break;
            case "LOADING_DATA":
                changeEvent.type = TagStoreChangeEvent.EventType.LOADING_SERVER_DATA;
                break;
            case "LOAD_TAGS":
                changeEvent.type = TagStoreChangeEvent.EventType.LOAD_LOCAL_TAGS;
                userTags = loadUserTags();
                break;
            case "USER_TAG_EDITED":
                changeEvent.type = TagStoreChangeEvent.EventType.EDIT_USER_TAGS;
                Bundle bundle2 = action.getData();
                Serializable serializedObject2 = bundle2.getSerializable("data");
                userTags = (List<TagModel>) serializedObject2;
                break;
        }

        // Posting happens for every action, after the state fields have been updated, so
        // subscribers see the new lists.
        notifyChange();
    }

    public List<TagModel> getUserTags() {
        return userTags;
    }

    public String getDefaultTagsJson() {
        return readAsset("AllTag.json");
    }

    /**
     * Shared event payload: type names the last handled action and data holds the last failure
     * message.
     */
    public static class TagStoreChangeEvent extends StoreChangeEvent {

        private EventType type;
        private Object data;

        public EventType getType() {
            return type;
        }

        public enum EventType {
            LOADING_SERVER_DATA,
            LOAD_SERVER_DATA_SUCCESS,
            LOAD_SERVER_DATA_FAILURE,
            LOAD_LOCAL_TAGS,
            EDIT_USER_TAGS,
        }

    }

}
