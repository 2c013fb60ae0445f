// Stands in for protobuf-lite's CodedInputStream as repackaged in the JPush SDK; shell with the
// members cn.jpush.a.a.aa/ab call: tags, skipping fields and length-delimited messages.
package com.google.protobuf.jpush;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class d {
    private final DataInputStream in;

    public d(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /** Reads the next field tag; 0 at the end of the input. */
    public int a() {
        try {
            int first = in.read();
            return first == -1 ? 0 : readVarint(first);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Skips the field with this tag; false for an end-group tag. */
    public boolean b(int tag) {
        try {
            switch (tag & 7) {
                case 0:
                    readVarint(in.readUnsignedByte());
                    return true;
                case 1:
                    in.readFully(new byte[8]);
                    return true;
                case 2:
                    in.readFully(new byte[readVarint(in.readUnsignedByte())]);
                    return true;
                case 3:
                    for (int inner = a(); inner != 0 && b(inner); inner = a()) {
                    }
                    return true;
                case 5:
                    in.readFully(new byte[4]);
                    return true;
                // Wire types 4, 6 and 7 all give false here; protobuf returns false only for
                // end-group and throws for 6 and 7.
                default:
                    return false;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads a length-delimited message into the builder. */
    public void a(l builder, g extensionRegistry) {
        try {
            byte[] bytes = new byte[readVarint(in.readUnsignedByte())];
            in.readFully(bytes);
            builder.b(new d(new ByteArrayInputStream(bytes)), extensionRegistry);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int readVarint(int first) throws IOException {
        int value = first & 0x7f;
        for (int shift = 7; (first & 0x80) != 0; shift += 7) {
            first = in.readUnsignedByte();
            value |= (first & 0x7f) << shift;
        }
        return value;
    }
}
