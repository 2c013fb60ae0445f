// Stands in for the JPush SDK builder of cn.jpush.a.a.ab; shell with the members cn.jpush.a.a.aa/ab
// call. It does not parse ab's fields: reading skips them.
package cn.jpush.a.a;

public final class ac implements com.google.protobuf.jpush.l {
    private ab message = ab.a();

    static ac access$3000() {
        return new ac();
    }

    public ac a(ab other) {
        message = other;
        return this;
    }

    public ab b() {
        return message;
    }

    @Override
    public ac b(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) {
        for (int tag = input.a(); tag != 0 && input.b(tag); tag = input.a()) {
        }
        return this;
    }
}
