/*
 * Stand-in for the second Bangcle native library (its selectors are its own: 96 and 97 here are
 * not those of JniLib1603089280). Each selector runs, in Java, the routine of the method that calls
 * it, on the real objects; the last array element is the selector.
 */
package com.bangcle.andJni;

public class JniLib1576928520 {

    public static void cV(Object[] args) {
        call(args);
    }

    public static Object cL(Object[] args) {
        return call(args);
    }

    public static boolean cZ(Object[] args) {
        return (Boolean) call(args);
    }

    public static long cJ(Object[] args) {
        return (Long) call(args);
    }

    private static Object call(Object[] args) {
        int selector = (Integer) args[args.length - 1];
        if (selector == 96 || selector == 97) {
            return ApiRoutines.runPayValidate(selector, args);
        }
        if (selector >= 908 && selector <= 910) {
            return DeviceIdRoutines.run(selector, args);
        }
        throw new IllegalArgumentException("unknown selector " + selector);
    }
}
