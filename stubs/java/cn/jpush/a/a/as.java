// Stands in for a JPush SDK protocol message (a field of cn.jpush.a.a.ab); shell: no fields, only
// the default instance ab uses.
package cn.jpush.a.a;

public final class as extends com.google.protobuf.jpush.h {
    private static final as a = new as();

    public static as a() {
        return a;
    }
}
