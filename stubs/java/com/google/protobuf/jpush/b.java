// Stands in for protobuf-lite's AbstractMessageLite.Builder as repackaged in the JPush SDK; shell with
// the members cn.jpush.a.a.aa/ab call.
package com.google.protobuf.jpush;

public abstract class b implements l {
    /** Merges the fields read from the input into this builder. */
    public abstract b a(d input, g extensionRegistry);

    /** Returns a copy of this builder. */
    public abstract b d();
}
