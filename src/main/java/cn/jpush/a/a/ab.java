/*
 * Message type with twenty optional sub-message fields, each paired with a presence bit in b_3 and
 * a has/get accessor pair. The shared default instance holds each field type's own default
 * instance and is what a() returns; builders come from ac through R() or a(prototype).
 * Serialization first lets c() compute and cache the total size in x, then writes each present
 * field in ascending field number. Q() reports initialization and caches its answer in w.
 */
package cn.jpush.a.a;

import java.io.IOException;

public final class ab extends com.google.protobuf.jpush.h {

  /**
   * Singleton default instance; aa compares fields against it by identity to tell whether a value
   * is empty.
   */
  private static final ab a = new ab();


  // 默认实例的各字段取各自类型的默认实例
  static {

    a.c = az.a();

    a.d_3 = bb.a();

    a.e_3 = aw.a();

    a.f_2 = as.a();

    a.g = d.a();

    a.h_2 = h.a();

    a.i = j.a();

    a.j_2 = o.a();

    a.k = s.a();

    a.l = m.a();

    a.m_2 = q.a();

    a.n = u.a();

    a.o_2 = ao.a();

    a.p = ak.a();

    a.q_2 = aq.a();

    a.r = am.a();

    a.s_2 = b.a();

    a.t = f.a();

    a.u_2 = af.a();

    a.v = bd.a();

  }

  private ab() {

  }

  // 已设置字段的位标记
  int b_3;


  /**
   * Bit 0x1 of b_3 marks c as present, and c is written as field 1; each later field uses the next
   * bit, so bit 0x1000 marks o_2 as field 13.
   */
  az c;

  bb d_3;

  aw e_3;

  as f_2;

  d g;

  h h_2;

  j i;

  o j_2;

  s k;

  m l;

  q m_2;

  u n;

  ao o_2;

  ak p;

  aq q_2;

  am r;

  b s_2;

  f t;

  af u_2;

  bd v;


  /**
   * Only calls the superclass constructor; this constructor reads no values from the builder.
   */
  private ab(ac builder) {
    super((byte) 0);
  }

  /**
   * The extra byte only selects this overload, which delegates to the private constructor.
   */
  ab(ac builder, byte marker) {
    this(builder);
  }

  /**
   * Returns a new, empty builder.
   */
  public static ac R() {
    return ac.access$3000();
  }

  public static ab a() {
    return a;
  }

  /**
   * Returns a builder that already holds prototype's fields, ready to merge into or change.
   */
  public static ac a(ab prototype) {
    return ac.access$3000().a(prototype);
  }

  public final boolean A() {
    return (b_3 & 0x00001000) == 0x00001000;
  }

  public final ao B() {
    return o_2;
  }


  public final boolean C() {
    return (b_3 & 0x00002000) == 0x00002000;
  }

  public final ak D() {
    return p;
  }


  public final boolean E() {
    return (b_3 & 0x00004000) == 0x00004000;
  }

  public final aq F() {
    return q_2;
  }


  public final boolean G() {
    return (b_3 & 0x00008000) == 0x00008000;
  }

  public final am H() {
    return r;
  }


  /**
   * Bit 0x10000 pairs with field number 18, not 17: after field 16 the numbers skip to 18, 19, 20
   * and 23, while the bits stay consecutive.
   */
  public final boolean I() {
    return (b_3 & 0x00010000) == 0x00010000;
  }

  public final b J() {
    return s_2;
  }


  public final boolean K() {
    return (b_3 & 0x00020000) == 0x00020000;
  }

  public final f L() {
    return t;
  }


  public final boolean M() {
    return (b_3 & 0x00040000) == 0x00040000;
  }

  public final af N() {
    return u_2;
  }


  public final boolean O() {
    return (b_3 & 0x00080000) == 0x00080000;
  }

  public final bd P() {
    return v;
  }

  /**
   * Cache for Q with three states: -1 means not yet checked, 1 means initialized.
   */
  private byte w = -1;
  /**
   * No field is checked, so the first call records 1 and every call returns true.
   */
  public final boolean Q() {
    byte isInitialized = w;
    if (isInitialized != -1) return isInitialized == 1;

    w = 1;
    return true;
  }





  @Override
  public final void a(com.google.protobuf.jpush.e output)
      throws IOException {
    // Runs the size computation first, so the cache in x is filled before any field is written.
    c();
    if ((b_3 & 0x00000001) == 0x00000001) {
      output.a(1, c);
    }
    if ((b_3 & 0x00000002) == 0x00000002) {
      output.a(2, d_3);
    }
    if ((b_3 & 0x00000004) == 0x00000004) {
      output.a(3, e_3);
    }
    if ((b_3 & 0x00000008) == 0x00000008) {
      output.a(4, f_2);
    }
    if ((b_3 & 0x00000010) == 0x00000010) {
      output.a(5, g);
    }
    if ((b_3 & 0x00000020) == 0x00000020) {
      output.a(6, h_2);
    }
    if ((b_3 & 0x00000040) == 0x00000040) {
      output.a(7, i);
    }
    if ((b_3 & 0x00000080) == 0x00000080) {
      output.a(8, j_2);
    }
    if ((b_3 & 0x00000100) == 0x00000100) {
      output.a(9, k);
    }
    if ((b_3 & 0x00000200) == 0x00000200) {
      output.a(10, l);
    }
    if ((b_3 & 0x00000400) == 0x00000400) {
      output.a(11, m_2);
    }
    if ((b_3 & 0x00000800) == 0x00000800) {
      output.a(12, n);
    }
    if ((b_3 & 0x00001000) == 0x00001000) {
      output.a(13, o_2);
    }
    if ((b_3 & 0x00002000) == 0x00002000) {
      output.a(14, p);
    }
    if ((b_3 & 0x00004000) == 0x00004000) {
      output.a(15, q_2);
    }
    if ((b_3 & 0x00008000) == 0x00008000) {
      output.a(16, r);
    }
    if ((b_3 & 0x00010000) == 0x00010000) {
      // Field number 18 is written here under bit 0x10000, matching the numbering in c().
      output.a(18, s_2);
    }
    if ((b_3 & 0x00020000) == 0x00020000) {
      output.a(19, t);
    }
    if ((b_3 & 0x00040000) == 0x00040000) {
      output.a(20, u_2);
    }
    if ((b_3 & 0x00080000) == 0x00080000) {
      output.a(23, v);
    }
  }

