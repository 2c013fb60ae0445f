// Stands in for protobuf-lite's ExtensionRegistryLite as repackaged in the JPush SDK; shell (no
// extensions are known).
package com.google.protobuf.jpush;

public final class g {
}
