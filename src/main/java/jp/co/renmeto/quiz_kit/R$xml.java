/*
 * Holds integer identifiers for two XML resources as static constants; the private constructor
 * blocks instantiation.
 */
package jp.co.renmeto.quiz_kit;

public final class R$xml {

    public static final int image_share_filepaths = 2132148226;
    public static final int qk_feature_firebase_remote_config_defaults = 2132148229;

    private R$xml() {
    }
}
