/*
 * Decodes a touch-control reply payload into fields read through plain getters, filling them only
 * when the payload is a read reply.
 */
package com.lanriren.ble.base.communication.rsp;

public class TouchControlResp extends BaseRspCmd {
   private boolean isRead;
   private boolean touch;
   private int appType;
   private int sleepTime;
   private boolean touchSleep;
   private int strength;

   @Override
   public boolean acceptData(byte[] datas) {
      byte operType = datas[0];
      this.isRead = operType == 1;
      // Non-read replies leave every field at its previous or default value.
      if(this.isRead) {
         this.touch = datas[1] == 0;
         this.appType = datas[2];
         // Byte 3 means sleep time in touch mode and strength otherwise; byte 4 is read only in
         // touch mode.
         if(this.touch) {
            this.sleepTime = datas[3];
            this.touchSleep = datas[4] == 1;
         } else {
            this.strength = datas[3];
         }
      }

      // Returns false whatever the payload holds.
      return false;
   }

   public boolean isRead() {
      return this.isRead;
   }

   public boolean isTouch() {
      return this.touch;
   }

   public int getAppType() {
      return this.appType;
   }

   public int getSleepTime() {
      return this.sleepTime;
   }

   public boolean isTouchSleep() {
      return this.touchSleep;
   }

   public int getStrength() {
      return this.strength;
   }
}
