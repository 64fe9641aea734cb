/*
 * A ContextSnapshot scope whose close does nothing when called.
 */
package com.realsil.sdk.bbpro.reactor;

import io.micrometer.context.ContextSnapshot;

public final class EmptyContextScope implements ContextSnapshot.Scope {
    @Override
    public void close() {
    }
}
