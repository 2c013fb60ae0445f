// Stands in for protobuf-lite's MessageLite.Builder as repackaged in the JPush SDK; shell with the
// members cn.jpush.a.a.aa/ab call.
package com.google.protobuf.jpush;

public interface l {
    /** Merges the fields read from the input into this builder. */
    l b(d input, g extensionRegistry);
}
