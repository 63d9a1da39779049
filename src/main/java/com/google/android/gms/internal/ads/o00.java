/*
 * A protobuf-style message with two optional fields: field 1 is an int that must lie in 0 to 10,
 * and field 2 is a nested c10 message. a() reads tags until tag 0. Tag 8 (field 1, varint) and tag
 * 18 (field 2, length-delimited) fill the fields, and any other tag goes to super.h, which ends
 * parsing when it returns false. c() writes the fields that are set, and g() adds their sizes;
 * both then defer to the superclass for the rest. i() hands out one shared empty array.
 */
package com.google.android.gms.internal.ads;

import shared.base.outline.text.TextBuilder;

public final class o00 extends dt {
    /**
     * Volatile, so the double-checked creation in i() publishes the array to other threads.
     */
    private static volatile o00[] e;
    /**
     * Null means field 1 is absent; c() and g() skip it.
     */
    private Integer c = null;
    private c10 d = null;

    @Override
    public final jt a(zs codedInputStream) {
        while (true) {
            int readTag = codedInputStream.f();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                // The position after the tag is kept so that a rejected value can be reread from
                // there.
                int position = codedInputStream.a();
                try {
                    int readInt32 = codedInputStream.i();
                    // Values outside 0 to 10 throw here; the catch below then handles them, so
                    // they never reach c.
                    if (readInt32 < 0 || readInt32 > 10) {
                        StringBuilder stringBuilder = new StringBuilder(44);
                        stringBuilder.append(readInt32);
                        stringBuilder.append(" is not a valid enum AdFormatType");
                        throw new IllegalArgumentException(stringBuilder.toString());
                    }
                    this.c = Integer.valueOf(readInt32);
                } catch (IllegalArgumentException ignored) {
                    // Rewinds to just after the tag and passes the field to h, so the out-of-range
                    // value is not stored in c.
                    codedInputStream.s(position);
                    h(codedInputStream, readTag);
                }
            } else if (readTag != 18) {
                if (!super.h(codedInputStream, readTag)) {
                    break;
                }
            } else {
                // A repeated field 2 merges into the existing c10 rather than replacing it.
                if (this.d == null) {
                    this.d = new c10();
                }
                codedInputStream.d(this.d);
            }
        }
        return this;
    }

    public o00() {
        this.b_3 = null;
        this.a = -1;
    }

    public static o00[] i() {
        // Double-checked locking on ht.b creates the empty array at most once; later calls return
        // it without locking.
        if (e == null) {
            synchronized (ht.b) {
                if (e == null) {
                    e = new o00[0];
                }
            }
        }
        return e;
    }

    @Override
    public final void c(bt codedOutputStream) throws ct {
        if (this.c != null) {
            codedOutputStream.w(1, this.c.intValue());
        }
        if (this.d != null) {
            codedOutputStream.c(2, this.d);
        }
        // The superclass write comes after fields 1 and 2.
        super.c(codedOutputStream);
    }

    @Override
    protected final int g() {
        int computeSerializedSize = super.g();
        if (this.c != null) {
            computeSerializedSize = TextBuilder.addFieldSize(this.c, 1, computeSerializedSize);
        }
        // Field 2's size comes from bt.g, which uses the same field number that c() writes.
        return this.d != null ? computeSerializedSize + bt.g(2, this.d) : computeSerializedSize;
    }
}
