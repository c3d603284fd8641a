/*
 * Stand-in for the Bangcle packer's native library that holds the moved method bodies of the super
 * SDK. The library can't be had: each selector runs, in Java, the routine of the method that calls
 * it, on the real objects. The last array element is the selector; the elements before it are the
 * method's receiver (when it has one) and its arguments, in order.
 */
package com.bangcle.andJni;

public class JniLib1603089280 {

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
        if (selector >= 61 && selector <= 106) {
            return ApiRoutines.run(selector, args);
        }
        if (selector >= 299 && selector <= 301 || selector >= 779 && selector <= 799) {
            return RequestRoutines.run(selector, args);
        }
        if (selector >= 571 && selector <= 586 || selector >= 616 && selector <= 618) {
            return AccountRoutines.run(selector, args);
        }
        if (selector >= 970 && selector <= 986) {
            return FcmRoutines.run(selector, args);
        }
        throw new IllegalArgumentException("unknown selector " + selector);
    }
}
