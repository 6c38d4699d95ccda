/*
 * Holds a value with six optional fields: an enum kept as its int number, one nested value, three
 * ints and a long, each marked by its own bit in zzi. Setters write a field and set its bit.
 * Clearers reset the field to 0, null or 1000 and drop the bit. The zzu to zzz checks read single
 * bits, so a field explicitly set to 0 still differs from an unset one. The shared default
 * instance zzg seeds every builder and parser, and zzde answers the superclass's numbered
 * requests.
 */
package com.google.android.gms.internal.ads;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbdv$zzbe extends zzhbo<zzbdv$zzbe, zzbdv$zzbe$zza> implements zzbdv$zzbf {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zze = 5;
    public static final int zzf = 6;
    private static volatile zzhdm<zzbdv$zzbe> zzh;
    static final zzbdv$zzbe zzg = new zzbdv$zzbe();
    /**
     * Presence mask: 1 zzj, 2 zzk, 4 zzl, 8 zzm, 16 zzn, 32 zzo.
     */
    private int zzi;
    private zzbdv$zzaw zzk;
    private long zzo;
    private int zzl;
    private int zzm;
    private int zzn;
    /**
     * Enum number held until zzZ sets it; zzS restores the same 1000.
     */
    private int zzj = 1000;

    private zzbdv$zzbe() {}

    public static zzbdv$zzbe zzA(ByteBuffer data, zzhay extensionRegistry) {
        return zzbv(zzg, data, extensionRegistry);
    }

    public static zzbdv$zzbe zzB(byte[] data, zzhay extensionRegistry) {
        return zzbx(zzg, data, extensionRegistry);
    }

    public static zzhdm<zzbdv$zzbe> zzC() {
        return zzg.zzbM();
    }

    final void zzQ() {
        // -33 is ~32, clearing only zzo's bit; the other clearers use the same pattern with -17,
        // -9, -5, -3 and -2.
        this.zzi &= -33;
        this.zzo = 0L;
    }

    final void zzR() {
        this.zzk = null;
        this.zzi &= -3;
    }

    final void zzS() {
        this.zzi &= -2;
        this.zzj = 1000;
    }

    final void zzT() {
        this.zzi &= -17;
        this.zzn = 0;
    }

    final void zzU() {
        this.zzi &= -5;
        this.zzl = 0;
    }

    final void zzV() {
        this.zzi &= -9;
        this.zzm = 0;
    }

    final void zzW(zzbdv$zzaw value) {
        value.getClass();
        zzbdv$zzaw headerInfo = this.zzk;
        // When zzk is null or the shared default, the new value is stored as is. Otherwise a
        // builder seeded from the old zzk merges the new value over it, and the built result
        // replaces it.
        if (headerInfo != null && headerInfo != zzbdv$zzaw.zzg()) {
            zzhbi newBuilder = zzbdv$zzaw.zze(this.zzk);
            newBuilder.zzbj(value);
            value = (zzbdv$zzaw) newBuilder.zzbs();
        }

        this.zzk = value;
        this.zzi |= 2;
    }

    final void zzX(long timestamp) {
        // Any long is accepted, 0 and negatives included; the bit, not the value, marks it set.
        this.zzi |= 32;
        this.zzo = timestamp;
    }

    final void zzY(zzbdv$zzaw value) {
        value.getClass();
        this.zzk = value;
        this.zzi |= 2;
    }

    final void zzZ(zzbdv$zzq value) {
        this.zzj = value.zza();
        this.zzi |= 1;
    }

    final void zzaa(int limit) {
        // No range check: any int, including 0 or a negative, is stored and marked present.
        this.zzi |= 16;
        this.zzn = limit;
    }

    final void zzab(int minCount) {
        this.zzi |= 4;
        this.zzl = minCount;
    }

    final void zzac(int maxCount) {
        this.zzi |= 8;
        this.zzm = maxCount;
    }

    public static zzbdv$zzbe$zza zzg() {
        return (zzbdv$zzbe$zza) zzg.zzaZ();
    }

    public static zzbdv$zzbe$zza zzh(zzbdv$zzbe prototype) {
        return (zzbdv$zzbe$zza) zzg.zzba(prototype);
    }

    public static zzbdv$zzbe zzj() {
        return zzg;
    }

    public static zzbdv$zzbe zzk(InputStream data) throws zzhcd {
        return zzbk(zzg, data);
    }

    public static zzbdv$zzbe zzl(InputStream data, zzhay extensionRegistry) throws zzhcd {
        return zzbl(zzg, data, extensionRegistry);
    }

    public static zzbdv$zzbe zzm(zzhac data) throws zzhcd {
        return zzbm(zzg, data);
    }

    public static zzbdv$zzbe zzn(zzham data) {
        return zzbn(zzg, data);
    }

    public static zzbdv$zzbe zzo(InputStream data) {
        return zzbo(zzg, data);
    }

    public static zzbdv$zzbe zzp(ByteBuffer data) {
        return zzbp(zzg, data);
    }

    public static zzbdv$zzbe zzq(byte[] data) {
        return zzbq(zzg, data);
    }

    public static zzbdv$zzbe zzr(zzhac data, zzhay extensionRegistry) throws zzhcd {
        return zzbr(zzg, data, extensionRegistry);
    }

    public static zzbdv$zzbe zzs(zzham data, zzhay extensionRegistry) {
        return zzbs(zzg, data, extensionRegistry);
    }

    public static zzbdv$zzbe zzt(InputStream data, zzhay extensionRegistry) {
        return zzbu(zzg, data, extensionRegistry);
    }

    @Override
    public int zza() {
        // Returns 0 when unset, the same as an explicit 0; zzx tells the two apart.
        return this.zzn;
    }

    @Override
    public int zzb() {
        return this.zzl;
    }

    @Override
    public int zzc() {
        return this.zzm;
    }

    @Override
    public long zzd() {
        return this.zzo;
    }

    @Override
    protected final Object zzde(zzhbn method, Object arg0, Object arg1) {
        zzhbn methodToInvoke = zzhbn.GET_MEMOIZED_IS_INITIALIZED;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field metadata for the superclass, built from the default instance with
                // zzq.zze() among the entries.
                Object[] objects = new Object[]{"", "", zzbdv$zzq.zze(), "", "", "", "", ""};
                return zzbR(zzg, "", objects);
            case 3:
                return new zzbdv$zzbe();
            case 4:
                return new zzbdv$zzbe$zza();
            case 5:
                return zzg;
            case 6:
                zzhdm<zzbdv$zzbe> parser = zzh;
                // The lock is taken only while no parser exists, and the re-read inside it stops
                // two threads from each storing a parser.
                if (parser == null) {
                    synchronized (zzbdv$zzbe.class) {
                        parser = zzh;
                        if (parser == null) {
                            parser = new zzhbj(zzg);
                            zzh = parser;
                        }
                    }
                }

                return parser;
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public zzbdv$zzq zze() {
        zzbdv$zzq kind = zzbdv$zzq.zzb(this.zzj);
        // Numbers that zzq.zzb does not map come back as ENUM_UNKNOWN rather than null.
        return kind == null ? zzbdv$zzq.ENUM_UNKNOWN : kind;
    }

    @Override
    public zzbdv$zzaw zzf() {
        zzbdv$zzaw headerInfo = this.zzk;
        // An unset zzk reads as the shared default zzaw instance, never null.
        return headerInfo == null ? zzbdv$zzaw.zzg() : headerInfo;
    }

    @Override
    public boolean zzu() {
        return (this.zzi & 32) != 0;
    }

    @Override
    public boolean zzv() {
        return (this.zzi & 2) != 0;
    }

    @Override
    public boolean zzw() {
        return (this.zzi & 1) != 0;
    }

    @Override
    public boolean zzx() {
        return (this.zzi & 16) != 0;
    }

    @Override
    public boolean zzy() {
        return (this.zzi & 4) != 0;
    }

    @Override
    public boolean zzz() {
        return (this.zzi & 8) != 0;
    }

    static {
        // Runs at class load, before any static factory here, handing the class and its default
        // instance to zzhbo.zzca.
        zzhbo.zzca(zzbdv$zzbe.class, zzg);
    }
}
