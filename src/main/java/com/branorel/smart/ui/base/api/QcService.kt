/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. The endpoints cover account and
 * profile calls, uploading watch health records through the commit calls, and reading them back
 * through the sync calls. The rest cover goals, encryption keys, app and firmware versions,
 * weather, device files and watch faces, AI chat, ads, support chat, and couple and family
 * features. Each function is a suspend call whose reply decodes into QcResponse with a typed
 * payload, or into QcNoDataResponse when no payload is expected. Two functions, getEncryptionKeys
 * and editAiText, carry RequiresSignature. That marker is kept at runtime, so code around the
 * Retrofit instance can find it on the method.
 */
package com.branorel.smart.ui.base.api

import com.branorel.smart.ui.base.api.request.KeyRequest
import com.branorel.smart.ui.base.api.request.MeetingRecognizeReq
import com.branorel.smart.ui.base.bean.request.app.APPKeyData
import com.branorel.smart.ui.base.bean.request.app.AiChatBean
import com.branorel.smart.ui.base.bean.request.app.AppVersionRequest
import com.branorel.smart.ui.base.bean.request.app.ShowHtmlPageRequest
import com.branorel.smart.ui.base.bean.request.collection.CollectionRequest
import com.branorel.smart.ui.base.bean.request.device.DeviceMissingFileRequest
import com.branorel.smart.ui.base.bean.request.device.LastOtaRequest
import com.branorel.smart.ui.base.bean.request.healthy.BloodOxygenRequest
import com.branorel.smart.ui.base.bean.request.healthy.BloodPressureRequest
import com.branorel.smart.ui.base.bean.request.healthy.BpDownRequest
import com.branorel.smart.ui.base.bean.request.healthy.CommitSleepNewProtocolParam
import com.branorel.smart.ui.base.bean.request.healthy.HealthyDataDownRequest
import com.branorel.smart.ui.base.bean.request.healthy.HeartRateIntervalRequest
import com.branorel.smart.ui.base.bean.request.healthy.SleepDetailRequest
import com.branorel.smart.ui.base.bean.request.healthy.Spo2DownRequest
import com.branorel.smart.ui.base.bean.request.healthy.SportDetailRequest
import com.branorel.smart.ui.base.bean.request.healthy.StepDetailRequest
import com.branorel.smart.ui.base.bean.request.healthy.TemperatureDownloadRequest
import com.branorel.smart.ui.base.bean.request.healthy.TemperatureRequest
import com.branorel.smart.ui.base.bean.request.user.FindPwdRequest
import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import com.branorel.smart.ui.base.bean.request.user.LoginRequest
import com.branorel.smart.ui.base.bean.request.user.ResetPwdRequest
import com.branorel.smart.ui.base.bean.request.user.UserProfileRequest
import com.branorel.smart.ui.base.bean.request.weather.WeatherRequest
import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.bean.response.device.AndroidMessagePush
import com.branorel.smart.ui.base.bean.response.device.CustomDialResp
import com.branorel.smart.ui.base.bean.response.device.DeviceMissFileResp
import com.branorel.smart.ui.base.bean.response.device.DevicePictureResp
import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import com.branorel.smart.ui.base.bean.response.healthy.BpDownResp
import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.bean.response.healthy.ShowPageResp
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailResp
import com.branorel.smart.ui.base.bean.response.healthy.Spo2DownResp
import com.branorel.smart.ui.base.bean.response.healthy.SportDetailResp
import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.bean.response.healthy.TemperatureDownResp
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import com.branorel.smart.ui.base.bean.response.mine.feedback.FeedbackResp
import com.branorel.smart.ui.base.bean.response.watchface.WatchFaceResp
import com.branorel.smart.ui.base.bean.response.weather.WeatherResp
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.FriendUserModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.model.MemorialModel
import com.branorel.smart.ui.friends.model.UploadDataReq
import com.branorel.smart.ui.mine.ai_analysis.bean.AIAnalysisReqBean
import com.branorel.smart.ui.mine.ai_analysis.bean.AiAnalysisRes

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. It resolves each relative path against the base
 * URL of the Retrofit instance and decodes the body with that instance's converter. Every function
 * is suspend, so a call must run inside a coroutine. A non-2xx status is thrown as HttpException
 * and a transport failure as IOException, rather than being returned. Query values are
 * URL-encoded. A null value, which only contactId in getContactMessages allows, is left out of the
 * URL. The multipart submitFeedback sends its text fields as query parameters, so its files list
 * is the only body content and needs at least one part for OkHttp to build the body.
 */
