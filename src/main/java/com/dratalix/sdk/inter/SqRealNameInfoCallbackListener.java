/*
 * Callback contract through which the real-name and anti-addiction check reports which of three
 * outcomes applies.
 */
package com.dratalix.sdk.inter;

public interface SqRealNameInfoCallbackListener {
    //需要实名防沉迷
    void needRealNameAndAntiIndulge(String message);
    //需要防沉迷验证
    void needAntiIndulge(String message,int time);
    //正常游戏
    void normalGame(String message);
}
