package com.lanriren.ble.base.util;

/** Stand-in for the ring SDK's debug log switch (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public class LogToFile {

    private static LogToFile instance;

    public boolean isDebug;

    public static synchronized LogToFile getInstance() {
        if (instance == null) instance = new LogToFile();
        return instance;
    }
}