interface QcService {

    //-------------------------------用户相关-----------------------------------

    /**
     * 登录
     */
    @POST("users/login/v1")
    suspend fun loginUser(@Body login: LoginRequest): QcResponse<UserLoginResp>

    /**
     * 注册
     */
    @POST("users/register/v1")
    suspend fun registerUser(@Body login: LoginRequest): QcResponse<UserLoginResp>

    /**
     * 修改密码
     */
    @POST("users/reset-password")
    suspend fun resetPassword(@Body restPwd: ResetPwdRequest): QcNoDataResponse

    /**
     * 忘记密码
     */
    @POST("users/reset-password-email")
    suspend fun sendResetPasswordEmail(@Body findPwdRequest: FindPwdRequest): QcNoDataResponse

    /**
     * 注销用户
     */
    @GET("users/login/logoff")
    suspend fun logoffUser(@Query("uid") uid: String): QcNoDataResponse

    /**
     * 获取用户信息
     */
    @GET("users/info")
    suspend fun getUserInfo(@Query("uid") uid: Long): QcResponse<UserProfileResp?>

    /**
     * 更新用户信息
     */
    @POST("users/update")
    suspend fun updateUserProfile(@Body userProfile: UserProfileRequest): QcNoDataResponse

    /**
     * 获取反馈列表
     */
    @GET("customer/feedback")
    suspend fun getFeedback(@Query("language") language: String): QcResponse<List<FeedbackResp>>

    /**
     * 提交意见
     */
    @Multipart
    @POST("customer/submit")
    suspend fun submitFeedback(
        @Query("typeId") typeId: Int,
        @Query("feedbackId") feedbackId: Int,
        @Query("email") email: String,
        @Query("content") content: String,
        @Part files: List<MultipartBody.Part>
    ): QcNoDataResponse


    /**
     * 查询在线客服
     */
    @GET("external/device/show/chat/withName")
    suspend fun getSupportChat(): QcResponse<List<SupportCsResp>>

    //-------------------------------图片上传-----------------------------------

    @Multipart
    @POST("users/image/upload")
    suspend fun uploadUserImage(
        @Query("uid") uid: Long,
        @Part file: MultipartBody.Part
    ): QcResponse<String>

    @Multipart
    @POST("family/image/upload")
    suspend fun uploadFamilyImage(
        @Query("uid") uid: Long,
        @Part file: MultipartBody.Part
    ): QcResponse<String>

    //-------------------------------手表运动数据上传-----------------------------------

    /**
     * 提交睡眠详情（新协议）
     */
    @POST("sleep/commit/v1")
    suspend fun commitSleepNewProtocol(@Body sleepDetail: CommitSleepNewProtocolParam): QcNoDataResponse


    /**
     * 提交睡眠详情（当前协议）
     */
    @POST("sleep/commit")
    suspend fun commitSleep(@Body sleepDetail: SleepDetailRequest): QcNoDataResponse




    /**
     * 提交步数数据
     */
    @POST("step/commit")
    suspend fun commitStep(@Body stepDetail: StepDetailRequest): QcNoDataResponse


    /**
     * 提交运动详情
     */
    @POST("sport/commit")
    suspend fun commitSport(@Body sportDetail: SportDetailRequest): QcNoDataResponse




