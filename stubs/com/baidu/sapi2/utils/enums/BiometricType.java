// Stand-in for the PASS sign-in SDK: the BiometricType constants that the app uses.
package com.baidu.sapi2.utils.enums;

public enum BiometricType {
    LIVENESS_RECOG
}
