// Stands in for the JPush SDK protocol message that cn.jpush.a.a.aa builds; shell with the members aa
// calls: two optional message fields (ad, ab) and their has-bits in b.
package cn.jpush.a.a;

public final class z extends com.google.protobuf.jpush.h {
    private static final z a = new z();

    int b;

    ad c = ad.a();

    ab d = ab.a();

    private z() {
    }

    z(aa builder, byte marker) {
    }

    public static z a() {
        return a;
    }

    public boolean b() {
        return (b & 0x00000001) == 0x00000001;
    }

    public ad d() {
        return c;
    }

    public boolean e() {
        return (b & 0x00000002) == 0x00000002;
    }

    public ab f() {
        return d;
    }

    /** There are no required fields to check. */
    public boolean g() {
        return true;
    }
}
