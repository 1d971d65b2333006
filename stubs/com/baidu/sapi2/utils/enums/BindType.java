// Stand-in for the PASS sign-in SDK: the BindType constants that the app uses.
package com.baidu.sapi2.utils.enums;

public enum BindType {
    EXPLICIT
}
