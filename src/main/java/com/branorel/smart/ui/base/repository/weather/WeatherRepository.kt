/*
 * Fetches weather for a request as a Flow of NetState, picking one of two Retrofit services by the
 * hw flag. Data passed to the success callback is emitted with error code 0 and also saved as JSON
 * in UserConfig. Codes given to the error callback are emitted as they are, and any exception ends
 * the flow with error code -11111.
 */
package com.branorel.smart.ui.base.repository.weather

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.api.QcRetrofitChinaClient
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.weather.WeatherRequest
import com.branorel.smart.ui.base.bean.response.weather.WeatherResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class WeatherRepository {


    //weather
    fun getWeatherFromServer(hw: Boolean, request: WeatherRequest): Flow<NetState<List<WeatherResp>?>> {

        return flow {
            try {
                // When hw is true the request goes through QcRetrofitClient.getService(false);
                // otherwise it uses the China client.
                val response = if (hw) QcRetrofitClient.getService(false).getWeather(request) else
                    QcRetrofitChinaClient.getService().getWeather(request)

                val successResponse = handleSuccess(response) {
                    emit(NetState(data = it, errorCode = 0))
                    // emit suspends until the collector handles the data, so it is saved only
                    // afterwards; a null UserConfig.instance throws here and becomes -11111.
                    UserConfig.instance!!.weatherInfo = it.toJson2()
                    UserConfig.instance!!.save()
                }

                // the error handler works on the response returned by the success handler
                handleError(successResponse) {
                    emit(NetState(errorCode = it))
                }
            } catch (ex: Exception) {
                // Any exception from the request or the handlers is printed and rethrown, so the
                // catch operator below reports it to the collector.
                ex.printStackTrace()
                throw ex
            }
        }
            .onStart {
            }
            .catch {
                emit(NetState(errorCode = -11111))
            }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds a single shared instance even if several threads read it first
         * at once.
         */
        val getInstance: WeatherRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherRepository()
        }
    }
}
