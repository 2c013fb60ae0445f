// Stands in for protobuf-lite's GeneratedMessageLite.Builder as repackaged in the JPush SDK; shell
// with the members cn.jpush.a.a.aa/ab call.
package com.google.protobuf.jpush;

public abstract class i extends b {
    /** Returns a copy of this builder. */
    public abstract i c();
}
