// Stands in for protobuf-lite's GeneratedMessageLite as repackaged in the JPush SDK; shell with the
// members cn.jpush.a.a.aa/ab call. As given it is a message without fields.
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {
    protected h() {
    }

    protected h(byte marker) {
    }

    /** Writes the message's fields. */
    public void a(e output) throws IOException {
    }

    /** The serialized size in bytes. */
    public int c() {
        // Always 0 unless overridden; in protobuf each generated message reports its own size.
        return 0;
    }
}
