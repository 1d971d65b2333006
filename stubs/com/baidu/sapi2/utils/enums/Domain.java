// Stand-in for the PASS sign-in SDK: the Domain constants that the app uses.
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_RD, DOMAIN_QA, DOMAIN_NEW_QA
}