    /**
     * 提交温度数据
     */
    @POST("temperature/commit")
    suspend fun commitTemperature(@Body temperature: TemperatureRequest): QcNoDataResponse




    /**
     * 提交血压数据
     */
    @POST("blood-pressure/commit-list")
    suspend fun commitBloodPressureList(@Body bp: BloodPressureRequest): QcNoDataResponse


    /**
     * 提交血氧数据
     */
    @POST("spo2/commit-list")
    suspend fun commitSpo2List(@Body spo2: BloodOxygenRequest): QcNoDataResponse


    /**
     * 提交心率间隔数据
     */
    @POST("heart-rate-interval/commit")
    suspend fun commitHeartRateInterval(@Body heartRate: HeartRateIntervalRequest): QcNoDataResponse


    //-------------------------------新协议手表数据上传-----------------------------------

    /**
     * 新协议提交手表数据
     */
    @POST("collection/system/info")
    suspend fun commitCollectionInfo(@Body request: CollectionRequest): QcNoDataResponse


    //-------------------------------手表运动数据请求-----------------------------------

    /**
     * 请求睡眠详情（新协议）
     */
    @POST("sleep/sync-from-time/v1")
    suspend fun syncSleepNewProtocol(@Body healthy: HealthyDataDownRequest): QcResponse<List<SleepDetailNewProtocolResp>>

    /**
     * 请求睡眠详情（当前协议）
     */
    @POST("sleep/sync-from-time")
    suspend fun syncSleepFromTime(@Body healthy: HealthyDataDownRequest): QcResponse<List<SleepDetailResp>>



    /**
     * 请求运动详情
     */
    @POST("sport/sync-from-id")
    suspend fun syncSportFromId(@Body healthy: HealthyDataDownRequest): QcResponse<List<SportDetailResp>>


    /**
     * 请求步数详情
     */
    @POST("step/sync-from-time")
    suspend fun syncStepFromTime(@Body healthy: HealthyDataDownRequest): QcResponse<List<StepDetailResp>>



    /**
     * 请求温度详情
     */
    @POST("temperature/sync-from-id")
    suspend fun syncTemperatureFromId(@Body healthy: TemperatureDownloadRequest): QcResponse<List<TemperatureDownResp>>

    /**
     * 请求心率详情
     */
    @POST("heart-rate-interval/sync-from-time")
    suspend fun syncHeartRateFromTime(@Body healthy: HealthyDataDownRequest): QcResponse<List<HeartRateResp>>

    /**
     * 请求血压详情
     */
    @POST("blood-pressure/sync-from-id")
    suspend fun syncBloodPressureFromId(@Body healthy: BpDownRequest): QcResponse<List<BpDownResp>>

    /**
     * 请求血氧详情
     */
    @POST("spo2/sync-from-id/v1")
    suspend fun syncSpo2FromId(@Body healthy: Spo2DownRequest): QcResponse<List<Spo2DownResp>>


    //-------------------------------运动目标-----------------------------------

    /**
     * 设置运动目标
     */
    @POST("goals/update-goals")
    suspend fun updateGoals(@Body goalSetting: GoalSettingRequest): QcNoDataResponse



    /**
     * 获取运动目标
     */
    @GET("goals/my")
    suspend fun getMyGoals(@Query("uid") uid: Long): QcResponse<GoalSettingRequest?>

    //-------------------------------网络-----------------------------------

    /**
     * 获取加解密key
     */
    @RequiresSignature
    @POST("encryption/getKeys")
    suspend fun getEncryptionKeys(@Body req: KeyRequest): QcResponse<List<APPKeyData>>


    //-------------------------------版本更新接口-----------------------------------
    /**
     * 获取最新app版本号
     */
    @POST("app-update/appLastVersion")
    suspend fun getAppLastVersion(@Body appUpgrade: AppVersionRequest): QcResponse<Int>


    /**
     * 获取设备最新版本号
     */
    @POST("app-update/last-ota")
    suspend fun getLastOta(@Body otaRequest: LastOtaRequest): QcResponse<FirmwareOtaResp>