  /**
   * -1 means the size has not been computed yet.
   */
  private int x = -1;
  @Override
  public final int c() {
    int size = x;
    if (size != -1) return size;

    // Each present field adds the size e.b reports for its field number and value; absent fields
    // add nothing, so a message with no fields set has size 0.
    size = 0;
    if ((b_3 & 0x00000001) == 0x00000001) {
      size += com.google.protobuf.jpush.e.b(1, c);
    }
    if ((b_3 & 0x00000002) == 0x00000002) {
      size += com.google.protobuf.jpush.e.b(2, d_3);
    }
    if ((b_3 & 0x00000004) == 0x00000004) {
      size += com.google.protobuf.jpush.e.b(3, e_3);
    }
    if ((b_3 & 0x00000008) == 0x00000008) {
      size += com.google.protobuf.jpush.e.b(4, f_2);
    }
    if ((b_3 & 0x00000010) == 0x00000010) {
      size += com.google.protobuf.jpush.e.b(5, g);
    }
    if ((b_3 & 0x00000020) == 0x00000020) {
      size += com.google.protobuf.jpush.e.b(6, h_2);
    }
    if ((b_3 & 0x00000040) == 0x00000040) {
      size += com.google.protobuf.jpush.e.b(7, i);
    }
    if ((b_3 & 0x00000080) == 0x00000080) {
      size += com.google.protobuf.jpush.e.b(8, j_2);
    }
    if ((b_3 & 0x00000100) == 0x00000100) {
      size += com.google.protobuf.jpush.e.b(9, k);
    }
    if ((b_3 & 0x00000200) == 0x00000200) {
      size += com.google.protobuf.jpush.e.b(10, l);
    }
    if ((b_3 & 0x00000400) == 0x00000400) {
      size += com.google.protobuf.jpush.e.b(11, m_2);
    }
    if ((b_3 & 0x00000800) == 0x00000800) {
      size += com.google.protobuf.jpush.e.b(12, n);
    }
    if ((b_3 & 0x00001000) == 0x00001000) {
      size += com.google.protobuf.jpush.e.b(13, o_2);
    }
    if ((b_3 & 0x00002000) == 0x00002000) {
      size += com.google.protobuf.jpush.e.b(14, p);
    }
    if ((b_3 & 0x00004000) == 0x00004000) {
      size += com.google.protobuf.jpush.e.b(15, q_2);
    }
    if ((b_3 & 0x00008000) == 0x00008000) {
      size += com.google.protobuf.jpush.e.b(16, r);
    }
    if ((b_3 & 0x00010000) == 0x00010000) {
      size += com.google.protobuf.jpush.e.b(18, s_2);
    }
    if ((b_3 & 0x00020000) == 0x00020000) {
      size += com.google.protobuf.jpush.e.b(19, t);
    }
    if ((b_3 & 0x00040000) == 0x00040000) {
      size += com.google.protobuf.jpush.e.b(20, u_2);
    }
    if ((b_3 & 0x00080000) == 0x00080000) {
      size += com.google.protobuf.jpush.e.b(23, v);
    }
    // Cached, so later calls and a(output) return it at once without adding again.
    x = size;
    return size;
  }


  /**
   * The has/get pairs below follow field order: b/d for field 1 at bit 0x1, e/f for field 2, and
   * so on through y/z for field 12 at bit 0x800.
   */
  public final boolean b() {
    return (b_3 & 0x00000001) == 0x00000001;
  }

  public final az d() {
    return c;
  }

  public final boolean e() {
    return (b_3 & 0x00000002) == 0x00000002;
  }

  public final bb f() {
    return d_3;
  }


  public final boolean g() {
    return (b_3 & 0x00000004) == 0x00000004;
  }

  public final aw h() {
    return e_3;
  }


  public final boolean i() {
    return (b_3 & 0x00000008) == 0x00000008;
  }

  public final as j() {
    return f_2;
  }


  public final boolean k() {
    return (b_3 & 0x00000010) == 0x00000010;
  }

  public final d l() {
    return g;
  }


  public final boolean m() {
    return (b_3 & 0x00000020) == 0x00000020;
  }

  public final h n() {
    return h_2;
  }


  public final boolean o() {
    return (b_3 & 0x00000040) == 0x00000040;
  }

  public final j p() {
    return i;
  }


  public final boolean q() {
    return (b_3 & 0x00000080) == 0x00000080;
  }

  public final o r() {
    return j_2;
  }


  public final boolean s() {
    return (b_3 & 0x00000100) == 0x00000100;
  }

  public final s t() {
    return k;
  }


  public final boolean u() {
    return (b_3 & 0x00000200) == 0x00000200;
  }

  public final m v() {
    return l;
  }


  public final boolean w() {
    return (b_3 & 0x00000400) == 0x00000400;
  }

  public final q x() {
    return m_2;
  }


  /**
   * Last pair in this group: bit 0x800, field 12, read back by z(); fields 13 and above use A()
   * through P().
   */
  public final boolean y() {
    return (b_3 & 0x00000800) == 0x00000800;
  }

  public final u z() {
    return n;
  }




}
