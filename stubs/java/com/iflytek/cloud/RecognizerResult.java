/*
 * Stand-in for the iFlytek speech SDK's RecognizerResult (not served): the recognised text in iFlytek's JSON
 * result shape, {"ws":[{"cw":[{"w":"..."}]}]}.
 */
package com.iflytek.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RecognizerResult {
    private final String resultString;

    RecognizerResult(String text) {
        JsonObject word = new JsonObject();
        word.addProperty("w", text);
        JsonArray cw = new JsonArray();
        cw.add(word);
        JsonObject w = new JsonObject();
        w.add("cw", cw);
        JsonArray ws = new JsonArray();
        ws.add(w);
        JsonObject result = new JsonObject();
        result.add("ws", ws);
        resultString = result.toString();
    }

    public String getResultString() {
        return resultString;
    }
}
