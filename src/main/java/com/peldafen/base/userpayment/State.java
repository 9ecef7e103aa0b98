package com.peldafen.base.userpayment;

/**
 * A result code and its message; code 0 is success.
 */
public class State {
    /**
     * OK is shared; withMsg leaves it unchanged.
     */
    public static final State OK = new State(0, "OK");

    int code;
    String msg;

    public State(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * A new State with the text added to the message; this one stays as it is.
     */
    public State withMsg(String text) {
        // Example: new State(3, "timeout").withMsg("login") has msg "timeout login". A null msg
        // gives "null login".
        return new State(code, msg + " " + text);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "State{code=" + code + ", msg=" + msg + "}";
    }
}
