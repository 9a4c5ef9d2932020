/*
 * Turns the JSON string in ircJson into lyric lines and pictures, filling contentModelList and
 * imageModelList when parse is called. Each list is built from a text array paired by index with
 * an optional array of time offsets.
 */
package com.fentanix.app.audio.model;

import com.fentanix.app.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyricResponseModel {

    public List<LyricContentModel> contentModelList = new ArrayList<>();

    public List<LyricImageModel> imageModelList = new ArrayList<>();

    public String audio;

    public String ircJson;

    public float duration;

    private void prepareContent(JSONObject json) {
        JSONArray infos = json.optJSONArray("versesInfo");
        if (infos == null) {
            return ;
        }

        JSONArray shots = json.optJSONArray("versesShot");
        for (int i = 0; i < infos.length(); i++) {
            LyricContentModel model = new LyricContentModel();
            // A missing time array gives 0 for every line, and optLong also yields 0 past the
            // array's end: with three verses and two offsets, the third line gets 0.
            model.timeline = shots == null ? 0 : shots.optLong(i);
            model.content = infos.optString(i);
            model.lineNumber = i;

            contentModelList.add(model);
        }
    }

    private void prepareImages(JSONObject json) {
        JSONArray arr = json.optJSONArray("PicturesUrl");
        if (arr == null) {
            return ;
        }

        JSONArray shots = json.optJSONArray("PicturesShot");
        for (int i = 0; i < arr.length(); i++) {
            LyricImageModel model = new LyricImageModel();
            model.url = arr.optString(i);
            model.timeline = shots == null ? 0 : shots.optLong(i);
            model.index = i;

            imageModelList.add(model);
        }
    }

    /**
     * Blank input or invalid JSON leaves both lists as they were. Each call appends, since the
     * lists are never cleared.
     */
    public void parse() {
        if (StringUtil.isNullOrBlank(ircJson)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(ircJson);
            prepareContent(json);
            prepareImages(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
