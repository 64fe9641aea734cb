/*
 * Holds a file count, an IP address and a port as mutable fields. The setters store values
 * unchecked, so null or negative values are kept as given.
 */
package com.lanriren.ble.base.communication.entity;

public class WifiRecordFileResModel {

    private int fileCount;
    private String ipAddress;
    private int port;

    public int getFileCount() {
        return fileCount;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        // Only the address is quoted, so a null address prints as 'null'.
        return "WifiRecordFileResModel{" +
                "fileCount=" + fileCount +
                ", ipAddress='" + ipAddress + '\'' +
                ", port=" + port +
                '}';
    }
}
