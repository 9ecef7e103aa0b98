// Stand-in for the Cocos engine's script bridge (a host, not rebuilt): evalString prints and keeps
// each script the SDK hands to the game.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluatedScripts = new ArrayList<>();

    public static synchronized void evalString(String script) {
        // Nothing runs here, while Cocos evaluates the script in its JavaScript engine.
        evaluatedScripts.add(script);
        System.out.println("evalString " + script);
    }
}
