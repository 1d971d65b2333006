// Stand-in for the PASS sign-in SDK: its configuration. Only the product line (tpl) and the runtime
// environment are kept; the other builder calls choose login pages that are not shown here.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.BiometricType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiConfiguration {

    final String tpl;
    final Domain environment;

    private SapiConfiguration(Builder builder) {
        tpl = builder.tpl;
        environment = builder.environment;
    }

    public static class SmsLoginConfig {
        public SmsLoginConfig(Switch smsLogin, Switch voiceCode, Switch register) {
        }
    }

    public static class Builder {

        private String tpl;
        private Domain environment = Domain.DOMAIN_ONLINE;

        public Builder(Context context) {
        }

        public Builder biometricTypeSupport(BiometricType... types) {
            return this;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain environment) {
            this.environment = environment;
            return this;
        }

        public Builder setSocialBindType(BindType bindType) {
            return this;
        }

        public Builder fastLoginSupport() {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            return this;
        }

        public Builder configurableViewLayout(Switch configurable) {
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
