// Stands in for protobuf-lite's CodedOutputStream as repackaged in the JPush SDK; shell with the
// members cn.jpush.a.a.aa/ab call: length-delimited message fields.
package com.google.protobuf.jpush;

import java.io.IOException;
import java.io.OutputStream;

public final class e {
    private final OutputStream out;

    public e(OutputStream out) {
        this.out = out;
    }

    /** Writes a message field: tag, length, then the message. */
    public void a(int fieldNumber, h value) throws IOException {
        writeVarint(fieldNumber << 3 | 2);
        writeVarint(value.c());
        value.a(this);
    }

    /** The size of a message field written by a(int, h). */
    public static int b(int fieldNumber, h value) {
        int size = value.c();
        return varintSize(fieldNumber << 3 | 2) + varintSize(size) + size;
    }

    /**
     * Writes each byte straight to the stream; protobuf's CodedOutputStream buffers them until
     * flush.
     */
    private void writeVarint(int value) throws IOException {
        while ((value & ~0x7f) != 0) {
            out.write(value & 0x7f | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
