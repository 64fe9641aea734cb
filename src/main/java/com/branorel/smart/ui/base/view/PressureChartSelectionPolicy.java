/*
 * Package-private holder of two empty generic interfaces that declare no methods.
 */
package com.branorel.smart.ui.base.view;

final class PressureChartSelectionPolicy {

    public interface KeyReader<T> {
    }

    public interface MissingFactory<T> {
    }
}
