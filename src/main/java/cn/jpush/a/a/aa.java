/*
 * Builder for message z, which holds two optional sub-messages: ad in b and ab in c, with their
 * presence bits in a. Values come from the setters or from the stream parser c, which merges a
 * repeated field into the value already held. f copies the fields into a new z without checking
 * them. a and access$3000 also require z.g() and throw otherwise. e copies the builder by way of
 * such a snapshot.
 */
package cn.jpush.a.a;

public final class aa extends com.google.protobuf.jpush.i {
  // 已设置字段的位标记
  private int a;

  private ad b = ad.a();

  private ab c = ab.a();


  aa() {}

  /**
   * Builds like a(), but reports an uninitialized message as the checked parse error j, which
   * carries m's message.
   */
  static z access$3000(aa builder) throws com.google.protobuf.jpush.j {
    z message = builder.f();
    if (!message.g()) {
      com.google.protobuf.jpush.m uninitialized = new com.google.protobuf.jpush.m();
      throw new com.google.protobuf.jpush.j(uninitialized.getMessage());
    }
    return message;
  }

  static aa access$3200() {
    return new aa();
  }


  // 按字段标签逐个读取，标签为0或无法跳过时结束
  private aa c(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) {

    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          if (!input.b(tag)) {
            return this;
          }
          break;
        }
        // In protobuf wire format, tag 10 is field 1 and tag 18 is field 2, both length-delimited.
        // If the field is already set, the nested builder starts from the current value, so the
        // parsed data merges into it instead of replacing it.
        case 10: {
          ae partBuilder1 = ad.p();
          if ((a & 0x00000001) == 0x00000001) {
            partBuilder1.a(b);
          }

          input.a(partBuilder1, extensionRegistry);
          // The setter stores the built part and sets its presence bit.
          a(partBuilder1.b());
          break;
        }
        case 18: {
          ac partBuilder2 = ab.R();
          if ((a & 0x00000002) == 0x00000002) {
            partBuilder2.a(c);
          }
          input.a(partBuilder2, extensionRegistry);
          a(partBuilder2.b());
          break;
        }
      }
    }
  }


  private aa e() {
    aa result = new aa();
    z message = f();
    // A snapshot equal by identity to the default z counts as empty, so the copy is left with no
    // fields set.
    if (message != z.a()) {
      if (message.b()) {
        ad otherPart1 = message.d();
        // A field is copied with its bit only when the snapshot reports it present; a value
        // already present in result would be merged rather than replaced.
        if ((result.a & 0x00000001) == 0x00000001 && result.b != ad.a()) {
          result.b = ad.a(result.b).a(otherPart1).b();
        } else {
          result.b = otherPart1;
        }
        result.a |= 0x00000001;
      }
      if (message.e()) {
        ab otherPart2 = message.f();
        if ((result.a & 0x00000002) == 0x00000002 && result.c != ab.a()) {
          result.c = ab.a(result.c).a(otherPart2).b();
        } else {
          result.c = otherPart2;
        }
        result.a |= 0x00000002;
      }
    }
    return result;
  }



  final z f() {
    int from_bitField0 = a;
    int to_bitField0 = 0;
    // Both fields are copied even when unset, so an unset field carries its default instance and
    // only the bits decide what is present.
    z result = new z(this, (byte) 0);
    if (((from_bitField0 & 0x00000001) == 0x00000001)) {
      to_bitField0 |= 0x00000001;
    }
    result.c = b;
    if (((from_bitField0 & 0x00000002) == 0x00000002)) {
      to_bitField0 |= 0x00000002;
    }
    result.d = c;
    result.b = to_bitField0;
    return result;
  }


  /**
   * Rejects null, stores the value, marks field 2 present and returns this for chaining.
   */
  public final aa a(ab value) {
    if (value == null) {
      throw new NullPointerException();
    }
    c = value;

    a |= 0x00000002;
    return this;
  }

  public final aa a(ad value) {
    if (value == null) {
      throw new NullPointerException();
    }
    b = value;

    a |= 0x00000001;
    return this;
  }


  /**
   * Unlike f(), this refuses to return a message whose g() check fails.
   */
  public final z a() {
    z message = f();
    if (!message.g()) {
      // 未初始化时抛出异常
      throw new com.google.protobuf.jpush.m();
    }
    return message;
  }

  /**
   * Both parse entry points return this builder after merging the stream into it.
   */
  @Override
  public final com.google.protobuf.jpush.b a(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) {
    return c(input, extensionRegistry);
  }



  @Override
  public final com.google.protobuf.jpush.l b(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) {
    return c(input, extensionRegistry);
  }

  /**
   * Each copy entry point returns a separate builder made by e.
   */
  @Override
  public final com.google.protobuf.jpush.i c() {
    return e();
  }

  @Override
  public final Object clone() {
    return e();
  }



  @Override
  public final com.google.protobuf.jpush.b d() {
    return e();
  }
}
