/*
 * An immutable holder for a single flag that says whether a banner is shown. copy returns a new
 * instance and leaves this one unchanged. equals and hashCode both depend only on that flag, so
 * two instances with the same flag compare equal and hash alike.
 */
package jp.co.renmeto.quiz_kit.view.common.activity;

public final class CommonComponentUiState {

    private final boolean showBanner;

    public CommonComponentUiState(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public CommonComponentUiState copy(boolean showBanner) {
        return new CommonComponentUiState(showBanner);
    }

    public boolean getShowBanner() {
        return this.showBanner;
    }

    @Override
    public boolean equals(Object other){
        if (this == other) {
            return true;
        }
        // The instanceof test also returns false for null, so comparing with null never throws.
        if (!(other instanceof CommonComponentUiState)) {
            return false;
        }
        CommonComponentUiState otherCommonComponentUiState = (CommonComponentUiState)other;
        return this.showBanner == otherCommonComponentUiState.showBanner;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.showBanner);
    }

    @Override
    public String toString() {
        return "CommmonComponentUIState(showBanner=" + this.showBanner + ")";
    }
}
