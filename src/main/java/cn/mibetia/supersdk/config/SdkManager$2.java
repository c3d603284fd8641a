/*
 * A CountDownTimer bound to an SdkManager and a SimpleCallback. Its tick and finish events go,
 * with this timer, to JniLib1576928520.cV, a different bridge class from the one the FCM and
 * request code use.
 */
package cn.mibetia.supersdk.config;

import android.os.CountDownTimer;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

class SdkManager$2 extends CountDownTimer {
    final SdkManager this$0;
    final SimpleCallback val$callback;

    SdkManager$2(SdkManager manager, long millisInFuture, long countDownInterval, SimpleCallback simpleCallback) {
        // The total duration and tick interval go to CountDownTimer. The timer does not run until
        // its start method is called.
        super(millisInFuture, countDownInterval);
        this.this$0 = manager;
        this.val$callback = simpleCallback;
    }

    @Override
    public void onFinish() {
        JniLib1576928520.cV(new Object[]{this, 908});
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JniLib1576928520.cV(new Object[]{this, millisUntilFinished, 909});
    }
}
