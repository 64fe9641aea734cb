// Stand-in for the Realtek bbpro SDK's PeripheralParameters (vendor SDK, served by no registry):
// the settings object a peripheral is created with. The app's code passes it through only.
package com.realsil.sdk.bbpro.core.peripheral;

public class PeripheralParameters {
}
