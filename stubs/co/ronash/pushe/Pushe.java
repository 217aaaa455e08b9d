// Stand-in for the push notification service's client (a messaging service that is not rebuilt
// here): initialising only logs that it was asked to.
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public class Pushe {
    /**
     * showDialog is ignored in this stub, whereas the real client uses it to decide whether to
     * show a dialog.
     */
    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "push service stand-in initialised for " + context.getPackageName());
    }
}
