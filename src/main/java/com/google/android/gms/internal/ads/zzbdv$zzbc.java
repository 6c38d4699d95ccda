/*
 * Holds a value with three optional fields: an enum kept as its int number and two nested values,
 * each marked by one bit in the shared mask zzf. The package-private mutators set, merge or clear
 * a field and flip its bit. The zzn to zzp checks read those bits, while the getters fall back to
 * ENUM_UNKNOWN or a shared default nested instance when a field is unset. Every builder and parser
 * starts from the single default instance zzd, and zzde answers the superclass's numbered requests
 * for metadata, new instances, builders and a lazily built parser.
 */
package com.google.android.gms.internal.ads;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbdv$zzbc extends zzhbo<zzbdv$zzbc, zzbdv$zzbc$zza> implements zzbdv$zzbd {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    /**
     * Parser cache, filled on first request in zzde; volatile so the double-checked lock there
     * publishes a fully built parser to other threads.
     */
    private static volatile zzhdm<zzbdv$zzbc> zze;
    static final zzbdv$zzbc zzd = new zzbdv$zzbc();
    /**
     * Presence mask: bit 1 marks zzg, bit 2 marks zzh and bit 4 marks zzi.
     */
    private int zzf;
    private zzbdv$zzaw zzh;
    private zzbdv$zzap zzi;
    private int zzg = 1000;

    private zzbdv$zzbc() {}

    final void zzF() {
        this.zzh = null;
        // -3 is ~2, so only zzh's bit is cleared and the other two stay as they were.
        this.zzf &= -3;
    }

    final void zzG() {
        this.zzi = null;
        this.zzf &= -5;
    }

    final void zzH() {
        this.zzf &= -2;
        this.zzg = 1000;
    }

    final void zzI(zzbdv$zzaw value) {
        value.getClass();
        zzbdv$zzaw headerInfo = this.zzh;
        // Merges only into a real earlier value. When zzh is null or the shared default, the new
        // value is stored as is. Otherwise a builder seeded from the old value merges the new one
        // over it, and the built result replaces zzh.
        if (headerInfo != null && headerInfo != zzbdv$zzaw.zzg()) {
            zzhbi newBuilder = zzbdv$zzaw.zze(this.zzh);
            newBuilder.zzbj(value);
            value = (zzbdv$zzaw) newBuilder.zzbs();
        }

        this.zzh = value;
        this.zzf |= 2;
    }

    final void zzJ(zzbdv$zzap value) {
        value.getClass();
        zzbdv$zzap detailsInfo = this.zzi;
        if (detailsInfo != null && detailsInfo != zzbdv$zzap.zzf()) {
            zzhbi newBuilder = zzbdv$zzap.zzd(this.zzi);
            newBuilder.zzbj(value);
            value = (zzbdv$zzap) newBuilder.zzbs();
        }

        this.zzi = value;
        this.zzf |= 4;
    }

    final void zzK(zzbdv$zzaw value) {
        value.getClass();
        // Unlike zzI, this replaces zzh outright with no merge.
        this.zzh = value;
        this.zzf |= 2;
    }

    final void zzL(zzbdv$zzap value) {
        value.getClass();
        this.zzi = value;
        this.zzf |= 4;
    }

    final void zzM(zzbdv$zzq value) {
        // Stores the constant's number, not the constant, so zza has to map it back.
        this.zzg = value.zza();
        this.zzf |= 1;
    }

    public static zzbdv$zzbc$zza zzd() {
        return (zzbdv$zzbc$zza) zzd.zzaZ();
    }

    public static zzbdv$zzbc$zza zze(zzbdv$zzbc prototype) {
        return (zzbdv$zzbc$zza) zzd.zzba(prototype);
    }

    public static zzbdv$zzbc zzg() {
        return zzd;
    }

    public static zzbdv$zzbc zzh(InputStream data) throws zzhcd {
        return zzbk(zzd, data);
    }

    public static zzbdv$zzbc zzi(InputStream data, zzhay extensionRegistry) throws zzhcd {
        return zzbl(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbc zzj(zzhac data) throws zzhcd {
        return zzbm(zzd, data);
    }

    public static zzbdv$zzbc zzk(zzham data) {
        return zzbn(zzd, data);
    }

    public static zzbdv$zzbc zzl(InputStream data) {
        return zzbo(zzd, data);
    }

    public static zzbdv$zzbc zzm(ByteBuffer data) {
        return zzbp(zzd, data);
    }

    public static zzbdv$zzbc zzq(byte[] data) {
        return zzbq(zzd, data);
    }

    public static zzbdv$zzbc zzr(zzhac data, zzhay extensionRegistry) throws zzhcd {
        return zzbr(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbc zzs(zzham data, zzhay extensionRegistry) {
        return zzbs(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbc zzt(InputStream data, zzhay extensionRegistry) {
        return zzbu(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbc zzu(ByteBuffer data, zzhay extensionRegistry) {
        return zzbv(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbc zzv(byte[] data, zzhay extensionRegistry) {
        return zzbx(zzd, data, extensionRegistry);
    }

    public static zzhdm<zzbdv$zzbc> zzw() {
        return zzd.zzbM();
    }

    @Override
    public zzbdv$zzq zza() {
        zzbdv$zzq kind = zzbdv$zzq.zzb(this.zzg);
        // A number that zzq.zzb does not map yields ENUM_UNKNOWN, so callers never get null.
        return kind == null ? zzbdv$zzq.ENUM_UNKNOWN : kind;
    }

    @Override
    public zzbdv$zzap zzb() {
        zzbdv$zzap detailsInfo = this.zzi;
        // Never null: an unset zzi reads as the shared default zzap instance, so use zzo to tell
        // unset from default.
        return detailsInfo == null ? zzbdv$zzap.zzf() : detailsInfo;
    }

    @Override
    public zzbdv$zzaw zzc() {
        zzbdv$zzaw headerInfo = this.zzh;
        return headerInfo == null ? zzbdv$zzaw.zzg() : headerInfo;
    }

    @Override
    protected final Object zzde(zzhbn method, Object arg0, Object arg1) {
        zzhbn methodToInvoke = zzhbn.GET_MEMOIZED_IS_INITIALIZED;
        // Dispatches on the request's ordinal; any ordinal other than 0 to 6 throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", zzbdv$zzq.zze(), "", ""};
                return zzbR(zzd, "", objects);
            case 3:
                return new zzbdv$zzbc();
            case 4:
                return new zzbdv$zzbc$zza();
            case 5:
                return zzd;
            case 6:
                zzhdm<zzbdv$zzbc> parser = zze;
                // The lock is taken only while no parser exists, and the second read inside it
                // keeps two threads from each storing their own parser.
                if (parser == null) {
                    synchronized (zzbdv$zzbc.class) {
                        parser = zze;
                        if (parser == null) {
                            parser = new zzhbj(zzd);
                            zze = parser;
                        }
                    }
                }

                return parser;
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public boolean zzn() {
        return (this.zzf & 2) != 0;
    }

    @Override
    public boolean zzo() {
        return (this.zzf & 4) != 0;
    }

    @Override
    public boolean zzp() {
        return (this.zzf & 1) != 0;
    }

    static {
        // Runs at class load, before any static factory here can run, handing the class and its
        // default instance to zzhbo.zzca.
        zzhbo.zzca(zzbdv$zzbc.class, zzd);
    }
}
