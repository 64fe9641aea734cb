package com.branorel.smart.backend

import com.branorel.smart.ui.base.api.QcHeaderInterceptor
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.mine.chat.QcChatActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * STAND-IN for the app's backend (the server behind QcService), which is not part of this tree.
 * A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) serving the QcService
 * endpoints the app calls, from data it keeps in memory (and the firmware files it serves for download): accounts (sign-up, sign-in, password
 * reset by a mailed code, sign-off), profiles and goals, the health data the app uploads (steps,
 * sleep, heart rate, blood pressure, blood oxygen, temperature, sports), family and couple
 * relations with their invitations, likes, ranking data, lover space and memorial days, the
 * reminders one lover sends the other, the tokens it gives without sign-in, feedback,
 * the support chat (its history here, its socket in QcChatSocket), the meeting AI's answers (a
 * summary and a mind map tree made from the meeting text sent), a health analysis of the days it
 * is sent (a line per day, a score from steps and sleep), and what an operator puts in
 * (firmware, watch faces, weather, app version, scan config, the ring models the support chat
 * serves) through the put* methods. It
 * answers as the app's code checks: retCode 0 on success, 50003 for a wrong password, 50004 for an
 * account taken, 50005 for a wrong reset code, 50012 for an unknown account or user, 401 for a
 * signed call whose signature does not match.
 *
 * start() binds a free port and points the app's setting (system property qc.api.base_url) at it,
 * and the chat screen's socket setting (qc.chat.ws_url) at the chat socket.
 */
class QcBackendServer private constructor(private val server: HttpServer) {

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    private val gson = Gson()

    /** The signing key of the setting when the server started, as a deployed server holds it. */
    private val signKey = QcRetrofitClient.signKey()
    /** Uids go on from the servers started before in the process: none is given twice, as by a
     * real backend (the app's Room keeps the users it stored under the uids it was given). */
    private val nextUid = uids
    private val nextId = AtomicLong(1)

    private class Account(
        val uid: Long,
        val email: String,
        var pwd: String,
        val registerDate: String,
        var token: String,
        val profile: JsonObject = JsonObject(),
        var goals: JsonObject? = null,
    )

    private val accounts = LinkedHashMap<String, Account>()
    private val resetCodes = HashMap<String, String>()

    /** Uploads by uid and kind (step, sleep, ...): each a list of the items the app sent. */
    private val uploads = HashMap<Long, HashMap<String, MutableList<JsonObject>>>()
    private val rankings = HashMap<Long, MutableList<JsonObject>>()

    /** Relations: kind (family / couple) -> invitations. */
    private class Invite(val kind: String, val from: Long, val to: Long, var status: Int, val loverId: String)
    private val invites = ArrayList<Invite>()
    private val likes = ArrayList<Triple<Long, Long, String>>()
    private val memorials = LinkedHashMap<Int, JsonObject>()
    private val togetherDates = HashMap<String, Long>()
    private val pushCids = HashMap<Long, String>()
    private val feedbacks = ArrayList<JsonObject>()
    /** Reminders one lover sent the other: (from, to) uids. */
    private val reminders = ArrayList<Pair<Long, Long>>()
    /** The tokens given without sign-in, by the key asked with. */
    private val guestTokens = HashMap<String, String>()

    /** The feedbacks the app submitted, each as its query fields. */
    fun feedbacks(): List<JsonObject> = synchronized(this) { feedbacks.toList() }

    fun reminders(): List<Pair<Long, Long>> = synchronized(this) { reminders.toList() }

    fun guestToken(key: String): String? = synchronized(this) { guestTokens[key] }
    private val chats = HashMap<String, MutableList<JsonObject>>()

    /** The support chat's socket: each message the app sends there is kept and answered. */
    private val chatSocket = QcChatSocket { chatReceived(it) }

    /**
     * A chat message from the app (a ChatMessageBean: id, content, toContactId, fromUser.id) is
     * kept under its contact id, and the support side answers it with the text it was sent, also
     * kept (a message of the history is {id, contactId, content, fromUser, createTime}).
     */
    private fun chatReceived(text: String): String = synchronized(this) {
        val sent = JsonParser.parseString(text).asJsonObject
        val contactId = sent.get("toContactId")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val content = sent.get("content")?.asString ?: ""
        val userId = sent.getAsJsonObject("fromUser")?.get("id")?.asString ?: ""
        val history = chats.getOrPut(contactId) { ArrayList() }
        fun keep(id: String, from: String) = history.add(JsonObject().apply {
            addProperty("id", id); addProperty("contactId", contactId); addProperty("content", content)
            addProperty("fromUser", from); addProperty("createTime", System.currentTimeMillis())
        })
        keep(sent.get("id")?.asString ?: UUID.randomUUID().toString(), userId)
        val answerId = UUID.randomUUID().toString()
        keep(answerId, contactId)
        gson.toJson(JsonObject().apply {
            addProperty("id", answerId); addProperty("type", "text"); addProperty("sendTime", System.currentTimeMillis())
            addProperty("toContactId", userId); addProperty("content", content); addProperty("client", 0)
            add("fromUser", JsonObject().apply { addProperty("id", contactId); addProperty("displayName", contactId) })
        })
    }

