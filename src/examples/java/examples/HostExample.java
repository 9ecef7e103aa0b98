/*
 * Drives a bridge class by reflection from the "calls" system property. run splits the property
 * into calls and resolves each to a public static method by name and argument count. It converts
 * the string arguments to the parameter types, invokes the method, prints it and its result, and
 * then waits in settle before the next call starts. settle idles the Robolectric main looper and
 * opens the activities started from the host activity. It returns once the caller's message count
 * has stayed unchanged for QUIET_MILLIS, or after LIMIT_MILLIS in all.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * The engine's part, shared by both host examples: calls the bridge's static methods named in the
 * "calls" property in order (each name followed by its arguments, "{GATEWAY}" standing for the
 * gateway stand-in's address), launches each activity the SDK starts as Android would, and idles
 * the main looper until the bridge has nothing more to say. The engine stand-ins print each message.
 */
final class HostExample {
    /**
     * How long the message count must stay unchanged before settle returns: 1.5 seconds with no
     * new message ends the wait.
     */
    private static final long QUIET_MILLIS = 1500;
    /**
     * Upper bound on one settle, counted from its start, so a bridge that keeps sending messages
     * still lets the run move on after 20 seconds.
     */
    private static final long LIMIT_MILLIS = 20_000;

    static void run(Class<?> bridge, Activity activity, String gatewayUrl, IntSupplier messageCount) throws Exception {
        List<List<String>> calls = new ArrayList<>();
        // A blank or missing property splits to a single empty token, which is skipped below, so
        // no call is made.
        for (String token : System.getProperty("calls", "").trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            // A token opens a new call when it names a static method of the bridge; any other
            // token is an argument of the call before it. The first token always opens a call, so
            // find reports it if it is no method. An argument spelled like a method name splits
            // the call. Example: "init {GATEWAY} 3 login" gives [init, url, 3] and [login].
            if (calls.isEmpty() || isMethod(bridge, token)) {
                calls.add(new ArrayList<>());
            }
            // Every occurrence inside a token is replaced, so a token such as "{GATEWAY}/path"
            // keeps its suffix.
            calls.get(calls.size() - 1).add(token.replace("{GATEWAY}", gatewayUrl));
        }
        for (List<String> call : calls) {
            // Overloads are told apart only by argument count; among static overloads of the same
            // count, the first one getMethods yields is used.
            Method method = find(bridge, call.get(0), call.size() - 1);
            Object[] args = new Object[call.size() - 1];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(call.get(i + 1), types[i]);
            }
            System.out.println("> " + String.join(" ", call));
            // A null receiver is what Method.invoke takes for a static method. An exception from
            // the method comes out wrapped in InvocationTargetException and ends the whole run.
            Object result = method.invoke(null, args);
            // Void methods print no result line; any other method prints its value, "null"
            // included.
            if (method.getReturnType() != void.class) {
                System.out.println("< " + result);
            }
            settle(activity, messageCount);
        }
    }

    /**
     * True when the bridge has a public static method of this name with any number of parameters;
     * getMethods lists public methods only, inherited ones included.
     */
    private static boolean isMethod(Class<?> bridge, String name) {
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return true;
            }
        }
        return false;
    }

    private static Method find(Class<?> bridge, String name, int argCount) {
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no static method " + name + " with " + argCount + " arguments");
    }

    /**
     * Parses the text for int, long, boolean and float and encodes it as UTF-8 for byte[]; any
     * other type, String included, gets the text as is. parseBoolean gives false for anything but
     * "true" in any case, and a malformed number throws NumberFormatException.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == float.class) {
            return Float.parseFloat(value);
        } else if (type == byte[].class) {
            return value.getBytes(StandardCharsets.UTF_8);
        }
        return value;
    }

    /** Runs the main looper and the started activities until no message has come for a while. */
    private static void settle(Activity activity, IntSupplier messageCount) throws InterruptedException {
        long start = System.currentTimeMillis();
        long lastChange = start;
        int count = messageCount.getAsInt();
        // Example: with messages at 0.3 s and 1.0 s after the start, the loop ends near 2.5 s,
        // once 1.5 s have passed with the count unchanged.
        while (System.currentTimeMillis() - lastChange < QUIET_MILLIS && System.currentTimeMillis() - start < LIMIT_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass takes at most one intent off the host activity's started list. One without
            // a component names no class to build, so it is dropped.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                launch(started);
            }
            // The pause gives work on other threads time to deliver messages before the count is
            // compared.
            Thread.sleep(20);
            if (messageCount.getAsInt() != count) {
                count = messageCount.getAsInt();
                lastChange = System.currentTimeMillis();
            }
        }
    }

    /**
     * Builds the named activity class with the intent and sets it up, so the started screen goes
     * through create, start and resume. A class that cannot be loaded only prints a line; a loaded
     * class that is not an Activity makes asSubclass throw ClassCastException.
     */
    private static void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            System.out.println("cannot open " + intent.getComponent());
        }
    }
}
