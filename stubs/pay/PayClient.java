// Stand-in for the billing service of the VIP centre (not rebuilt): no payment can be made here,
// so every order answers unpaid, on the main thread.
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayClient {
    private PayClient() {
    }

    public static void pay(Activity activity, String productId, PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, "支付未完成"));
    }

    public interface PayCallback {
        void onResult(boolean paid, String message);
    }
}
