// Stand-in for the PASS sign-in SDK: the user info of an account.
package com.baidu.sapi2.result;

public class GetUserInfoResult {
    public String portrait;
    public boolean isInitialPortrait;
}