    /**
     * Takes the same LastOtaRequest as getLastOta and differs only in its path and in declaring
     * the payload as FirmwareOtaResp?. That nullable type makes Kotlin require callers to handle
     * an absent firmware record. The non-null type argument on getLastOta is not checked at
     * runtime, because Retrofit and its converter see only the erased generic type. So the
     * nullable declaration here is what makes the compiler demand the check.
     */
    @POST("app-update/last-ota/china")
    suspend fun getLastOtaChina(@Body otaRequest: LastOtaRequest): QcResponse<FirmwareOtaResp?>


    //-------------------------------天气接口-----------------------------------

    /**
     * 获取五天天气预报
     */
    @POST("weather-com/five-days-forecastAndroid")
    suspend fun getWeatherForecast(@Body weather: WeatherRequest): QcResponse<List<WeatherResp>>


    //-------------------------------设备相关接口-----------------------------------

    /**
     * 获取设备是否有缺省文件
     */
    @POST("device-file/find-list")
    suspend fun findDeviceMissingFiles(@Body fileName: DeviceMissingFileRequest): QcResponse<ArrayList<DeviceMissFileResp>>

    /**
     * 获取设备配置
     */
    @GET("device/config")
    suspend fun getDeviceConfig(@Query("hardwareVersion") version: String): QcResponse<Int>

    /**
     * 获取手表表盘
     */
    @GET("device-file/list-watch-face")
    suspend fun listWatchFaces(@Query("hardwareVersion") version: String): QcResponse<List<WatchFaceResp>>


    /**
     * Looks up the device picture by hardwareVersion. The same query key is used by
     * getDeviceConfig, listWatchFaces, getWatchFaceVersion and getDeviceDialParameters, so one
     * version string drives all of these lookups. Retrofit URL-encodes the value, so a version
     * containing spaces or slashes still arrives as one query parameter. The payload type is
     * non-null here, unlike the china variant that follows.
     */
    @GET("device/effectPicture")
    suspend fun getDeviceEffectPicture(@Query("hardwareVersion") version: String): QcResponse<DevicePictureResp>

    /**
     * Sends the same query as getDeviceEffectPicture but on a separate path. Its payload is
     * declared as DevicePictureResp?, so callers are forced at compile time to handle a missing
     * picture. This matches the nullable pattern of getLastOtaChina.
     */
    @GET("device/effectPicture/china")
    suspend fun getDeviceEffectPictureChina(@Query("hardwareVersion") version: String): QcResponse<DevicePictureResp?>

    /**
     * 获取扫描配置
     */
    @GET("device/scanConfig")
    suspend fun getScanConfig(@Query("app") app: String): QcResponse<String>

    /**
     * 获取表盘版本
     */
    @GET("device-file/watchFaceVersion")
    suspend fun getWatchFaceVersion(@Query("hardwareVersion") version: String): QcResponse<String>


    /**
     * 获取推送消息列表
     */
    @GET("device/messagePush")
    suspend fun getDeviceMessagePush(): QcResponse<List<AndroidMessagePush>>

    /**
     * 获取自定义表盘参数
     */
    @GET("device/dialParameters")
    suspend fun getDeviceDialParameters(@Query("hardwareVersion") version: String): QcResponse<CustomDialResp?>


    //-------------------------------AI有关接口-----------------------------------

    /**
     * 获取token
     */
    @GET("token/getToken")
    suspend fun getToken(@Query("key") key: String): QcResponse<String>

    /**
     * ai对话
     */
    @POST("ai/chat/{uid}")
    suspend fun postAiChat(@Path("uid") uid: String, @Body messages: List<AiChatBean>): QcResponse<AiChatBean>

    /**
     * ai分析
     */
    @POST("ai/chat/analyze/v2")
    suspend fun analyzeAiChat(@Body messages: AIAnalysisReqBean): QcResponse<AiAnalysisRes?>


