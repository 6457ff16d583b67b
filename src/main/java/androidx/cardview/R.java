package androidx.cardview;

public final class R {

  public static final class attr {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class style {
  }

  public static final class styleable {

    public static final int[] a = {
      0x101013f, 0x1010140, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab,
          0x7f040141, 0x7f040142, 0x7f040144, 0x7f040145, 0x7f040147
    };
  }
}
