// Stand-in for the Realtek bbpro SDK's GATT connection parameters (vendor SDK, served by no
// registry): the address of the device to connect, the only member the app's code reads.
package com.realsil.sdk.bbpro.core.gatt;

public class GattTransportConnParams {
    private final String deviceAddress;

    public GattTransportConnParams(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }
}
