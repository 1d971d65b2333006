// Stand-in for the PASS sign-in SDK: the result of a login.
package com.baidu.sapi2.shell.result;

public class WebAuthResult {

    /** No login page is shown here, so there is none to close. */
    public void finishActivity() {
    }
}