    /**
     * ai修改会议文本
     */
    @RequiresSignature
    @POST("ai/text/edit")
    suspend fun editAiText(@Body req: MeetingRecognizeReq): QcResponse<String>


    //-------------------------------广告接口-----------------------------------

    /**
     * 广告接口
     */
    @POST("customer/show/ads")
    suspend fun showAds(@Body showPage: ShowHtmlPageRequest): QcResponse<ShowPageResp>


    //-------------------------------聊天相关接口-----------------------------------

    /**
     * 获取联系人id
     */
    @GET("ws/contact/queryId")
    suspend fun getContactId(@Query("uid") uid: Long, @Query("hdVersion") hdVersion: String): QcResponse<String>

    /**
     * 获取联系人消息列表
     */
    @GET("ws/contact/messageList")
    suspend fun getContactMessages(@Query("contactId") contactId: String?): QcResponse<List<WsChatMessage>>

    /**
     * 获取联系人未读数
     */
    @GET("ws/contact/unread")
    suspend fun getContactUnreadCount(@Query("contactId") contactId: String): QcResponse<Int>

    /**
     * 删除联系人
     */
    @GET("ws/contact/delete")
    suspend fun deleteContact(@Query("contactId") contactId: String): QcNoDataResponse



    //-------------------------------情侣相关接口-----------------------------------

    /**
     * 提醒对方
     */
    @GET("couple/reminderOfLove")
    suspend fun sendLoveReminder(@Query("yourUid") mineUid: String, @Query("coupleUid") coupleUid: String): QcResponse<String>


    /**
     * 纪念日事件列表
     */
    @GET("couple/loverEvent")
    suspend fun getLoverEvents(@Query("uniqueId") uniqueId: String): QcResponse<List<MemorialModel>>

    /**
     * 发起情侣邀请关联
     */
    @GET("couple/apply/invite")
    suspend fun applyCoupleInvite(@Query("yourUid") mineUid: String, @Query("friendEmail") friendEmail: String): QcResponse<String>

    /**
     * 回复情侣邀请关联
     */
    @GET("couple/agreeOrRefuse")
    suspend fun replyCoupleInvite(@Query("yourUid") mineUid: String, @Query("friendUid") friendUid: String, @Query("agreeOrRefuse") agreeOrRefuse: String): QcResponse<String>

    //-------------------------------家人相关接口-----------------------------------

    /**
     * 点亮/取消点亮家人
     */
    @GET("family/likeFriend")
    suspend fun likeFamilyFriend(@Query("uid") uid: String, @Query("friendId") friendId: String, @Query("timeStamp") timeStamp: String): QcResponse<String>

    @GET("family/unlikeFriend")
    suspend fun unlikeFamilyFriend(@Query("uid") uid: String, @Query("friendId") friendId: String, @Query("timeStamp") timeStamp: String): QcResponse<String>

    /**
     * 进入情侣空间
     */
    @GET("couple/loverSpace")
    suspend fun getLoverSpace(@Query("uid") mineUid: String): QcResponse<LoverSpaceModel>

    /**
     * 删除情侣空间
     */
    @GET("couple/delete/lover")
    suspend fun deleteCoupleLover(@Query("coupleUid") coupleUid: String): QcResponse<String>

    /**
     * 删除纪念日
     */
    @GET("couple/deleteMemorialDayEvent")
    suspend fun deleteMemorialDayEvent(@Query("eventId") eventId: String): QcResponse<String>

    /**
     * 增加/更新纪念日
     */
    @POST("couple/addOrUpdateLoverEvent")
    suspend fun addOrUpdateLoverEvent(@Body data: MemorialModel): QcResponse<String>

    //-------------------------------家庭空间相关接口-----------------------------------

    /**
     * 邀请/处理家庭成员邀请
     */
    @GET("family/apply/invite")
    suspend fun applyFamilyInvite(@Query("yourUid") mineUid: String, @Query("friendEmail") friendEmail: String): QcResponse<String>

