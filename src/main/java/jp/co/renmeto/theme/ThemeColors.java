/*
 * A fixed palette of seventy colour values. Each one is computed once by ColorKt.Color when the
 * class is first initialised, and each has its own static getter. The fields are private static
 * finals, so callers can only read them, and every getter just returns its stored long. Several
 * slots are built from the same argument and so hold equal values. They are still separate fields,
 * so editing one slot leaves its twins unchanged. The getters are not declared in numeric order,
 * so find them by name rather than by position.
 */
package jp.co.renmeto.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The class is declared abstract and has no instance members, so it is never instantiated. It only
 * holds the static fields and getters below.
 */
public abstract class ThemeColors {

    /* Theme palette, built from ARGB values. */
    private static final long colorSlot01 = ColorKt.Color(4278209957L);
    /**
     * Slots 02, 04, 06, 10, 12, 14, 31, 39 and 47 all pass this same argument and hold equal
     * values. Changing that shared colour everywhere means editing all nine lines.
     */
    private static final long colorSlot02 = ColorKt.Color(4294967295L);
    /**
     * Slot 38 passes the same argument, so slots 03 and 38 are equal.
     */
    private static final long colorSlot03 = ColorKt.Color(4280054243L);
    private static final long colorSlot04 = ColorKt.Color(4294967295L);
    private static final long colorSlot05 = ColorKt.Color(4282932874L);
    private static final long colorSlot06 = ColorKt.Color(4294967295L);
    private static final long colorSlot07 = ColorKt.Color(4290827263L);
    private static final long colorSlot08 = ColorKt.Color(4280761960L);
    private static final long colorSlot09 = ColorKt.Color(4286391959L);
    private static final long colorSlot10 = ColorKt.Color(4294967295L);
    /**
     * Slot 46 uses the same argument, so the two values match.
     */
    private static final long colorSlot11 = ColorKt.Color(4289155007L);
    private static final long colorSlot12 = ColorKt.Color(4294967295L);
    private static final long colorSlot13 = ColorKt.Color(4290386458L);
    private static final long colorSlot14 = ColorKt.Color(4294967295L);
    /**
     * Slot 51 uses the same argument, so the two values match.
     */
    private static final long colorSlot15 = ColorKt.Color(4294957782L);
    private static final long colorSlot16 = ColorKt.Color(4282449922L);
    /**
     * Slots 17, 19 and 30 use this argument and hold equal values.
     */
    private static final long colorSlot17 = ColorKt.Color(4294572543L);
    /**
     * Slots 18, 20 and 67 all pass this argument, so their three getters return the same long.
     */
    private static final long colorSlot18 = ColorKt.Color(4279835682L);
    private static final long colorSlot19 = ColorKt.Color(4294572543L);
    private static final long colorSlot20 = ColorKt.Color(4279835682L);
    private static final long colorSlot21 = ColorKt.Color(4292797170L);
    /**
     * Slots 56 and 59 repeat this argument, so slots 22, 56 and 59 are equal.
     */
    private static final long colorSlot22 = ColorKt.Color(4282533715L);
    private static final long colorSlot23 = ColorKt.Color(4285691781L);
    /**
     * Slot 57 repeats this argument.
     */
    private static final long colorSlot24 = ColorKt.Color(4290954966L);
    /**
     * Slot 60 repeats this argument.
     */
    private static final long colorSlot25 = ColorKt.Color(4278190080L);
    /**
     * Slot 62 repeats this argument.
     */
    private static final long colorSlot26 = ColorKt.Color(4281217080L);
    private static final long colorSlot27 = ColorKt.Color(4293914874L);
    /**
     * Slot 36 repeats this argument.
     */
    private static final long colorSlot28 = ColorKt.Color(4289578751L);
    private static final long colorSlot29 = ColorKt.Color(4292401635L);
    private static final long colorSlot30 = ColorKt.Color(4294572543L);
    private static final long colorSlot31 = ColorKt.Color(4294967295L);
    private static final long colorSlot32 = ColorKt.Color(4294112253L);
    private static final long colorSlot33 = ColorKt.Color(4293717495L);
    private static final long colorSlot34 = ColorKt.Color(4293322994L);
    /**
     * Slots 35, 53, 55 and 61 share this argument, which makes this the largest group after the
     * nine slots listed above.
     */
    private static final long colorSlot35 = ColorKt.Color(4292993772L);
    private static final long colorSlot36 = ColorKt.Color(4289578751L);
    private static final long colorSlot37 = ColorKt.Color(4278201961L);
    private static final long colorSlot38 = ColorKt.Color(4280054243L);
    private static final long colorSlot39 = ColorKt.Color(4294967295L);
    private static final long colorSlot40 = ColorKt.Color(4289775353L);
    private static final long colorSlot41 = ColorKt.Color(4279709785L);
    private static final long colorSlot42 = ColorKt.Color(4280696167L);
    private static final long colorSlot43 = ColorKt.Color(4290630143L);
    private static final long colorSlot44 = ColorKt.Color(4294094847L);
    private static final long colorSlot45 = ColorKt.Color(4283760748L);
    private static final long colorSlot46 = ColorKt.Color(4289155007L);
    private static final long colorSlot47 = ColorKt.Color(4294967295L);
    private static final long colorSlot48 = ColorKt.Color(4294948011L);
    private static final long colorSlot49 = ColorKt.Color(4285071365L);
    private static final long colorSlot50 = ColorKt.Color(4287823882L);
    private static final long colorSlot51 = ColorKt.Color(4294957782L);
    /**
     * Slots 52, 54 and 64 share this argument and hold equal values.
     */
    private static final long colorSlot52 = ColorKt.Color(4279243546L);
    private static final long colorSlot53 = ColorKt.Color(4292993772L);
    private static final long colorSlot54 = ColorKt.Color(4279243546L);
    private static final long colorSlot55 = ColorKt.Color(4292993772L);
    private static final long colorSlot56 = ColorKt.Color(4282533715L);
    private static final long colorSlot57 = ColorKt.Color(4290954966L);
    private static final long colorSlot58 = ColorKt.Color(4287402143L);
    private static final long colorSlot59 = ColorKt.Color(4282533715L);
    private static final long colorSlot60 = ColorKt.Color(4278190080L);
    private static final long colorSlot61 = ColorKt.Color(4292993772L);
    private static final long colorSlot62 = ColorKt.Color(4281217080L);
    private static final long colorSlot63 = ColorKt.Color(4278213568L);
    private static final long colorSlot64 = ColorKt.Color(4279243546L);
    private static final long colorSlot65 = ColorKt.Color(4281743681L);
    private static final long colorSlot66 = ColorKt.Color(4278914581L);
    private static final long colorSlot67 = ColorKt.Color(4279835682L);
    private static final long colorSlot68 = ColorKt.Color(4280098855L);
    private static final long colorSlot69 = ColorKt.Color(4280756785L);
    /**
     * This is the last slot. Nothing enumerates the fields, so a new slot needs both a new field
     * and a matching getter.
     */
    private static final long colorSlot70 = ColorKt.Color(4281480508L);

