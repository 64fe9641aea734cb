// Stand-in for the Baidu location SDK's listener base (com.baidu.location, refused by the
// registry): told each fix a LocationClient gets.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
