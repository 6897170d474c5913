/*
 * Stand-in for the support library's ViewCompat (its AARs clash with AndroidX under aapt 1):
 * the one member that GraphView (com.jjoe64:graphview) calls, on the platform's View.
 */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
