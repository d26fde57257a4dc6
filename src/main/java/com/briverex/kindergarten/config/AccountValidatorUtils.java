/*
 * Validates account input against fixed regexes; Pattern.matches requires the whole string to
 * match, and null is rejected before matching.
 */
package com.briverex.kindergarten.config;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 账号相关的输入校验
 */
public class AccountValidatorUtils {

    //手机号：1 开头的 11 位数字
    private static final String REGEX_MOBILE = "^1\\d{10}$";
    //短信验证码：4-6 位数字
    private static final String REGEX_CODE = "^\\d{4,6}$";
    //密码：6-16 位字母或数字（见 text_setting_pwd_tip）
    private static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,16}$";

    /**
     * Example: 13812345678 passes; 23812345678 and any 10-digit number fail.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isVerificationCode(String code) {
        return code != null && Pattern.matches(REGEX_CODE, code);
    }

    /**
     * Only ASCII letters and digits are allowed, so a password containing a symbol or a space
     * fails.
     */
    public static boolean isPassword(String password) {
        return password != null && Pattern.matches(REGEX_PASSWORD, password);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
