// Stands in for the JPush SDK builder of cn.jpush.a.a.ad; shell with the members cn.jpush.a.a.aa
// calls. ad has no fields, so reading skips every field.
package cn.jpush.a.a;

public final class ae implements com.google.protobuf.jpush.l {
    private ad message = ad.a();

    public ae a(ad other) {
        message = other;
        return this;
    }

    public ad b() {
        return message;
    }

    @Override
    public ae b(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) {
        for (int tag = input.a(); tag != 0 && input.b(tag); tag = input.a()) {
        }
        return this;
    }
}
