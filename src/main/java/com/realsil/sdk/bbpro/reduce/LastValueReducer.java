/*
 * Reduces two strings by keeping the second, so folding a sequence yields its last element; both
 * arguments must be strings or null.
 */
package com.realsil.sdk.bbpro.reduce;

import java.util.function.BinaryOperator;
import java.util.regex.Pattern;

import reactor.core.Scannable;

public final class LastValueReducer implements BinaryOperator {
    @Override
    public final Object apply(Object t1, Object t2) {
        String st1 = (String) t1;
        String st2 = (String) t2;
        Pattern pattern = Scannable.OPERATOR_NAME_UNRELATED_WORDS_PATTERN;
        return st2;
    }
}
