/*
 * Handles the watch's replies to prayer-reminder reads and turns them into view-model state. An
 * instance built with type 0 stores each timer reply as a TimerCmdBean. It then either reads the
 * next timer number polled from the view model's timer queue or, when that queue is empty,
 * requests the algorithm settings with a type 1 instance as the callback. That type 1 reply
 * selects a calculation method and Asr madhab, computes today's prayer times at the view model's
 * coordinates, and hands them to realCalculateWorshipTime in a coroutine on the IO dispatcher.
 */
package com.branorel.smart.ui.home.muslim.vm;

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
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MuslimRemindResponse implements ICommandResponse {
    // 0: timer state response, anything else: algorithm settings response
    public final int responseType;
    public final MuslimViewModel viewModel;

    public MuslimRemindResponse(MuslimViewModel muslimViewModel, int type) {
        this.responseType = type;
        this.viewModel = muslimViewModel;
    }

    @Override
    public final void onDataResponse(BaseRspCmd baseRspCmd) {
        switch (this.responseType) {
            case 0: {
                // The cast assumes the command layer delivers a MuslimRemindRsp here; any other
                // reply type throws ClassCastException.
                MuslimRemindRsp muslimRemindRsp = (MuslimRemindRsp) baseRspCmd;
                int timerIndex = muslimRemindRsp.getTimerIndex();
                XLog.e("开关状态：" + timerIndex + "," + muslimRemindRsp.getTimerEnable());
                final MuslimViewModel muslimViewModel = this.viewModel;
                // Entries are appended in reply order, so the list's order follows the order the
                // timers were read; any nonzero enable value counts as on.
                muslimViewModel.getQuranCollectionList().add(new TimerCmdBean(muslimRemindRsp.getTimerEnable() != 0, muslimRemindRsp.getOffsetTime(), muslimRemindRsp.getAdvanceTime()));
                // read the next queued timer; once all are read, request the algorithm settings
                if (!muslimViewModel.getTimerQueue().isEmpty()) {
                    // poll removes the number it returns, so each queued timer is requested once
                    // and the queue shrinks toward the empty case below.
                    Integer nextTimer = muslimViewModel.getTimerQueue().poll();
                    if (nextTimer != null) {
                        int intValue = nextTimer.intValue();
                        ReadTimerFromCmdKt.readTimerFromCmd(muslimViewModel, intValue);
                        return;
                    }
                    return;
                }
                // Reached only when the queue is empty, so the settings read follows the last
                // timer reply.
                CommandHandle.getInstance().executeReqCmd(new MuslimRemindReq(), new MuslimRemindResponse(muslimViewModel, 1));
                return;
            }
            default: {
                MuslimRemindRsp remindRsp = (MuslimRemindRsp) baseRspCmd;
                int algorithmIndex = remindRsp.getAlgorithmIndex();
                int asrAlgorithmIndex = remindRsp.getAsrAlgorithmIndex();
                MuslimViewModel model = this.viewModel;
                XLog.e("算法index：" + algorithmIndex + "," + asrAlgorithmIndex);
                DateUtil dateUtil = new DateUtil();
                Coordinates coordinates = new Coordinates(model.getLatitude(), model.getLongitude());
                CalculationMethod method = CalculationMethod.MUSLIM_WORLD_LEAGUE;
                // Asr index 0 selects Shafi and any other value Hanafi; every branch below uses
                // the same rule.
                CalculationParameters parameters = withMadhab(method.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                // pick the calculation method chosen on the device
                if (algorithmIndex == 1) {
                    parameters = withMadhab(CalculationMethod.OTHER.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                } else if (algorithmIndex == 2) {
                    parameters = withMadhab(CalculationMethod.KARACHI.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                } else if (algorithmIndex == 3) {
                    parameters = withMadhab(CalculationMethod.NORTH_AMERICA.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                } else if (algorithmIndex == 4) {
                    parameters = withMadhab(CalculationMethod.UMM_AL_QURA.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                } else if (algorithmIndex == 5) {
                    parameters = withMadhab(CalculationMethod.EGYPTIAN.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                } else {
                    // Index 0 and any unlisted index use Muslim World League; for example,
                    // algorithm 3 with Asr 1 yields North America parameters with the Hanafi
                    // madhab.
                    parameters = withMadhab(method.getParameters(), asrAlgorithmIndex == 0 ? Madhab.SHAFI : Madhab.HANAFI);
                }
                int year = dateUtil.getYear();
                int month = dateUtil.getMonth();
                int day = dateUtil.getDay();
                // DateUtil supplies the phone's current date, so the times are for today at the
                // stored latitude and longitude.
                DateComponents components = new DateComponents(year, month, day);
                PrayerTimes times = new PrayerTimes(coordinates, components, parameters);
                // HH:mm in the default time zone; the formatter goes to the coroutine together
                // with the six computed times.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                format.setTimeZone(TimeZone.getDefault());
                // The times are computed on the calling thread before launch; only
                // realCalculateWorshipTime runs on IO, inside viewModelScope, so it is cancelled
                // when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, cont) -> RealCalculateWorshipTimeKt.realCalculateWorshipTime(model, scope, times.getFajr(), dateUtil, format, times.getSunrise(), times.getDhuhr(), times.getAsr(), times.getMaghrib(), times.getIsha(), cont));
                return;
            }
        }
    }

    /** The method's parameters with another madhab: Kotlin's copy(madhab = madhab). */
    private static CalculationParameters withMadhab(CalculationParameters p, Madhab madhab) {
        // Fajr angle, Isha angle, Isha interval and method are taken unchanged from p, so among
        // the values passed only the madhab differs.
        return p.copy(p.getFajrAngle(), p.getIshaAngle(), p.getIshaInterval(), p.getMethod(), madhab);
    }
}
