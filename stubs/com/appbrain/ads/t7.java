// Ad SDK stand-in: shows no ad.
package com.appbrain.ads;

public class t7 {
    public static t7 a() {
        return new t7();
    }

    public boolean i() {
        return false;
    }
}
