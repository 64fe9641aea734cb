/*
 * Handles replies to Muslim reminder commands in one of two modes chosen at construction. In mode
 * 0 each reply holds one timer setting, which is appended to the view model's timer list. The
 * handler then starts a read of the next queued timer index or, once the queue is empty, sends a
 * reminder request answered by a new mode-1 handler. In mode 1 the reply gives the calculation
 * method and Asr school, from which today's prayer times are computed at the view model's
 * coordinates and passed to a view model coroutine with an HH:mm formatter and the date.
 */
package com.branorel.smart.ui.home.healthy.vm;

import androidx.lifecycle.ViewModelKt;

import com.batoulapps.adhan2.CalculationMethod;
import com.batoulapps.adhan2.CalculationParameters;
import com.batoulapps.adhan2.Coordinates;
import com.batoulapps.adhan2.Madhab;
import com.batoulapps.adhan2.PrayerTimes;
import com.batoulapps.adhan2.data.DateComponents;
import com.elvishew.xlog.XLog;
import com.lanriren.ble.base.communication.CommandHandle;
import com.lanriren.ble.base.communication.ICommandResponse;
import com.lanriren.ble.base.communication.req.MuslimRemindReq;
import com.lanriren.ble.base.communication.rsp.BaseRspCmd;
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.ui.home.muslim.bean.TimerCmdBean;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class HealthyResponseHandler implements ICommandResponse {

   // 0: timer state response, otherwise: algorithm response
   private final int responseKind;

   private final HealthyViewModel viewModel;

   public HealthyResponseHandler(final int responseKind, final HealthyViewModel ViewModel) {
      this.responseKind = responseKind;
      viewModel = ViewModel;
   }

   @Override
   public final void onDataResponse(final BaseRspCmd baseRspCmd) {
      switch (responseKind){
         case 0:
            MuslimRemindRsp readRsp = (MuslimRemindRsp) baseRspCmd;
            XLog.e("开关状态："+readRsp.getTimerIndex()+","+readRsp.getTimerEnable());
            // A nonzero enable flag counts as on; entries are appended in reply order.
            viewModel.timerCmdList.add(new TimerCmdBean(readRsp.getTimerEnable()!=0,readRsp.getOffsetTime(),readRsp.getAdvanceTime()));
            // Timers are read one reply at a time: each reply starts the next queued read, and
            // only the reply that finds the queue drained sends the method request.
            if (!viewModel.timerIndexQueue.isEmpty()){
               Integer index = (Integer) viewModel.timerIndexQueue.poll();
               if (index!=null) {
                  DefaultScheduler defaultScheduler = Dispatchers.a;
                  // The read runs on the IO scheduler in the view model's scope, so it is
                  // cancelled if the view model is cleared.
                  BuildersKt.b(ViewModelKt.getViewModelScope(viewModel), DefaultIoScheduler.b, null, new HealthyViewModel$readTimerFromCmd$1(index.intValue(), viewModel, null), 2);
               }
            }else {
               CommandHandle.getInstance().executeReqCmd(new MuslimRemindReq(), new HealthyResponseHandler(1,viewModel));
            }


            break;
         default:
            MuslimRemindRsp rsp =(MuslimRemindRsp) baseRspCmd;

            int algorithmIndex =rsp.getAlgorithmIndex();
            int asrAlgorithmIndex = rsp. getAsrAlgorithmIndex();
            XLog.e("算法index："+algorithmIndex+","+asrAlgorithmIndex);
            XLog.e("算法时间："+viewModel.timerCmdList);
            DateUtil date =new DateUtil();
            Coordinates coordinates = new Coordinates(viewModel.latitude, viewModel.longitude);
            CalculationParameters params ;
            // Indexes 1 to 5 map to OTHER, KARACHI, NORTH_AMERICA, UMM_AL_QURA and EGYPTIAN; any
            // other value, 0 included, falls back to MUSLIM_WORLD_LEAGUE. An Asr index of 0
            // selects SHAFI and any other HANAFI.
            switch (algorithmIndex){
               case 1:
                  //其他
                  params = CalculationParameters.a(CalculationMethod.OTHER.getParameters(), asrAlgorithmIndex==0?Madhab.SHAFI:Madhab.HANAFI, 1004);
                  break;
               case 2://卡拉奇
                  params = CalculationParameters.a(CalculationMethod.KARACHI.getParameters(), asrAlgorithmIndex==0?Madhab.SHAFI:Madhab.HANAFI, 1007);
                  break;
               case 3: //  北美
                  params = CalculationParameters.a(CalculationMethod.NORTH_AMERICA.getParameters(), asrAlgorithmIndex==0?Madhab.SHAFI:Madhab.HANAFI, 1007);
                  break;
               case 4:
                  //乌姆·古拉
                  params = CalculationParameters.a(CalculationMethod.UMM_AL_QURA.getParameters(), asrAlgorithmIndex==0?Madhab.SHAFI:Madhab.HANAFI, 1007);
                  break;
               case 5:
                  //埃及
                  params = CalculationParameters.a(CalculationMethod.EGYPTIAN.getParameters(), asrAlgorithmIndex==0?Madhab.SHAFI:Madhab.HANAFI, 1007);
                  break;
               default:
                  //穆斯林联盟
                  params = CalculationParameters.a(CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters(), asrAlgorithmIndex==0?Madhab.SHAFI:Madhab.HANAFI, 1007);
                  break;
            }
            // Times are computed for the current date as read from DateUtil, not from the reply.
            DateComponents components = new DateComponents(date.getYear(),date.getMonth(),date.getDay());
            PrayerTimes prayerTimes = new PrayerTimes(coordinates,components, params);
            // Uses the device's default locale and zone, so times read as local 24-hour clock
            // values.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            DefaultScheduler defaultScheduler = Dispatchers.a;
            BuildersKt.b(ViewModelKt.getViewModelScope(viewModel), DefaultIoScheduler.b, null, new HealthyViewModel$realCalculateWorshipTime$1(viewModel, prayerTimes.d, date, formatter, prayerTimes.e, prayerTimes.f, prayerTimes.g, prayerTimes.h, prayerTimes.i, null), 2);



            break;
      }




   }

}
