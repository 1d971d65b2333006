// Stand-in for the PASS sign-in SDK: the result type of an stoken look-up.
package com.baidu.sapi2.result;

public class GetTplStokenResult {
}
