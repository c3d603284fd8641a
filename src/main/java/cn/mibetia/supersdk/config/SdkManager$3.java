/*
 * Listens for the identifier library's OnSupport result, which is a support flag plus an
 * IdSupplier. It holds a CountDownTimer and a SimpleCallback so the native handler, reached with
 * this object, can use both.
 */
package cn.mibetia.supersdk.config;

import android.os.CountDownTimer;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

class SdkManager$3 implements IIdentifierListener {
    final SdkManager this$0;
    final CountDownTimer val$cdTimer;
    final SimpleCallback val$callback;

    SdkManager$3(SdkManager manager, CountDownTimer countDownTimer, SimpleCallback simpleCallback) {
        this.this$0 = manager;
        this.val$cdTimer = countDownTimer;
        this.val$callback = simpleCallback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        JniLib1576928520.cV(new Object[]{this, isSupport, idSupplier, 910});
    }
}
