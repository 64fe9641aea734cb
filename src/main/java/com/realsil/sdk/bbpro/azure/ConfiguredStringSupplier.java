/*
 * Wraps a converter function and a string so that each get() call runs the converter on that
 * string. The kind is stored but does not change the result, because every branch does the same
 * work.
 */
package com.realsil.sdk.bbpro.azure;

import com.azure.core.util.Configuration;

import java.util.function.Function;
import java.util.function.Supplier;

public final class ConfiguredStringSupplier implements Supplier {
    /**
     * Applied to value on every get(); whatever it returns must be a String.
     */
    public final Function converter;
    public final String value;
    /**
     * Selects a switch branch in get(); any int is accepted, and values outside 0–2 fall to
     * default.
     */
    public final int kind;

    public ConfiguredStringSupplier(Function function, String string, int i) {
        this.kind = i;
        this.converter = function;
        this.value = string;
    }

    @Override
    public final Object get() {
        String string = this.value;
        Function function = this.converter;
        switch (this.kind) {
            case 0: {
                Configuration configuration = Configuration.e;
                return (String) function.apply(string);
            }
            case 1: {
                Configuration configuration = Configuration.e;
                return (String) function.apply(string);
            }
            case 2: {
                Configuration configuration = Configuration.e;
                return (String) function.apply(string);
            }
            default: {
                Configuration configuration = Configuration.e;
                return (String) function.apply(string);
            }
        }
    }
}
