// Stands in for protobuf-lite's UninitializedMessageException as repackaged in the JPush SDK; shell.
package com.google.protobuf.jpush;

public class m extends RuntimeException {
    public m() {
        super("Message was missing required fields.");
    }
}
