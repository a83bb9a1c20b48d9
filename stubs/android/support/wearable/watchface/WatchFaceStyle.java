/*
 * Stand-in for the Wear watch-face library's WatchFaceStyle: how the system draws its own parts
 * (cards, status bar) over the face.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;

    private final int mCardPeekMode;
    private final int mStatusBarGravity;
    private final int mPeekOpacityMode;

    private WatchFaceStyle(Builder builder) {
        mCardPeekMode = builder.mCardPeekMode;
        mStatusBarGravity = builder.mStatusBarGravity;
        mPeekOpacityMode = builder.mPeekOpacityMode;
    }

    public int getCardPeekMode() {
        return mCardPeekMode;
    }

    public int getStatusBarGravity() {
        return mStatusBarGravity;
    }

    public int getPeekOpacityMode() {
        return mPeekOpacityMode;
    }

    public static class Builder {
        private int mCardPeekMode = PEEK_MODE_VARIABLE;
        private int mStatusBarGravity;
        private int mPeekOpacityMode = PEEK_OPACITY_MODE_OPAQUE;

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int peekMode) {
            mCardPeekMode = peekMode;
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            mStatusBarGravity = gravity;
            return this;
        }

        public Builder setPeekOpacityMode(int peekOpacityMode) {
            mPeekOpacityMode = peekOpacityMode;
            return this;
        }

        /**
         * This setter and the next two drop their argument in this stub, while the library's
         * builder keeps view protection, background visibility and the system UI time setting in
         * the style it builds.
         */
        public Builder setViewProtection(int viewProtection) {
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
