package br.com.bradafen;

public final class R {
    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] Attrs_7F04020E = {2130969102};
        public static final int[] Attrs_7F0400D2 = {2130968786};
        public static final int[] Attrs_7F04020F = {2130969103};
        public static final int[] Attrs_7F0403CE = {2130969550, 2130969551, 2130969552, 2130969614};
        public static final int[] Attrs_7F040130 = {2130968880, 2130969539, 2130969632};
        public static final int[] Attrs_7F04032B = {2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
                2130969393, 2130969394, 2130969395};
        public static final int[] Attrs_7F040211 = {2130969105};
        public static final int[] Attrs_7F040212 = {2130969106};
        public static final int[] Attrs_7F04024F = {2130969167, 2130969169, 2130969529, 2130969530, 2130969658};
        public static final int[] Attrs_7F040573 = {2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976,
                2130969977, 2130969978, 2130969979, 2130969980};
    }

    public static final class xml {
    }

}
