/*
 * Holds a value with three optional fields: an int-coded enum in zzg and two nested values in zzh
 * and zzi, each flagged by one bit of zzf. Mutators either merge into, replace or clear a field,
 * and each one keeps its bit in step. Getters never return null, substituting ENUM_UNKNOWN or a
 * shared default instance, so the zzn to zzp bit checks are the way to learn whether a field was
 * set. Static factories and parsers all use the default instance zzd as their prototype, and zzde
 * serves the superclass's numbered requests.
 */
package com.google.android.gms.internal.ads;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbdv$zzbg extends zzhbo<zzbdv$zzbg, zzbdv$zzbg$zza> implements zzbdv$zzbh {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    /**
     * Lazily created parser; volatile so threads that skip the lock in zzde still see it fully
     * built.
     */
    private static volatile zzhdm<zzbdv$zzbg> zze;
    static final zzbdv$zzbg zzd = new zzbdv$zzbg();
    /**
     * Presence bits: 1 for zzg, 2 for zzh, 4 for zzi.
     */
    private int zzf;
    private zzbdv$zzaw zzh;
    private zzbdv$zzap zzi;
    /**
     * Enum number kept until zzM runs; zzH puts back the same 1000.
     */
    private int zzg = 1000;

    private zzbdv$zzbg() {}

    final void zzF() {
        this.zzh = null;
        // -3 equals ~2, so only zzh's bit drops.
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
        // A null or default zzh is simply overwritten. A real earlier value is copied into a
        // builder, the new value is merged over it, and the built result is stored.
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
        // Straight replacement, unlike the merge in zzI.
        this.zzh = value;
        this.zzf |= 2;
    }

    final void zzL(zzbdv$zzap value) {
        value.getClass();
        this.zzi = value;
        this.zzf |= 4;
    }

    final void zzM(zzbdv$zzq value) {
        // Keeps the number only; zza converts it back to a constant.
        this.zzg = value.zza();
        this.zzf |= 1;
    }

    public static zzbdv$zzbg$zza zzd() {
        return (zzbdv$zzbg$zza) zzd.zzaZ();
    }

    public static zzbdv$zzbg$zza zze(zzbdv$zzbg prototype) {
        return (zzbdv$zzbg$zza) zzd.zzba(prototype);
    }

    public static zzbdv$zzbg zzg() {
        return zzd;
    }

    public static zzbdv$zzbg zzh(InputStream data) throws zzhcd {
        return zzbk(zzd, data);
    }

    public static zzbdv$zzbg zzi(InputStream data, zzhay extensionRegistry) throws zzhcd {
        return zzbl(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbg zzj(zzhac data) throws zzhcd {
        return zzbm(zzd, data);
    }

    public static zzbdv$zzbg zzk(zzham data) {
        return zzbn(zzd, data);
    }

    public static zzbdv$zzbg zzl(InputStream data) {
        return zzbo(zzd, data);
    }

    public static zzbdv$zzbg zzm(ByteBuffer data) {
        return zzbp(zzd, data);
    }

    public static zzbdv$zzbg zzq(byte[] data) {
        return zzbq(zzd, data);
    }

    public static zzbdv$zzbg zzr(zzhac data, zzhay extensionRegistry) throws zzhcd {
        return zzbr(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbg zzs(zzham data, zzhay extensionRegistry) {
        return zzbs(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbg zzt(InputStream data, zzhay extensionRegistry) {
        return zzbu(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbg zzu(ByteBuffer data, zzhay extensionRegistry) {
        return zzbv(zzd, data, extensionRegistry);
    }

    public static zzbdv$zzbg zzv(byte[] data, zzhay extensionRegistry) {
        return zzbx(zzd, data, extensionRegistry);
    }

    public static zzhdm<zzbdv$zzbg> zzw() {
        return zzd.zzbM();
    }

    @Override
    public zzbdv$zzq zza() {
        zzbdv$zzq kind = zzbdv$zzq.zzb(this.zzg);
        // Numbers unknown to zzq.zzb become ENUM_UNKNOWN instead of null.
        return kind == null ? zzbdv$zzq.ENUM_UNKNOWN : kind;
    }

    @Override
    public zzbdv$zzap zzb() {
        zzbdv$zzap detailsInfo = this.zzi;
        // Falls back to the shared default zzap, so zzo, not a null check, shows whether zzi was
        // set.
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
        // Only ordinals 0 to 6 are handled; any other throws UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", zzbdv$zzq.zze(), "", ""};
                return zzbR(zzd, "", objects);
            case 3:
                return new zzbdv$zzbg();
            case 4:
                return new zzbdv$zzbg$zza();
            case 5:
                return zzd;
            case 6:
                zzhdm<zzbdv$zzbg> parser = zze;
                // Double-checked: the second read under the class lock keeps a racing thread from
                // replacing a parser already stored.
                if (parser == null) {
                    synchronized (zzbdv$zzbg.class) {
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
        // Runs once when the class loads, passing the class and its default instance to zzhbo.zzca
        // before any factory here is used.
        zzhbo.zzca(zzbdv$zzbg.class, zzd);
    }
}
