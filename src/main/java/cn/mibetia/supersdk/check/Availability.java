/*
 * Declares one yes-or-no check that implementers answer through isAvailable.
 */
package cn.mibetia.supersdk.check;

/**
 * 可用性判断接口
 *
 */
public interface Availability {

    boolean isAvailable();
}
