/*
 * Describes a password policy as public fields: length bounds, character-class requirements,
 * allowed characters, an optional regular expression and a user-id rule. The with* methods each
 * set one field and return this for chaining, and the equals overload compares every field. The
 * class only carries these values and enforces none of them.
 */
package com.gallania.vision.api.model;

import java.util.Objects;

public class ApiPasswordPolicyModel {

    /**
     * minLength and maxLength are not checked against each other, so a policy whose minLength is
     * above its maxLength is stored as given.
     */
    public int minLength;
    public int maxLength;
    /**
     * The booleans default to false, so a freshly built policy requires no character class and
     * allows neither spaces nor non-ASCII characters until they are set.
     */
    public boolean requireNumericChar;
    public boolean requireUppercaseChar;
    public boolean requireLowercaseChar;
    public boolean requirePunctuationChar;
    public boolean allowSpaces;
    public boolean allowNonAscii;
    /**
     * regExp is kept as a plain String and never compiled here, so an invalid pattern goes
     * undetected by this class; equals compares it as text.
     */
    public String regExp;
    public boolean shouldNotMatchUserId;

    public ApiPasswordPolicyModel withMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    public ApiPasswordPolicyModel withMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public ApiPasswordPolicyModel withRequireNumericChar(boolean requireNumericChar) {
        this.requireNumericChar = requireNumericChar;
        return this;
    }

    public ApiPasswordPolicyModel withRequireUppercaseChar(boolean requireUppercaseChar) {
        this.requireUppercaseChar = requireUppercaseChar;
        return this;
    }

    public ApiPasswordPolicyModel withRequireLowercaseChar(boolean requireLowercaseChar) {
        this.requireLowercaseChar = requireLowercaseChar;
        return this;
    }

    public ApiPasswordPolicyModel withRequirePunctuationChar(boolean requirePunctuationChar) {
        this.requirePunctuationChar = requirePunctuationChar;
        return this;
    }

    public ApiPasswordPolicyModel withAllowSpaces(boolean allowSpaces) {
        this.allowSpaces = allowSpaces;
        return this;
    }

    public ApiPasswordPolicyModel withAllowNonAscii(boolean allowNonAscii) {
        this.allowNonAscii = allowNonAscii;
        return this;
    }

    public ApiPasswordPolicyModel withRegExp(String regExp) {
        this.regExp = regExp;
        return this;
    }

    public ApiPasswordPolicyModel withShouldNotMatchUserId(boolean shouldNotMatchUserId) {
        this.shouldNotMatchUserId = shouldNotMatchUserId;
        return this;
    }

    public boolean equals(ApiPasswordPolicyModel newItem) {
        return  minLength == newItem.minLength &&
         maxLength == newItem.maxLength &&
         requireNumericChar == newItem.requireNumericChar &&
         requireUppercaseChar == newItem.requireUppercaseChar &&
         requireLowercaseChar == newItem.requireLowercaseChar &&
         requirePunctuationChar == newItem.requirePunctuationChar &&
         allowSpaces == newItem.allowSpaces &&
         allowNonAscii == newItem.allowNonAscii &&
         Objects.equals(regExp, newItem.regExp) &&
         shouldNotMatchUserId == newItem.shouldNotMatchUserId;
    }
}