    private val firmware = HashMap<String, JsonObject>()
    private val watchFaces = HashMap<String, JsonArray>()
    private val weather = HashMap<String, JsonArray>()
    private val appVersions = HashMap<String, Int>()
    private val scanConfigs = HashMap<String, String>()
    private val supportChats = JsonArray()
    private val feedbackTopics = HashMap<String, JsonArray>()

    private class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonElement?, val headers: Map<String, String>, val raw: ByteArray)

    private val routes = HashMap<String, (Call) -> Any?>()

    init {
        users(); health(); friends(); device()
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "qc-backend").apply { isDaemon = true } }
    }

    // ---------------------------------------------------------------- operator data

    fun putFirmware(hardwareVersion: String, version: String, downloadUrl: String, updateDesc: String) = synchronized(this) {
        firmware[hardwareVersion] = JsonObject().apply {
            addProperty("version", version); addProperty("downloadUrl", downloadUrl); addProperty("updateDesc", updateDesc)
        }
    }

    private val files = HashMap<String, ByteArray>()

    /** A firmware file the server keeps for download; gives its address (a downloadUrl). */
    fun putFirmwareFile(name: String, bytes: ByteArray): String = synchronized(this) {
        files["files/firmware/$name"] = bytes
        "${url}files/firmware/$name"
    }

    fun putWatchFace(hardwareVersion: String, name: String, binUrl: String, version: Int) = synchronized(this) {
        watchFaces.getOrPut(hardwareVersion) { JsonArray() }.add(JsonObject().apply {
            addProperty("binUrl", binUrl); addProperty("hardwareVersion", hardwareVersion); addProperty("name", name)
            addProperty("preImageUrl", ""); addProperty("price", 0f); addProperty("watchDesc", ""); addProperty("typeId", 0)
            addProperty("version", version)
        })
    }

    fun putWeather(city: String, timeStamp: Long, type: String, lowTemp: Int, highTemp: Int) = synchronized(this) {
        weather.getOrPut(city) { JsonArray() }.add(JsonObject().apply {
            addProperty("timeStamp", timeStamp); addProperty("type", type)
            addProperty("lowTemp", lowTemp); addProperty("highTemp", highTemp)
        })
    }

    fun putAppVersion(appName: String, versionCode: Int) = synchronized(this) { appVersions[appName] = versionCode }

    fun putScanConfig(app: String, config: String) = synchronized(this) { scanConfigs[app] = config }

    /** A ring model (its name and hardware version) the support chat serves. */
    fun putSupportChat(deviceName: String, hardVersion: String) = synchronized(this) {
        supportChats.add(JsonObject().apply { addProperty("deviceName", deviceName); addProperty("hardVersion", hardVersion) })
    }

    fun putFeedbackTopic(language: String, id: Int, content: String) = synchronized(this) {
        feedbackTopics.getOrPut(language) { JsonArray() }.add(JsonObject().apply {
            addProperty("id", id); addProperty("typeId", id); addProperty("content", content)
        })
    }

    /** The reset code the server "mailed" to the account, as the user would read it. */
    fun mailedResetCode(account: String): String? = synchronized(this) { resetCodes[account] }

    /** What the app uploaded for a user, by kind (step, sleep, heart-rate-interval...). */
    fun uploaded(uid: Long, kind: String): List<JsonObject> = synchronized(this) { uploads[uid]?.get(kind)?.toList() ?: emptyList() }

    fun uidOf(account: String): Long? = synchronized(this) { accounts[account]?.uid }

    fun stop() {
        server.stop(0)
        chatSocket.stop()
        if (running === this) running = null
    }

    // ---------------------------------------------------------------- users, profile, goals

    private fun users() {
        routes["POST users/register/v1"] = { c ->
            val account = c.str("account"); val pwd = c.str("pwd")
            when {
                account.isBlank() || pwd.isBlank() -> fail(40001, "account and password are required")
                accounts.containsKey(account) -> fail(50004, "account exists")
                else -> {
                    val a = Account(nextUid.getAndIncrement(), account, pwd, today(), newToken())
                    a.profile.addProperty("email", account)
                    accounts[account] = a
                    ok(login(a))
                }
            }
        }
        routes["POST users/login/v1"] = { c ->
            val a = accounts[c.str("account")]
            when {
                a == null -> fail(50012, "unknown account")
                a.pwd != c.str("pwd") -> fail(50003, "wrong password")
                else -> { a.token = newToken(); ok(login(a)) }
            }
        }
        routes["POST users/reset-password-email"] = { c ->
            val account = c.str("account")
            if (!accounts.containsKey(account)) fail(50012, "unknown account")
            else { resetCodes[account] = (100000 + Math.floorMod(UUID.randomUUID().hashCode(), 900000)).toString(); ok() }
        }
        routes["POST users/reset-password"] = { c ->
            val a = accounts[c.str("account")]
            when {
                a == null -> fail(50012, "unknown account")
                resetCodes[a.email] == null || resetCodes[a.email] != c.str("code") -> fail(50005, "wrong code")
                c.str("pwd").isBlank() -> fail(40001, "password is required")
                else -> { a.pwd = c.str("pwd"); resetCodes.remove(a.email); ok() }
            }
        }
        routes["GET users/login/logoff"] = { c ->
            val a = byUid(c.query["uid"])
            if (a == null) fail(50012, "unknown user") else { accounts.remove(a.email); uploads.remove(a.uid); ok() }
        }
        routes["GET users/info"] = { c ->
            val a = byUid(c.query["uid"])
            if (a == null) fail(50012, "unknown user") else ok(a.profile.deepCopy().apply { addProperty("uid", a.uid) })
        }
        routes["POST users/update"] = { c ->
            val a = byUid(c.str("uid"))
            if (a == null) fail(50012, "unknown user") else {
                for ((k, v) in c.obj().entrySet()) if (k != "uid") a.profile.add(k, v)
                ok()
            }
        }
        routes["POST users/image/upload"] = { c ->
            val a = byUid(c.query["uid"])
            if (a == null) fail(50012, "unknown user") else {
                // The uploaded image is not kept; only its byte count goes into the address.
                // handle answers a GET with bytes only for paths in files, which only
                // putFirmwareFile fills. Fetching this avatar address, or the family one below,
                // therefore gets the 404 JSON answer, not the image.
                val url = "${url}files/avatar/${a.uid}/${c.raw.size}"
                a.profile.addProperty("imageUrl", url); ok(url)
            }
        }
        routes["POST family/image/upload"] = { c ->
            val a = byUid(c.query["uid"])
            if (a == null) fail(50012, "unknown user") else {
                val url = "${url}files/family/${a.uid}/${c.raw.size}"
                a.profile.addProperty("bgUrl", url); ok(url)
            }
        }
        routes["POST goals/update-goals"] = { c ->
            val a = byUid(c.str("userId"))
            if (a == null) fail(50012, "unknown user") else { a.goals = c.obj().deepCopy(); ok() }
        }
        routes["GET goals/my"] = { c ->
            val a = byUid(c.query["uid"])
            if (a == null) fail(50012, "unknown user") else ok(a.goals)
        }
        routes["GET customer/feedback"] = { c -> ok(feedbackTopics[c.query["language"]] ?: JsonArray()) }
        routes["POST customer/submit"] = { c ->
            if (c.query["content"].isNullOrBlank()) fail(40001, "content is required")
            else { feedbacks.add(JsonObject().apply { c.query.forEach { (k, v) -> addProperty(k, v) } }); ok() }
        }
        routes["POST encryption/getKeys"] = { c ->
            if (!signed(c)) fail(401, "bad signature")
            else ok(JsonArray())
        }
        // No language model runs here. The trimmed non-blank lines of the content drive the
        // answer: for "a", a blank line and " b", type 1 gives "2 points:" followed by "- a" and
        // "- b", and type 3 makes "a" the root with "b" as child id 1. Any other type gives the
        // content back unchanged. Only a call whose sign header equals QcHeaderInterceptor.sign
        // over the same method, path, body, timestamp and nonce gets past the first branch.
        routes["POST ai/text/edit"] = { c ->
            val lines = c.str("content").lines().map { it.trim() }.filter { it.isNotEmpty() }
            when {
                !signed(c) -> fail(401, "bad signature")
                // type 1: a summary, one point per line of the meeting text
                c.obj().get("type")?.asInt == 1 -> ok("${lines.size} points:\n" + lines.joinToString("\n") { "- $it" })
                // type 3: a mind map tree (id, label, children) as a JSON text: the first line is
                // the root, each further line a node under it
                c.obj().get("type")?.asInt == 3 -> ok(gson.toJson(JsonObject().apply {
                    addProperty("id", "0"); addProperty("label", lines.firstOrNull() ?: "")
                    add("children", JsonArray().apply {
                        lines.drop(1).forEachIndexed { i, line -> add(JsonObject().apply { addProperty("id", "${i + 1}"); addProperty("label", line) }) }
                    })
                }))
                else -> ok(c.str("content"))
            }
        }
        // The first analysis: the days sent as the user's message, answered by the assistant.
        routes["POST ai/chat/{uid}"] = { c ->
            val days = runCatching { JsonParser.parseString(c.body!!.asJsonArray.last().asJsonObject.s("content")).asJsonArray }.getOrNull()
            when {
                byUid(c.path.substringAfterLast('/')) == null -> fail(50012, "unknown user")
                days == null || days.size() == 0 -> fail(40001, "no health data")
                else -> ok(healthAnalysis(days, JsonObject()))
            }
        }
        routes["POST ai/chat/analyze/v2"] = { c ->
            val a = byUid(c.str("uid"))
            val days = runCatching { JsonParser.parseString(c.str("content")).asJsonArray }.getOrNull()
            when {
                a == null -> fail(50012, "unknown user")
                days == null || days.size() == 0 -> fail(40001, "no health data")
                else -> ok(healthAnalysis(days, c.obj()))
            }
        }
    }

    // ---------------------------------------------------------------- health data

    private fun health() {
        fun commit(path: String, kind: String, perItem: Boolean) {
            routes["POST $path"] = { c ->
                val o = c.obj()
                val a = byUid(o.get("uid")?.takeUnless { it.isJsonNull }?.asString)
                if (a == null) fail(50012, "unknown user") else {
                    val list = uploads.getOrPut(a.uid) { HashMap() }.getOrPut(kind) { ArrayList() }
                    val items = if (perItem) (o.getAsJsonArray("datas") ?: o.getAsJsonArray("data") ?: JsonArray()) else JsonArray().apply { add(o) }
                    for (e in items) {
                        val item = e.asJsonObject.deepCopy()
                        if (!item.has("deviceId") && o.has("deviceId")) item.add("deviceId", o.get("deviceId"))
                        if (!item.has("deviceAddress") && o.has("deviceAddress")) item.add("deviceAddress", o.get("deviceAddress"))
                        val key = listOf("deviceId", "deviceAddress", "date", "dateStr", "time", "startTime")
                            .mapNotNull { k -> item.get(k)?.takeUnless { it.isJsonNull }?.asString }.joinToString("|")
                        list.removeAll { it.get("_key")?.asString == key }
                        item.addProperty("_key", key)
                        item.addProperty("_id", nextId.getAndIncrement())
                        item.addProperty("_time", System.currentTimeMillis())
                        list.add(item)
                    }
                    ok()
                }
            }
        }
        commit("step/commit", "step", true)
        commit("sleep/commit", "sleep", true)
        commit("sleep/commit/v1", "sleep-v1", true)
        commit("sport/commit", "sport", true)
        commit("temperature/commit", "temperature", false)
        commit("blood-pressure/commit-list", "blood-pressure", true)
        commit("spo2/commit-list", "spo2", true)
        commit("heart-rate-interval/commit", "heart-rate-interval", true)
        commit("collection/system/info", "collection", false)

        /** Records after lastSyncId (an id for the by-id routes, a time in ms for the by-time ones). */
        fun sync(path: String, kind: String, byTime: Boolean, map: (JsonObject) -> JsonObject) {
            routes["POST $path"] = { c ->
                val o = c.obj()
                val a = byUid(o.get("uid")?.asString)
                if (a == null) fail(50012, "unknown user") else {
                    val after = o.get("lastSyncId")?.asLong ?: 0
                    val size = o.get("size")?.asInt?.takeIf { it > 0 } ?: 30
                    val out = JsonArray()
                    (uploads[a.uid]?.get(kind) ?: emptyList<JsonObject>())
                        .filter { (if (byTime) it.get("_time").asLong else it.get("_id").asLong) > after }
                        .take(size).forEach { out.add(map(it)) }
                    ok(out)
                }
            }
        }
        fun ints(s: JsonElement?): JsonArray = JsonArray().apply {
            s?.takeUnless { it.isJsonNull }?.asString?.split(",")?.filter { it.isNotBlank() }?.forEach { add(it.trim().toInt()) }
        }
        sync("step/sync-from-time", "step", true) { i ->
            JsonObject().apply {
                add("deviceId", i.get("deviceId")); add("dateStr", i.get("date"))
                add("interval", i.get("interval")); add("totalActiveTime", i.get("totalActiveTime"))
                add("indexs", ints(i.get("indexs"))); add("counts", ints(i.get("counts")))
                add("miles", ints(i.get("miles"))); add("calories", ints(i.get("calories")))
            }
        }
        sync("sleep/sync-from-time", "sleep", true) { i ->
            JsonObject().apply {
                add("deviceId", i.get("deviceId")); add("dateStr", i.get("date")); add("intervar", i.get("intervar"))
                add("indexs", ints(i.get("indexs"))); add("qualitys", ints(i.get("qualitys")))
            }
        }
        sync("sleep/sync-from-time/v1", "sleep-v1", true) { it.deepCopy().apply { remove("_key"); add("datas", get("detail")) } }
        sync("sport/sync-from-id", "sport", false) { it.deepCopy().apply { addProperty("id", get("_id").asLong) } }
        sync("heart-rate-interval/sync-from-time", "heart-rate-interval", true) { i ->
            JsonObject().apply {
                add("deviceId", i.get("deviceId")); add("deviceType", i.get("deviceType"))
                add("date", i.get("date")); add("interval", i.get("interval"))
                add("data", JsonObject().apply { add("indexs", i.get("indexs")); add("values", i.get("values")) })
            }
        }
        sync("temperature/sync-from-id", "temperature", false) { it.deepCopy() }
        sync("blood-pressure/sync-from-id", "blood-pressure", false) { it.deepCopy() }
        sync("spo2/sync-from-id/v1", "spo2", false) { it.deepCopy() }
    }

    // ---------------------------------------------------------------- friends, family, couple

    private fun friends() {
        for (kind in listOf("family", "couple")) {
            routes["GET $kind/apply/invite"] = { c ->
                val me = byUid(c.query["yourUid"]); val friend = accounts[c.query["friendEmail"] ?: ""]
                when {
                    me == null || friend == null -> fail(50012, "unknown user")
                    friend.uid == me.uid -> fail(40001, "cannot invite yourself")
                    else -> {
                        invites.removeAll { it.kind == kind && it.from == me.uid && it.to == friend.uid && it.status != 1 }
                        invites.add(Invite(kind, me.uid, friend.uid, 0, nextId.getAndIncrement().toString())); ok("")
                    }
                }
            }
            routes["GET $kind/agreeOrRefuse"] = { c ->
                val me = c.query["yourUid"]?.toLongOrNull(); val from = c.query["friendUid"]?.toLongOrNull()
                val inv = invites.lastOrNull { it.kind == kind && it.to == me && it.from == from && it.status == 0 }
                if (inv == null) fail(50012, "no such invitation") else {
                    inv.status = if (c.query["agreeOrRefuse"] == "1" || c.query["agreeOrRefuse"] == "true") 1 else 2
                    if (inv.status == 1 && kind == "couple") togetherDates[inv.loverId] = System.currentTimeMillis()
                    ok("")
                }
            }
            routes["GET $kind/myInvitationList"] = { c -> ok(inviteList(kind, c.query["yourUid"], mine = true)) }
            routes["GET $kind/inviteMyList"] = { c -> ok(inviteList(kind, c.query["yourUid"], mine = false)) }
            routes["GET $kind/familyDataHistory"] = { c ->
                val friend = c.query["friendId"]?.toLongOrNull()
                if (friend == null || related(kind, c.query["uid"]?.toLongOrNull(), friend) == null) fail(50012, "not related")
                else ok(JsonArray().apply { (rankings[friend] ?: emptyList<JsonObject>()).forEach { add(stepModel(friend, it)) } })
            }
        }
        routes["GET family/delete/friend"] = { c ->
            val me = c.query["yourUid"]?.toLongOrNull(); val f = c.query["friendUid"]?.toLongOrNull()
            if (invites.removeAll { it.kind == "family" && it.status == 1 && setOf(it.from, it.to) == setOf(me, f) }) ok("") else fail(50012, "not related")
        }
        routes["POST family/rankings/data/v1"] = { c ->
            val o = c.obj(); val a = byUid(o.get("uid")?.asString)
            if (a == null) fail(50012, "unknown user") else {
                val list = rankings.getOrPut(a.uid) { ArrayList() }
                for (e in o.getAsJsonArray("data") ?: JsonArray()) {
                    val item = e.asJsonObject
                    list.removeAll { it.get("dateStr")?.asString == item.get("dateStr")?.asString }
                    list.add(item.deepCopy())
                }
                ok("")
            }
        }
        routes["GET family/familyDataList"] = { c ->
            val me = c.query["uid"]?.toLongOrNull()
            if (byUid(me?.toString()) == null) fail(50012, "unknown user") else {
                val members = listOf(me!!) + invites.filter { it.kind == "family" && it.status == 1 && (it.from == me || it.to == me) }
                    .map { if (it.from == me) it.to else it.from }
                val models = members.distinct().map { uid -> stepModel(uid, rankings[uid]?.maxWithOrNull(compareBy({ it.get("dateStr")?.asString ?: "" }, { it.get("timestamp")?.asLong ?: 0 }))) }
                    .sortedByDescending { it.get("step").asInt }
                ok(JsonArray().apply { models.forEachIndexed { i, m -> m.addProperty("ranking", i + 1); add(m) } })
            }
        }
        routes["GET family/likeFriend"] = { c -> like(c, true) }
        routes["GET family/unlikeFriend"] = { c -> like(c, false) }
        routes["GET family/likeMeList"] = { c ->
            val me = c.query["uid"]?.toLongOrNull()
            ok(JsonArray().apply { likes.filter { it.second == me }.forEach { add(stepModel(it.first, null)) } })
        }
        routes["GET family/familyUserInfo"] = { c ->
            val a = byUid(c.query["friendUid"]) ?: accounts[c.query["friendEmail"] ?: ""]
            if (a == null) fail(50012, "unknown user") else ok(JsonObject().apply {
                addProperty("uid", a.uid); addProperty("nickname", a.profile.s("nickName"))
                addProperty("birthday", a.profile.s("birthday")); addProperty("gender", a.profile.get("gender")?.asInt ?: 0)
                addProperty("height", a.profile.get("height")?.asDouble ?: 0.0); addProperty("weight", a.profile.get("weight")?.asDouble ?: 0.0)
                addProperty("portraitUrl", a.profile.s("imageUrl")); addProperty("bgUrl", a.profile.s("bgUrl"))
            })
        }
        routes["GET family/push/cid"] = { c ->
            val a = byUid(c.query["uid"])
            if (a == null) fail(50012, "unknown user") else { pushCids[a.uid] = c.query["cid"] ?: ""; ok("") }
        }
        routes["GET couple/loverSpace"] = { c ->
            val me = c.query["uid"]?.toLongOrNull()
            val inv = invites.lastOrNull { it.kind == "couple" && it.status == 1 && (it.from == me || it.to == me) }
            if (inv == null) fail(50012, "no lover") else {
                val lover = byUid((if (inv.from == me) inv.to else inv.from).toString())!!
                ok(JsonObject().apply {
                    addProperty("nick", lover.profile.s("nickName")); addProperty("email", lover.email)
                    addProperty("mineName", byUid(me.toString())?.profile?.s("nickName") ?: "")
                    addProperty("togetherDate", togetherDates[inv.loverId] ?: 0); addProperty("uid", lover.uid.toString())
                    addProperty("uniqueId", inv.loverId)
                    addProperty("certificateNum", memorials.values.count { it.s("coupleUid") == inv.loverId || it.get("loverUniqueId")?.asString == inv.loverId })
                })
            }
        }
        routes["GET couple/reminderOfLove"] = { c ->
            val from = c.query["yourUid"]?.toLongOrNull(); val to = c.query["coupleUid"]?.toLongOrNull()
            if (related("couple", from, to) == null) fail(50012, "no lover") else { reminders.add(from!! to to!!); ok("") }
        }
        routes["GET couple/delete/lover"] = { c ->
            val f = c.query["coupleUid"]?.toLongOrNull()
            if (invites.removeAll { it.kind == "couple" && it.status == 1 && (it.from == f || it.to == f) }) ok("") else fail(50012, "no lover")
        }
        routes["GET couple/loverEvent"] = { c ->
            ok(JsonArray().apply {
                memorials.values.filter { it.s("coupleUid") == c.query["uniqueId"] || it.get("loverUniqueId")?.asString == c.query["uniqueId"] }
                    .sortedWith(compareByDescending<JsonObject> { it.get("pinToTop")?.asBoolean ?: false }.thenBy { it.get("eventDate")?.asLong ?: 0 })
                    .forEach { add(it) }
            })
        }
        routes["POST couple/addOrUpdateLoverEvent"] = { c ->
            val o = c.obj().deepCopy()
            if ((o.get("eventData")?.takeUnless { it.isJsonNull }?.asString ?: "").isBlank()) fail(40001, "event is required") else {
                val id = o.get("eventId")?.takeUnless { it.isJsonNull }?.asInt?.takeIf { it > 0 } ?: nextId.getAndIncrement().toInt()
                o.addProperty("eventId", id); memorials[id] = o; ok(id.toString())
            }
        }
        routes["GET couple/deleteMemorialDayEvent"] = { c ->
            if (memorials.remove(c.query["eventId"]?.toIntOrNull()) == null) fail(50012, "no such event") else ok("")
        }
        routes["GET external/device/show/chat/withName"] = { _ -> ok(supportChats.deepCopy()) }
        routes["GET ws/contact/queryId"] = { c ->
            if (byUid(c.query["uid"]) == null) fail(50012, "unknown user") else ok("contact-${c.query["uid"]}")
        }
        routes["GET ws/contact/messageList"] = { c -> ok(JsonArray().apply { chats[c.query["contactId"]]?.forEach { add(it) } }) }
        routes["GET ws/contact/unread"] = { c ->
            val uid = c.query["contactId"]?.removePrefix("contact-")
            ok(chats[c.query["contactId"]]?.count { it.get("fromUser")?.asString != uid } ?: 0)
        }
        routes["GET ws/contact/delete"] = { c -> chats.remove(c.query["contactId"]); ok() }
    }

    // ---------------------------------------------------------------- device, app, weather

    private fun device() {
        routes["POST app-update/appLastVersion"] = { c -> ok(appVersions[c.str("appName")] ?: c.obj().get("appVersionCode")?.asInt ?: 0) }
        routes["POST app-update/last-ota"] = { c ->
            firmware[c.str("hardwareVersion")]?.let {
                if (it.s("version") == c.str("firmwareVersion")) fail(60001, "no newer firmware") else ok(it)
            } ?: fail(50012, "no firmware")
        }
        routes["POST app-update/last-ota/china"] = { c -> ok(firmware[c.str("hardwareVersion")]) }
        // Forecasts come only from what putWeather stored under exactly this city string. A city
        // nothing was put for gets an empty array, not fetched weather.
        routes["POST weather-com/five-days-forecastAndroid"] = { c -> ok(weather[c.str("city")] ?: JsonArray()) }
        routes["GET device-file/list-watch-face"] = { c -> ok(watchFaces[c.query["hardwareVersion"]] ?: JsonArray()) }
        routes["GET device-file/watchFaceVersion"] = { c ->
            ok(((watchFaces[c.query["hardwareVersion"]] ?: JsonArray()).maxOfOrNull { it.asJsonObject.get("version").asInt } ?: 0).toString())
        }
        // From here to the end of device() the answers are fixed whatever the request holds: an
        // empty file list, config 0, no push messages, and null data for dial parameters, the
        // effect picture and ads.
        routes["POST device-file/find-list"] = { _ -> ok(JsonArray()) }
        routes["GET token/getToken"] = { c -> ok(guestTokens.getOrPut(c.query["key"] ?: "") { newToken() }) }
        routes["GET device/scanConfig"] = { c -> ok(scanConfigs[c.query["app"]] ?: "") }
        routes["GET device/config"] = { _ -> ok(0) }
        routes["GET device/messagePush"] = { _ -> ok(JsonArray()) }
        routes["GET device/dialParameters"] = { _ -> ok(null) }
        routes["GET device/effectPicture/china"] = { _ -> ok(null) }
        routes["POST customer/show/ads"] = { _ -> ok(null) }
    }

    // ---------------------------------------------------------------- plumbing

    private fun handle(ex: HttpExchange) {
        val file = synchronized(this) { files[ex.requestURI.rawPath.trimStart('/')] }
        if (ex.requestMethod == "GET" && file != null) {
            ex.sendResponseHeaders(200, file.size.toLong())
            ex.responseBody.use { it.write(file) }
            return
        }
        val (code, text) = try {
            val raw = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath.trimStart('/')
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val isJson = ex.requestHeaders.getFirst("Content-Type")?.contains("json") == true
            val body = if (isJson && raw.isNotEmpty()) JsonParser.parseString(String(raw)) else null
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val call = Call(ex.requestMethod, path, query, body, headers, raw)
            val route = routes["${ex.requestMethod} $path"] ?: routes["${ex.requestMethod} ${path.substringBeforeLast('/')}/{uid}"]
            if (route == null) 404 to "{\"retCode\":404,\"message\":\"no such endpoint\"}"
            else 200 to gson.toJson(synchronized(this) { route(call) })
        } catch (e: Exception) {
            400 to gson.toJson(fail(40000, e.toString()))
        }
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun signed(c: Call): Boolean {
        val ts = c.headers["timestamp"] ?: return false
        val nonce = c.headers["nonce"] ?: return false
        val request = Request.Builder().url("$url${c.path}")
            .method(c.method, if (c.method == "GET") null else c.raw.toRequestBody("application/json; charset=UTF-8".toMediaType()))
            .build()
        return QcHeaderInterceptor.sign(request, ts, nonce, signKey) == c.headers["sign"]
    }

    /**
     * The analysis of the days the app sent (HealthData: dateStr, step, heart, sleepTime in
     * minutes...): a line a day of what it holds, and a score, each day's steps (10000 full) and
     * sleep (480 minutes full) half of it each, averaged over the days.
     */
    private fun healthAnalysis(days: JsonArray, req: JsonObject): JsonObject {
        fun JsonObject.i(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val lines = ArrayList<String>()
        var total = 0.0
        for (e in days) {
            val d = e.asJsonObject
            val parts = ArrayList<String>()
            if (d.i("step") > 0) parts.add("${d.i("step")} steps")
            if (d.i("heart") > 0) parts.add("heart rate ${d.i("heart")} bpm")
            if (d.i("sleepTime") > 0) parts.add("sleep ${d.i("sleepTime")} min (deep ${d.i("deepSleep")} min)")
            if (d.i("pressure") > 0) parts.add("stress ${d.i("pressure")}")
            if (d.i("hrvValue") > 0) parts.add("HRV ${d.i("hrvValue")} ms")
            if (d.i("bloodOxygenMax") > 0) parts.add("blood oxygen ${d.i("bloodOxygenMin")}-${d.i("bloodOxygenMax")}%")
            lines.add("${d.s("dateStr")}: ${parts.joinToString(", ")}")
            // The score is plain arithmetic with both parts capped at 1.0. A day of 5000 steps and
            // 240 minutes asleep adds 25 + 25 = 50, and a day of 12000 steps and 600 minutes adds
            // 50 + 50 = 100. Those two days round to 75 when the total is divided by the day
            // count.
            total += 50.0 * minOf(d.i("step") / 10000.0, 1.0) + 50.0 * minOf(d.i("sleepTime") / 480.0, 1.0)
        }
        return JsonObject().apply {
            addProperty("content", lines.joinToString("\n")); addProperty("role", "assistant")
            addProperty("type", req.get("type")?.asInt ?: 0); addProperty("score", Math.round(total / days.size()).toInt())
            addProperty("deviceAddress", req.s("deviceAddress")); addProperty("createTime", System.currentTimeMillis())
        }
    }

    private fun inviteList(kind: String, uid: String?, mine: Boolean): JsonArray {
        val me = uid?.toLongOrNull()
        return JsonArray().apply {
            invites.filter { it.kind == kind && (if (mine) it.from == me else it.to == me) }.forEach { inv ->
                val other = byUid((if (mine) inv.to else inv.from).toString())
                add(JsonObject().apply {
                    addProperty("email", other?.email ?: ""); addProperty("friendUid", (other?.uid ?: 0).toString())
                    addProperty("loverId", inv.loverId); addProperty("status", inv.status); addProperty("inviteMe", !mine)
                })
            }
        }
    }

    private fun related(kind: String, a: Long?, b: Long?): Invite? =
        invites.lastOrNull { it.kind == kind && it.status == 1 && setOf(it.from, it.to) == setOf(a, b) }

    private fun like(c: Call, on: Boolean): JsonObject {
        val me = c.query["uid"]?.toLongOrNull(); val f = c.query["friendId"]?.toLongOrNull()
        if (byUid(me?.toString()) == null || byUid(f?.toString()) == null) return fail(50012, "unknown user")
        val day = c.query["timeStamp"] ?: ""
        likes.removeAll { it.first == me && it.second == f && it.third == day }
        if (on) likes.add(Triple(me!!, f!!, day))
        return ok("")
    }

    private fun stepModel(uid: Long, day: JsonObject?): JsonObject {
        val a = byUid(uid.toString())
        return JsonObject().apply {
            addProperty("email", a?.email); addProperty("uid", uid.toString())
            addProperty("nickname", a?.profile?.s("nickName")); addProperty("avatar", a?.profile?.s("imageUrl"))
            addProperty("bgUrl", a?.profile?.s("bgUrl"))
            addProperty("likeNumber", likes.count { it.second == uid }); addProperty("like", 0); addProperty("ranking", 0)
            addProperty("step", day?.get("step")?.asInt ?: 0); addProperty("calories", day?.get("calories")?.asInt ?: 0)
            addProperty("distance", day?.get("distance")?.asInt ?: 0); addProperty("heartRate", day?.get("heartRate")?.asInt ?: 0)
            addProperty("bloodOxygen", day?.get("bloodOxygen")?.asInt ?: 0); addProperty("date", day?.get("timestamp")?.asLong ?: 0)
            addProperty("sleep", day?.get("sleep")?.asString ?: ""); addProperty("lunchSleep", day?.get("lunchSleep")?.asString ?: "")
        }
    }

    private fun byUid(uid: String?): Account? {
        val id = uid?.toLongOrNull() ?: return null
        return accounts.values.firstOrNull { it.uid == id }
    }

    private fun login(a: Account) = JsonObject().apply {
        addProperty("uid", a.uid); addProperty("token", a.token); addProperty("registerDate", a.registerDate); addProperty("retCode", 0)
    }

    private fun ok(data: Any? = Unit): JsonObject = JsonObject().apply {
        addProperty("retCode", 0); addProperty("message", "")
        if (data != Unit) add("data", toJson(data))
    }

    private fun fail(code: Int, message: String) = JsonObject().apply { addProperty("retCode", code); addProperty("message", message) }

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull.INSTANCE
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        else -> gson.toJsonTree(v)
    }

    private fun Call.obj(): JsonObject = body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    private fun Call.str(name: String): String = obj().get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun JsonObject.s(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun newToken() = UUID.randomUUID().toString()

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    companion object {
        @Volatile
        private var running: QcBackendServer? = null

        private val uids = AtomicLong(10001)

        /**
         * Starts a server with empty data on a free port of 127.0.0.1 and points the app's base
         * URL setting at it (the one started before is stopped).
         */
        @JvmStatic
        @Synchronized
        fun start(): QcBackendServer {
            running?.stop()
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val s = QcBackendServer(http)
            http.start()
            System.setProperty(QcRetrofitClient.BASE_URL_PROPERTY, s.url)
            System.setProperty(QcChatActivity.WS_URL_PROPERTY, s.chatSocket.url)
            running = s
            return s
        }

        /** The server running now, started if none is. */
        @JvmStatic
        @Synchronized
        fun ensureStarted(): QcBackendServer = running ?: start()
    }
}
