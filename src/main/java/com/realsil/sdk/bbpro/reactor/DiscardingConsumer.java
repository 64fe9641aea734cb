/*
 * Wraps a consumer so that discarding elements never throws. Each value goes to the wrapped
 * consumer, and any Throwable it raises is caught and passed to a warn call instead of
 * propagating. The mode fixed at construction sets the message, naming a Spliterator, an Iterator
 * or a queue element, and decides whether nulls are skipped.
 */
package com.realsil.sdk.bbpro.reactor;

import java.util.function.Consumer;

import reactor.core.Fuseable;
import reactor.core.publisher.Operators;

public final class DiscardingConsumer implements Consumer {
    public final Consumer consumer;
    public final int mode;

    public DiscardingConsumer(Consumer consumer2, int i) {
        this.mode = i;
        this.consumer = consumer2;
    }

    @Override
    public final void accept(Object obj) {
        Consumer consumer2 = this.consumer;
        switch (this.mode) {
            case 0:
                Fuseable.ConditionalSubscriber subscriber = Operators.a;
                // Modes 0 and 1 skip null without calling the consumer, so these paths never pass
                // it null.
                if (obj != null) {
                    try {
                        consumer2.accept(obj);
                        return;
                    } catch (Throwable th) {
                        Operators.b.warn("Error while discarding element from an Spliterator, continuing with next element", th);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                Fuseable.ConditionalSubscriber subscriber2 = Operators.a;
                if (obj != null) {
                    try {
                        consumer2.accept(obj);
                        return;
                    } catch (Throwable th2) {
                        Operators.b.warn("Error while discarding element from an Iterator, continuing with next element", th2);
                        return;
                    }
                } else {
                    return;
                }
            default:
                Fuseable.ConditionalSubscriber subscriber3 = Operators.a;
                // Any mode other than 0 or 1 passes every value, null included, to the consumer,
                // which must handle null itself.
                try {
                    consumer2.accept(obj);
                    return;
                } catch (Throwable th3) {
                    Operators.b.warn("Error while discarding item extracted from a queue element, continuing with next item", th3);
                    return;
                }
        }
    }
}
