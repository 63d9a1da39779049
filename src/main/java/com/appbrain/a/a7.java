package com.appbrain.a;

/**
 * Plain holder of three mutable int fields, each starting at zero.
 */
final class a7 {

    int a;
    int b;
    int c;

    a7(byte b) {
    }
}
