// Stands in for a JPush SDK protocol message (a field of cn.jpush.a.a.ab); shell: no fields, only
// the default instance ab uses.
package cn.jpush.a.a;

public final class ao extends com.google.protobuf.jpush.h {
    private static final ao a = new ao();

    public static ao a() {
        return a;
    }
}
