// Stands in for protobuf-lite's InvalidProtocolBufferException as repackaged in the JPush SDK; shell.
package com.google.protobuf.jpush;

import java.io.IOException;

public class j extends IOException {
    public j(String message) {
        super(message);
    }
}
