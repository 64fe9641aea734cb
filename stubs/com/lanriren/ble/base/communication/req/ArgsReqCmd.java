package com.lanriren.ble.base.communication.req;

import java.io.ByteArrayOutputStream;

/**
 * Part of the ring SDK stand-in (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a request whose payload is its arguments in order, a boolean as 1 or 0, a number up to
 * 255 as one byte and a larger one as four bytes, low byte first, a list of numbers a byte each. Other objects (entities) travel
 * as they are and are kept by the request.
 */
public abstract class ArgsReqCmd extends BaseReqCmd {

    private final Object[] args;

    protected ArgsReqCmd(byte key, Object... args) {
        super(key);
        this.args = args == null ? new Object[0] : flatten(args);
    }

    private static Object[] flatten(Object[] args) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Object a : args) {
            if (a instanceof Object[]) {
                for (Object b : (Object[]) a) out.add(b);
            } else {
                out.add(a);
            }
        }
        return out.toArray();
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public byte[] getSubData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object a : args) {
            if (a instanceof Iterable) {
                for (Object e : (Iterable<?>) a) {
                    if (e instanceof Number) out.write(((Number) e).intValue());
                }
            } else if (a instanceof Boolean) {
                out.write((Boolean) a ? 1 : 0);
            } else if (a instanceof Byte) {
                out.write((Byte) a);
            } else if (a instanceof Number) {
                long v = ((Number) a).longValue();
                if (v >= -128 && v <= 255) {
                    out.write((int) v);
                } else {
                    for (int i = 0; i < 4; i++) out.write((int) (v >> (8 * i)));
                }
            }
        }
        return out.toByteArray();
    }
}
