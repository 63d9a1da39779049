/*
 * Builds a string of &name=value pairs. Each setter appends one pair under a fixed name and
 * returns this for chaining, and toString returns the text so far.
 */
package com.appbrain.a;

final class a2 {
    private final StringBuilder a = new StringBuilder();

    /**
     * Every pair starts with "&", including the first, and the value is appended unchanged. For
     * example, a(3).d(true) gives "&it=3&sm=1".
     */
    private a2 c(String name, String value) {
        this.a.append("&");
        this.a.append(name);
        this.a.append("=");
        this.a.append(value);
        return this;
    }

    public final a2 a(int value) {
        c("it", String.valueOf(value));
        return this;
    }

    public final a2 b(String value) {
        c("ic", value);
        return this;
    }

    public final a2 d(boolean value) {
        c("sm", value ? "1" : "0");
        return this;
    }

    public final a2 e(int value) {
        c("bt", String.valueOf(value));
        return this;
    }

    /**
     * A null tag adds nothing, so no "tag" pair appears.
     */
    public final a2 f(String value) {
        if (value != null) {
            c("tag", value);
        }
        return this;
    }

    public final a2 g(boolean value) {
        c("mb", value ? "1" : "0");
        return this;
    }

    public final a2 h(int value) {
        c("id", String.valueOf(value));
        return this;
    }

    @Override
    public final String toString() {
        return this.a.toString();
    }
}
