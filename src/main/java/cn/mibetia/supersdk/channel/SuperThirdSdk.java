/*
 * Keeps the game's single pay listener in a lazily made singleton, for other code to fetch with
 * getPayListener.
 */
package cn.mibetia.supersdk.channel;

/**
 * 渠道入口：保存游戏设置的支付监听，支付页面结束时回调它
 */
public class SuperThirdSdk {
    private static SuperThirdSdk instance;
    private PayListener payListener;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SuperThirdSdk getInstance() {
        if (instance == null) {
            instance = new SuperThirdSdk();
        }
        return instance;
    }

    /**
     * Returns null until setPayListener is called; a later set replaces the earlier listener.
     */
    public PayListener getPayListener() {
        return payListener;
    }

    /**
     * 游戏在打开支付页面前设置支付监听
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * 支付结果监听
     */
    public interface PayListener {
        void onComplete();

        void onFail(String msg);
    }
}
