// Stand-in for the PASS sign-in SDK: what the login page is started with.
package com.baidu.sapi2.dto;

import java.util.List;

public class WebLoginDTO {
    public String loginType;
    public boolean finishActivityAfterSuc;
    public List<PassNameValuePair> extraParams;
}