    /**
     * Each getter returns its field directly. The value is fixed after class initialisation, so
     * repeated calls always agree. This one matches getColorSlot35, getColorSlot53 and
     * getColorSlot61.
     */
    public static final long getColorSlot55() {
        return ThemeColors.colorSlot55;
    }

    /**
     * Returns the same long as getColorSlot18 and getColorSlot67.
     */
    public static final long getColorSlot20() {
        return ThemeColors.colorSlot20;
    }

    /**
     * Returns the same long as getColorSlot24, because both fields use one argument.
     */
    public static final long getColorSlot57() {
        return ThemeColors.colorSlot57;
    }

    /**
     * Matches getColorSlot56 and getColorSlot59, since all three fields share their argument.
     */
    public static final long getColorSlot22() {
        return ThemeColors.colorSlot22;
    }

    /**
     * One of the nine slots built from the most widely shared argument, alongside getColorSlot02
     * and getColorSlot31.
     */
    public static final long getColorSlot47() {
        return ThemeColors.colorSlot47;
    }

    public static final long getColorSlot12() {
        return ThemeColors.colorSlot12;
    }

    public static final long getColorSlot45() {
        return ThemeColors.colorSlot45;
    }

    public static final long getColorSlot10() {
        return ThemeColors.colorSlot10;
    }

    public static final long getColorSlot58() {
        return ThemeColors.colorSlot58;
    }

    public static final long getColorSlot23() {
        return ThemeColors.colorSlot23;
    }

    /**
     * Equal to getColorSlot22 and getColorSlot56.
     */
    public static final long getColorSlot59() {
        return ThemeColors.colorSlot59;
    }

    public static final long getColorSlot24() {
        return ThemeColors.colorSlot24;
    }

    /**
     * Equal to getColorSlot03, because the two fields share their argument.
     */
    public static final long getColorSlot38() {
        return ThemeColors.colorSlot38;
    }

    public static final long getColorSlot03() {
        return ThemeColors.colorSlot03;
    }

    /**
     * Equal to getColorSlot28.
     */
    public static final long getColorSlot36() {
        return ThemeColors.colorSlot36;
    }

    public static final long getColorSlot01() {
        return ThemeColors.colorSlot01;
    }

    /**
     * Equal to getColorSlot25, because both fields pass one argument.
     */
    public static final long getColorSlot60() {
        return ThemeColors.colorSlot60;
    }

    public static final long getColorSlot42() {
        return ThemeColors.colorSlot42;
    }

    public static final long getColorSlot07() {
        return ThemeColors.colorSlot07;
    }

    public static final long getColorSlot40() {
        return ThemeColors.colorSlot40;
    }

    public static final long getColorSlot05() {
        return ThemeColors.colorSlot05;
    }

    public static final long getColorSlot65() {
        return ThemeColors.colorSlot65;
    }

