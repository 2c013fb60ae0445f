// Stands in for a JPush SDK protocol message (field 1 of cn.jpush.a.a.z); shell with the members
// cn.jpush.a.a.aa calls: no fields of its own.
package cn.jpush.a.a;

public final class ad extends com.google.protobuf.jpush.h {
    private static final ad a = new ad();

    public static ad a() {
        return a;
    }

    public static ae p() {
        return new ae();
    }

    public static ae a(ad prototype) {
        return p().a(prototype);
    }
}
