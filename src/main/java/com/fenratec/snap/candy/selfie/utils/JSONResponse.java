/*
 * Builds the clip-art JSON that EditActivity.AddClipArt reads, so the keys "uri", "x", "y" and
 * "width" have to match on both sides.
 */
package com.fenratec.snap.candy.selfie.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descriptions of clip art as JSON: its image uri and its place on the photo, as fractions of the
 * photo's size (the centre x, y and the width).
 */
public class JSONResponse {

    /**
     * The clip art at its default place: centred on the photo, a third of its width.
     */
    public static JSONObject getDefaultClipArt(String uri) {
        JSONObject clipArt = new JSONObject();
        try {
            clipArt.put("uri", uri);
            clipArt.put("x", 0.5);
            clipArt.put("y", 0.5);
            clipArt.put("width", 0.33);
        } catch (JSONException e) {
            // The values are fixed and finite, so this branch is not reached in practice.
            e.printStackTrace();
        }
        return clipArt;
    }
}
