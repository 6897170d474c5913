/*
 * Stand-in for the support library class that graphview 4.2.2 calls (the support library's AARs
 * clash with AndroidX's resources under aapt 1), with only that member.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
