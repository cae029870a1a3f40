// Stand-in for the PayPal payment SDK: there is no PayPal account here, so every payment ends unpaid.
package com.paypal.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayPal {

    public interface Callback {
        void onResult(boolean paid);
    }

    /** Asks the user to pay amount for the item; the answer comes on the main thread. */
    public static void pay(Activity activity, String amount, String item, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false));
    }
}
