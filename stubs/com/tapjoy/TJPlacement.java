// Stand-in for com.tapjoy.TJPlacement (Tapjoy, not on Maven Central; the offer service can't be
// reached from here). A request reports onRequestFailure (no content), posted on the main looper,
// unless Tapjoy connected under Tapjoy.setTestFill(true, amount); then it reports onRequestSuccess
// and onContentReady, and showing the content plays a video that earns the amount set.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {

    private static final int NO_CONTENT = 204;

    private final String mPlacementName;
    private final TJPlacementListener mListener;
    private boolean mContentReady;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        mPlacementName = placementName;
        mListener = listener;
    }

    public void requestContent() {
        // Unlike Tapjoy, which asks its offer service, content comes only under test fill, and the
        // context is unused.
        final boolean fill = Tapjoy.sConnected && Tapjoy.sTestFill;
        Tapjoy.post(() -> {
            if (fill) {
                mListener.onRequestSuccess(this);
                mContentReady = true;
                mListener.onContentReady(this);
            } else {
                mListener.onRequestFailure(this, new TJError(NO_CONTENT, "No content available for placement " + mPlacementName));
            }
        });
    }

    /**
     * Does nothing until the content is ready; shows it once.
     */
    public void showContent() {
        if (!mContentReady) {
            return;
        }
        mContentReady = false;
        final int amount = Tapjoy.sTestRewardAmount;
        Tapjoy.post(() -> {
            mListener.onContentShow(this);
            if (Tapjoy.sVideoListener != null) {
                Tapjoy.sVideoListener.onVideoStart();
            }
            Tapjoy.sBalance += amount;
            if (Tapjoy.sEarnedCurrencyListener != null) {
                Tapjoy.sEarnedCurrencyListener.onEarnedCurrency(Tapjoy.CURRENCY, amount);
            }
            if (Tapjoy.sVideoListener != null) {
                Tapjoy.sVideoListener.onVideoComplete();
            }
            mListener.onContentDismiss(this);
        });
    }
}
