// Stand-in for the PASS sign-in SDK: one extra parameter of the login page.
package com.baidu.sapi2.dto;

public class PassNameValuePair {

    private final String name;
    private final String value;

    public PassNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