    public static final long getColorSlot30() {
        return ThemeColors.colorSlot30;
    }

    public static final long getColorSlot68() {
        return ThemeColors.colorSlot68;
    }

    public static final long getColorSlot69() {
        return ThemeColors.colorSlot69;
    }

    /**
     * Equal to getColorSlot54 and getColorSlot64.
     */
    public static final long getColorSlot52() {
        return ThemeColors.colorSlot52;
    }

    public static final long getColorSlot34() {
        return ThemeColors.colorSlot34;
    }

    public static final long getColorSlot17() {
        return ThemeColors.colorSlot17;
    }

    public static final long getColorSlot70() {
        return ThemeColors.colorSlot70;
    }

    public static final long getColorSlot50() {
        return ThemeColors.colorSlot50;
    }

    public static final long getColorSlot35() {
        return ThemeColors.colorSlot35;
    }

    public static final long getColorSlot15() {
        return ThemeColors.colorSlot15;
    }

    public static final long getColorSlot33() {
        return ThemeColors.colorSlot33;
    }

    public static final long getColorSlot48() {
        return ThemeColors.colorSlot48;
    }

    public static final long getColorSlot67() {
        return ThemeColors.colorSlot67;
    }

    public static final long getColorSlot13() {
        return ThemeColors.colorSlot13;
    }

    public static final long getColorSlot32() {
        return ThemeColors.colorSlot32;
    }

    /**
     * Equal to getColorSlot26, because both fields pass one argument.
     */
    public static final long getColorSlot62() {
        return ThemeColors.colorSlot62;
    }

    public static final long getColorSlot66() {
        return ThemeColors.colorSlot66;
    }

    public static final long getColorSlot27() {
        return ThemeColors.colorSlot27;
    }

    public static final long getColorSlot31() {
        return ThemeColors.colorSlot31;
    }

    public static final long getColorSlot63() {
        return ThemeColors.colorSlot63;
    }

    /**
     * Shares its value with getColorSlot52 and getColorSlot64.
     */
    public static final long getColorSlot54() {
        return ThemeColors.colorSlot54;
    }

    /**
     * Returns the same long as getColorSlot36.
     */
    public static final long getColorSlot28() {
        return ThemeColors.colorSlot28;
    }

    public static final long getColorSlot64() {
        return ThemeColors.colorSlot64;
    }

    public static final long getColorSlot61() {
        return ThemeColors.colorSlot61;
    }

    public static final long getColorSlot29() {
        return ThemeColors.colorSlot29;
    }

    public static final long getColorSlot26() {
        return ThemeColors.colorSlot26;
    }

    /**
     * Equal to getColorSlot17 and getColorSlot30.
     */
    public static final long getColorSlot19() {
        return ThemeColors.colorSlot19;
    }

    public static final long getColorSlot53() {
        return ThemeColors.colorSlot53;
    }

    public static final long getColorSlot56() {
        return ThemeColors.colorSlot56;
    }

    public static final long getColorSlot18() {
        return ThemeColors.colorSlot18;
    }

    public static final long getColorSlot21() {
        return ThemeColors.colorSlot21;
    }

    /**
     * Equal to getColorSlot15, because both fields pass one argument.
     */
    public static final long getColorSlot51() {
        return ThemeColors.colorSlot51;
    }

    /**
     * Equal to getColorSlot11, because both fields pass one argument.
     */
    public static final long getColorSlot46() {
        return ThemeColors.colorSlot46;
    }

    public static final long getColorSlot16() {
        return ThemeColors.colorSlot16;
    }

    public static final long getColorSlot11() {
        return ThemeColors.colorSlot11;
    }

    public static final long getColorSlot49() {
        return ThemeColors.colorSlot49;
    }

    public static final long getColorSlot44() {
        return ThemeColors.colorSlot44;
    }

    public static final long getColorSlot14() {
        return ThemeColors.colorSlot14;
    }

    public static final long getColorSlot09() {
        return ThemeColors.colorSlot09;
    }

    /**
     * Part of the nine-slot group that includes getColorSlot04 and getColorSlot47.
     */
    public static final long getColorSlot39() {
        return ThemeColors.colorSlot39;
    }

    public static final long getColorSlot04() {
        return ThemeColors.colorSlot04;
    }

    public static final long getColorSlot37() {
        return ThemeColors.colorSlot37;
    }

    public static final long getColorSlot02() {
        return ThemeColors.colorSlot02;
    }

    public static final long getColorSlot43() {
        return ThemeColors.colorSlot43;
    }

    public static final long getColorSlot08() {
        return ThemeColors.colorSlot08;
    }

    public static final long getColorSlot41() {
        return ThemeColors.colorSlot41;
    }

    public static final long getColorSlot06() {
        return ThemeColors.colorSlot06;
    }

    /**
     * The last getter declared. It returns the same long as getColorSlot60.
     */
    public static final long getColorSlot25() {
        return ThemeColors.colorSlot25;
    }
}
