// Stands in for a JPush SDK protocol message (a field of cn.jpush.a.a.ab); shell: no fields, only
// the default instance ab uses.
package cn.jpush.a.a;

public final class o extends com.google.protobuf.jpush.h {
    private static final o a = new o();

    public static o a() {
        return a;
    }
}