    /**
     * Mirrors replyCoupleInvite under the family path. The Kotlin parameter mineUid is sent as
     * yourUid, since only the annotation value reaches the server. agreeOrRefuse is sent as a raw
     * String, so the values it may take are settled between the caller and the server, not by any
     * type here. The outcome comes back as a String payload in QcResponse.
     */
    @GET("family/agreeOrRefuse")
    suspend fun replyFamilyInvite(@Query("yourUid") mineUid: String, @Query("friendUid") friendUid: String, @Query("agreeOrRefuse") agreeOrRefuse: String): QcResponse<String>

    /**
     * 家庭成员的邀请管理
     */

    @GET("family/myInvitationList")
    suspend fun getFamilyInviteList(@Query("yourUid") mineUid: String): QcResponse<List<InviteUserModel>>

    /**
     * 我被哪些人邀请过
     */
    @GET("family/inviteMyList")
    suspend fun getFamilyInvitations(@Query("yourUid") mineUid: String): QcResponse<List<InviteUserModel>>

    /**
     * 删除家人好友
     */
    @GET("family/delete/friend")
    suspend fun deleteFamilyFriend(@Query("yourUid") mineUid: String, @Query("friendUid") friendUid: String): QcResponse<String>


    /**
     * 家庭成员日志列表
     */
    @GET("family/familyDataList")
    suspend fun getFamilyDataList(@Query("uid") mineUid: String): QcResponse<List<FriendStepModel>>

    /**
     * 家庭成员的历史数据
     */
    @GET("family/familyDataHistory")
    suspend fun getFamilyDataHistory(@Query("uid") mineUid: String, @Query("friendId") friendId: String): QcResponse<List<FriendStepModel>>

    /**
     * 家庭成员点赞历史
     */
    @GET("family/likeMeList")
    suspend fun getFamilyLikeMeList(@Query("uid") uid: String): QcResponse<List<FriendStepModel>>

    /**
     * 获取家庭成员详情
     */
    @GET("family/familyUserInfo")
    suspend fun getFamilyUserInfo(@Query("friendUid") friendUid: String, @Query("friendEmail") friendEmail: String): QcResponse<FriendUserModel?>

    /**
     * 注册推送cid
     */
    @GET("family/push/cid")
    suspend fun registerFamilyPushCid(@Query("uid") mineUid: String, @Query("cid") cid: String,@Query("phoneOs") phoneOs: Int,@Query("appName") appName: String,@Query("enable") enable: Int): QcResponse<String>

    /**
     * 上传家庭排行数据
     */
    @POST("family/rankings/data/v1")
    suspend fun uploadFamilyRankingData(@Body data: UploadDataReq): QcResponse<String>

    /**
     * 情侣邀请管理
     */
    @GET("couple/myInvitationList")
    suspend fun getCoupleInviteList(@Query("yourUid") mineUid: String):QcResponse<List<InviteUserModel>>

    /**
     * Pairs with getCoupleInviteList: both send the same yourUid query and decode to
     * List<InviteUserModel>, differing only in path. getFamilyInvitations and getFamilyInviteList
     * form the same kind of pair. Because the signatures match, swapping the two functions
     * compiles and runs with no type error, and only the path decides which invitation list comes
     * back.
     */
    @GET("couple/inviteMyList")
    suspend fun getCoupleInvitations(@Query("yourUid") mineUid: String):QcResponse<List<InviteUserModel>>

    /**
     * Sends the same uid and friendId query keys as getFamilyDataHistory and decodes the same
     * List<FriendStepModel>, but under the couple path. The two calls are therefore
     * interchangeable at the type level, and only the path selects which data set the server
     * returns.
     */
    @GET("couple/familyDataHistory")
    suspend fun getCoupleFamilyDataHistory(@Query("uid") mineUid: String,@Query("friendId") friendId: String): QcResponse<List<FriendStepModel>>

}
