// Stand-in for the PASS sign-in SDK: a signed-in account.
package com.baidu.sapi2;

public class SapiAccount {
    public String bduss;
}
