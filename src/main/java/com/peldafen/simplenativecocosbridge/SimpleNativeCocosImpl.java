/*
 * Default Cocos implementation: turns each named event into a JS call run on the GL thread, and
 * rewrites id fields of outgoing JSON to strings.
 */
package com.peldafen.simplenativecocosbridge;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SimpleNativeCocosImpl implements BridgeInterface {
    /**
     * Set only by setActivity; callback dereferences it, so an event sent before then throws
     * NullPointerException.
     */
    private Cocos2dxActivity activity;
    @Override
    public void callback(String methodName, final JsonElement json) {
        // runOnGLThread queues the work so that evalString runs on the Cocos GL thread, not on the
        // caller's thread.
        activity.runOnGLThread(new Runnable() {
            public String buildScript() {
                // Escape the JSON so it stays inside the single-quoted JS string literal
                String escaped = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                // For example, {"a":"it's"} sent as m becomes
                // get_simple_callback().m('{"a":"it\'s"}'); methodName itself is inserted
                // unescaped.
                return "get_simple_callback()." + methodName + "('" + escaped + "');";
            }
            @Override
            public void run() {
                String script = buildScript();
                Log.d("SimpleBaseBridge", "ready to run js: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    @Override
    public JsonElement change(JsonElement json) {
        if(json.isJsonObject())
            return changeJo(json.getAsJsonObject());
        if(json.isJsonArray())
            return changeJa(json.getAsJsonArray());
        return json;
    }

    public JsonArray changeJa(JsonArray ja) {
        JsonArray ret = new JsonArray();
        for(JsonElement je : ja) {
            ret.add(change(je));
        }
        return ret;
    }

    public JsonObject changeJo(JsonObject jo) {
        JsonObject ret = new JsonObject();
        for(Map.Entry<String, JsonElement> entry : jo.entrySet()) {
            // Game ids are passed to JS as strings
            if(entry.getKey().equals("gameOrderId") || entry.getKey().equals("gameAccountId")) {
                // A key matches at any depth; a null or non-numeric id value throws from
                // getAsLong.
                ret.addProperty(entry.getKey(), Long.toString(entry.getValue().getAsLong()));
            } else {
                ret.add(entry.getKey(), change(entry.getValue()));
            }
        }
        return ret;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = (Cocos2dxActivity) activity;
    }
}
