package com.bangcle.andJni;

/**
 * Part of the stand-in for the packed Bangcle native library, written from the callers.
 */
final class FcmRoutines {

    private FcmRoutines() {
    }

    static Object run(int selector, Object[] args) {
        switch (selector) {
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }
}
