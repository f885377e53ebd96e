// Stands in for the app's backend server (every path of core.data.datasource.remote.ApiService,
// plus the net/fun/ip-api/campaign hosts it names): a local HTTP server on 127.0.0.1 that starts
// from data.json and keeps every write in memory. Routing is by path only.
package com.tallenex.digitoon.stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val DATA_RESOURCE = "com/tallenex/digitoon/stubs/backend/data.json"

/** Reads data.json from the classpath, or from stubs/ under the working directory. */
fun loadBackendData(): String {
    BackendServer::class.java.classLoader?.getResourceAsStream(DATA_RESOURCE)?.use {
        return it.readBytes().toString(Charsets.UTF_8)
    }
    val file = File("stubs/$DATA_RESOURCE")
    check(file.isFile) { "$DATA_RESOURCE not on the classpath and ${file.absolutePath} missing" }
    return file.readText()
}

class BackendServer(dataJson: String = loadBackendData()) {

    private val data: JsonObject = JsonParser.parseString(dataJson).asJsonObject
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Base url of the running server, e.g. http://127.0.0.1:8099 (empty until started). */
    @Volatile
    var url: String = ""
        private set

    /** Replaces [url] in served links ("{host}" in data.json) when set. */
    @Volatile
    var publicBaseUrl: String? = null

    /** Prints every request to stdout. */
    @Volatile
    var verbose = false

    /** Country answered by /ip-info/ and /json. */
    @Volatile
    var countryCode: String = data.obj("ip_info")?.str("country_code") ?: "IR"

    // Logs kept for tests; each entry is the request's data plus user_id and time.
    val avLogs: MutableList<JsonObject> = CopyOnWriteArrayList()
    val campaignLogs: MutableList<JsonObject> = CopyOnWriteArrayList()
    val searchResponses: MutableList<JsonObject> = CopyOnWriteArrayList()
    val requestLog: MutableList<String> = CopyOnWriteArrayList()

    /** Paths (no query, no trailing slash) that answer 500 while listed, as a failing server would. */
    val failingPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val products = LinkedHashMap<Int, JsonObject>()
    private val fileOwner = HashMap<Int, Int>()
    private val categories = LinkedHashMap<Int, JsonObject>()
    private val homeRows = data.objs("home")
    private val ugcs = LinkedHashMap<Int, JsonObject>()
    private val comments = ArrayList<JsonObject>()
    private val ageLimits = data.objs("age_limits")
    private val interactive = LinkedHashMap<Int, JsonObject>()
    private val users = LinkedHashMap<Int, UserState>()
    private val tokens = HashMap<String, Int>()
    private val loginCodes = HashMap<String, String>()
    private val qrCodes = LinkedHashMap<String, Int?>()
    private val devices = LinkedHashMap<String, String>()
    private val clips = ConcurrentHashMap<String, ByteArray>()
    private val routes = ArrayList<Route>()
    private var nextUserId = 1000
    private var nextCommentId = 1

    private class UserState(val info: JsonObject) {
        val id: Int = info.int("user_id")!!
        val parentId: Int? = info.int("parent_id")
        val bookmarks = LinkedHashSet(info.ints("bookmarks"))
        val locked = LinkedHashSet(info.ints("locked"))
        var ageLimitId: Int? = info.int("limit_age_id")
        // product id -> {file_id, watch_length}; iteration order is oldest watched first
        val history = LinkedHashMap<Int, JsonObject>()
        val searchPicks = ArrayList<Int>()
        val likedUgc = HashSet(info.ints("liked_ugc"))
        // interactive product id -> file the user has reached
        val interactive = HashMap<Int, Int>()

        init {
            info.objs("watch_history").forEach { history[it.int("product_id")!!] = it.deepCopy() }
        }
    }

    private class HttpError(val status: Int, val code: String, message: String) : RuntimeException(message)

    private class Res(val status: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap())

    private class Req(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        private val exchange: HttpExchange,
        val body: ByteArray
    ) {
        val params = HashMap<String, String>()
        var user: UserState? = null

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun remote(): String = exchange.remoteAddress.address.hostAddress
        fun p(name: String): Int = params[name]?.toIntOrNull() ?: throw HttpError(404, "not_found", "Not found.")
        fun q(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default

        fun json(): JsonObject {
            val text = body.toString(Charsets.UTF_8).trim()
            if (text.isEmpty()) return JsonObject()
            return runCatching { JsonParser.parseString(text).asJsonObject }
                .getOrElse { throw HttpError(400, "bad_request", "Body is not a JSON object") }
        }

        /** A form field, or the same key of a JSON body, or a query parameter. */
        fun field(name: String): String? {
            val text = body.toString(Charsets.UTF_8)
            if (text.trimStart().startsWith("{")) json().str(name)?.let { return it }
            return parseQuery(text)[name] ?: query[name]
        }
    }

    private class Route(val method: String, pattern: String, val handler: (Req) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)") + "$")
    }

    init {
        data.objs("categories").forEach { categories[it.int("id")!!] = it }
        data.objs("products").forEach { p ->
            products[p.int("id")!!] = p
            p.objs("files").forEach { fileOwner[it.int("id")!!] = p.int("id")!! }
        }
        // 70 generated cards in "الفبا" (31), after data.json's products: a category longer than the app's first page (60).
        (5001..5070).forEach { id ->
            products[id] = jo("id" to id, "name" to "تمرین الفبا ${id - 5000}", "name_english" to "Alphabet drill ${id - 5000}", "product_type" to "Movie",
                "price" to 0, "approved_age" to 3, "avatar" to "{host}/img/p/$id.png?w=300&h=420", "category_ids" to listOf(3, 31))
        }
        data.objs("ugc").forEach { ugcs[it.int("id")!!] = it }
        data.objs("comments").forEach { comments.add(it); nextCommentId = maxOf(nextCommentId, it.int("id")!! + 1) }
        data.objs("interactive").forEach { interactive[it.int("file_id")!!] = it }
        data.objs("users").forEach { users[it.int("user_id")!!] = UserState(it); nextUserId = maxOf(nextUserId, it.int("user_id")!! + 1) }
        defineRoutes()
    }

    // region lifecycle and helpers for tests

    /** Starts on 127.0.0.1:[port] (0 = a free port) and returns the port. */
    fun start(port: Int = 0): Int {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.createContext("/") { handle(it) }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        url = "http://127.0.0.1:${s.address.port}"
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The one-time code last issued to [mobile] by mobile_login_step1, if not used yet. */
    fun lastCode(mobile: String): String? = synchronized(lock) { loginCodes[mobile] }

    /** The QR code last issued by qrcode/create/. */
    fun lastQrCode(): String? = synchronized(lock) { qrCodes.keys.lastOrNull() }

    /** Marks [code] as scanned by [userId] (default: data.json's default_user_id); false if unknown. */
    fun scanQrCode(code: String, userId: Int? = null): Boolean = synchronized(lock) {
        if (code !in qrCodes) return false
        qrCodes[code] = userId ?: data.int("default_user_id") ?: users.keys.first()
        println("[backend] QR code $code scanned by user ${qrCodes[code]}")
        true
    }

    /** A fresh "Token ..." value for [userId], as the login calls hand out. */
    fun issueToken(userId: Int): String = synchronized(lock) {
        require(userId in users) { "no user $userId" }
        val token = hex(20)
        tokens[token] = userId
        "Token $token"
    }

    // endregion

    // region HTTP plumbing

    private fun handle(ex: HttpExchange) {
        val res = try {
            val path = ex.requestURI.path.replace(Regex("/+"), "/").let { if (it.length > 1) it.trimEnd('/') else it }
            val req = Req(ex.requestMethod.uppercase(), path, parseQuery(ex.requestURI.rawQuery), ex, ex.requestBody.readBytes())
            requestLog.add("${req.method} ${ex.requestURI}")
            if (verbose) println("[backend] ${req.method} ${ex.requestURI}")
            if (path in failingPaths) throw HttpError(500, "server_error", "Failing on purpose.")
            media(req, ex.requestHeaders.getFirst("Range")) ?: synchronized(lock) { dispatch(req) }
        } catch (e: HttpError) {
            error(e.status, e.code, e.message ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            error(500, "server_error", e.toString())
        }
        try {
            ex.responseHeaders.add("Content-Type", res.type)
            res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            if (ex.requestMethod.equals("HEAD", true) || res.body.isEmpty()) {
                ex.sendResponseHeaders(res.status, -1)
            } else {
                ex.sendResponseHeaders(res.status, res.body.size.toLong())
                ex.responseBody.write(res.body)
            }
        } finally {
            ex.close()
        }
    }

    private fun dispatch(req: Req): Res {
        req.user = userOf(req)
        var pathMatched = false
        for (route in routes) {
            val m = route.regex.matchEntire(req.path) ?: continue
            pathMatched = true
            if (route.method != req.method) continue
            route.names.forEachIndexed { i, n -> req.params[n] = URLDecoder.decode(m.groupValues[i + 1], "UTF-8") }
            return when (val out = route.handler(req)) {
                is Res -> out
                is JsonElement -> json(out)
                else -> json(jo("status" to "ok"))
            }
        }
        if (req.method == "GET") customVideoLinks(req)?.let { return json(it) }
        if (pathMatched) throw HttpError(405, "method_not_allowed", "Method \"${req.method}\" not allowed.")
        throw HttpError(404, "not_found", "Not found.")
    }

    private fun json(element: JsonElement, status: Int = 200): Res {
        val text = gson.toJson(element).replace("{host}", publicBaseUrl ?: url)
        return Res(status, "application/json; charset=utf-8", text.toByteArray(Charsets.UTF_8))
    }

    private fun error(status: Int, code: String, message: String) =
        json(jo("error" to code, "message" to message, "detail" to message), status)

    private fun get(pattern: String, handler: (Req) -> Any?) = routes.add(Route("GET", pattern, handler))
    private fun post(pattern: String, handler: (Req) -> Any?) = routes.add(Route("POST", pattern, handler))
    private fun delete(pattern: String, handler: (Req) -> Any?) = routes.add(Route("DELETE", pattern, handler))

    /** The user whose token is in the Authorization header ("Token x", "Bearer x" or "x"). */
    private fun userOf(req: Req): UserState? {
        var value = req.header("Authorization")?.trim() ?: return null
        while (true) {
            val prefix = listOf("Token ", "Bearer ", "JWT ").firstOrNull { value.startsWith(it, ignoreCase = true) } ?: break
            value = value.substring(prefix.length).trim()
        }
        return tokens[value]?.let { users[it] }
    }

    private fun needUser(req: Req): UserState =
        req.user ?: throw HttpError(401, "not_authenticated", "Authentication credentials were not provided.")

    // endregion

    // region routes

    private fun defineRoutes() {
        // auth
        post("/mobile_login_step1/8") { req ->
            val mobile = normalizeMobile(req.json().str("mobile"))
                ?: throw HttpError(400, "invalid_mobile", "The mobile number is not valid")
            val code = (10000 + random.nextInt(90000)).toString()
            loginCodes[mobile] = code
            println("[backend] login code for $mobile: $code")
            jo("message" to "Verification code sent", "mobile" to mobile,
                "is_first_login" to (users.values.none { it.info.str("mobile") == mobile }))
        }
        post("/mobile_login_step2/8") { req ->
            val body = req.json()
            val mobile = normalizeMobile(body.str("mobile"))
            val code = body.str("verification_code")?.trim()
            if (mobile == null || code.isNullOrEmpty() || loginCodes[mobile] != code) {
                throw HttpError(400, "invalid_code", "The verification code is not valid")
            }
            loginCodes.remove(mobile)
            val existing = users.values.firstOrNull { it.info.str("mobile") == mobile }
            val user = existing ?: UserState(jo("user_id" to nextUserId++, "mobile" to mobile, "email" to "", "nickname" to "",
                "is_parent" to false, "limit_age_id" to 1)).also { users[it.id] = it }
            loginResponse(user, firstLogin = existing == null)
        }
        post("/qrcode/create") { _ ->
            val code = hex(4).uppercase()
            qrCodes[code] = null
            println("[backend] QR code issued: $code (scan it: POST ${publicBaseUrl ?: url}/stub/qrcode/$code/scan)")
            jo("qrcode" to jo("qrcode" to code))
        }
        get("/qrcode/check/{code}") { req ->
            val code = req.params["code"]!!
            if (code !in qrCodes) throw HttpError(404, "unknown", "Unknown QR code")
            val userId = qrCodes[code] ?: throw HttpError(404, "pending", "The QR code has not been scanned yet")
            qrCodes.remove(code)
            jo("access" to newToken(userId), "refresh" to hex(20))
        }
        post("/stub/qrcode/{code}/scan") { req ->
            val userId = req.user?.id ?: req.query["user_id"]?.toIntOrNull()
                ?: req.query["mobile"]?.let { m -> users.values.firstOrNull { it.info.str("mobile") == m }?.id }
            if (!scanQrCode(req.params["code"]!!, userId)) throw HttpError(404, "unknown", "Unknown QR code")
            jo("scanned" to true, "user_id" to qrCodes[req.params["code"]!!])
        }
        get("/stub/login-code") { req ->
            val mobile = normalizeMobile(req.query["mobile"]) ?: throw HttpError(400, "invalid_mobile", "mobile is required")
            jo("mobile" to mobile, "code" to (loginCodes[mobile] ?: throw HttpError(404, "not_found", "No code for $mobile")))
        }
        post("/login-huma") { req ->
            val userId = req.json().str("token")?.let { data.obj("huma_tokens")?.int(it) }
                ?: throw HttpError(401, "invalid_token", "The token is not valid")
            loginResponse(users[userId]!!, firstLogin = false)
        }
        post("/api/v3/get-dg-id") { req ->
            val body = req.json()
            val device = body.str("device_id") ?: body.str("device_uuid") ?: hex(8)
            jo("dg_id" to devices.getOrPut(device) { "DG" + hex(8).uppercase() })
        }

        // home, products, categories
        get("/api/v3/home/8") { req ->
            val limit = req.q("limit", 10).coerceIn(1, 100)
            val page = req.q("page", 1).coerceAtLeast(1)
            val categoryId = req.q("category_id", 0)
            val rows = homeRows.filter { (it.int("category_id") ?: 0) == categoryId }
            val maxAge = maxAge(req.user, req.q("limit_age", 0))
            fun pageUrl(n: Int) = "{host}/api/v3/home/8/?category_id=$categoryId&limit=$limit&page=$n"
            jo(
                "count" to rows.size,
                "next" to if (page * limit < rows.size) pageUrl(page + 1) else null,
                "previous" to if (page > 1) pageUrl(page - 1) else null,
                "results" to rows.drop((page - 1) * limit).take(limit).map { homeRow(it, rows.indexOf(it) + 1, req.user, maxAge) }
            )
        }
        get("/api/v3/product/{id}") { req ->
            val product = product(req.p("id"))
            if (req.user?.locked?.contains(req.p("id")) == true) {
                throw HttpError(423, "locked", "This product is locked by parental control")
            }
            productJson(product, req.user)
        }
        get("/api/v3/related-products-elk/{id}") { req ->
            val product = product(req.p("id"))
            val maxAge = maxAge(req.user, 0)
            val related = product.ints("related_ids").mapNotNull { products[it] }.ifEmpty {
                val cats = product.ints("category_ids").toSet()
                products.values.filter { it !== product && it.ints("category_ids").any { c -> c in cats } }
            }
            je(related.filter { visible(it, maxAge) }.map { productJson(it, req.user) })
        }
        get("/api/v3/categories/{id}") { req ->
            val id = req.p("id")
            if (id != 0 && id !in categories) throw HttpError(404, "not_found", "No category $id")
            je(children(id).map { categoryJson(it, withChildren = true) })
        }
        get("/api/v3/product-list/{id}") { req ->
            val id = req.p("id")
            if (id != 0 && id !in categories) throw HttpError(404, "not_found", "No category $id")
            val maxAge = maxAge(req.user, 0)
            val list = products.values.filter { (id == 0 || inCategory(it, id)) && visible(it, maxAge) }
            je(list.drop(req.q("offset", 0)).take(req.q("limit", 20)).map { productJson(it, req.user) })
        }
        get("/user/recommend_av") { req ->
            val user = req.user
            val maxAge = maxAge(user, 0)
            val watched = user?.history?.keys.orEmpty()
            val liked = watched.flatMap { products[it]?.ints("category_ids").orEmpty() }.toSet()
            val list = products.values.filter { visible(it, maxAge) && it.int("id") !in watched }
                .sortedWith(compareByDescending<JsonObject> { p -> p.ints("category_ids").count { it in liked } }
                    .thenByDescending { it.int("total_view") ?: 0 })
            je(list.take(10).map { productJson(it, user) })
        }

        // interactive
        get("/interactive-details/{id}") { req ->
            val user = needUser(req)
            val fileId = req.p("id")
            val node = interactive[fileId] ?: throw HttpError(404, "not_found", "No interactive file $fileId")
            val productId = node.int("product_id")!!
            if (req.query["start_over"].toBoolean()) user.interactive.remove(productId)
            val current = user.interactive[productId]
            jo(
                "file_id" to fileId,
                "product_id" to productId,
                "first_file_id" to interactive.values.first { it.int("product_id") == productId }.int("file_id"),
                "current_file_id" to (current ?: fileId),
                "is_played_before" to (current != null && current != fileId),
                "loopback_time" to node.int("loopback_time"),
                "actions" to node.objs("actions").map { jo("id" to it.int("id"), "option_title" to it.str("option_title")) }
            )
        }
        post("/interactive-submit/{id}") { req ->
            val user = needUser(req)
            val fileId = req.p("id")
            val node = interactive[fileId] ?: throw HttpError(404, "not_found", "No interactive file $fileId")
            val actionId = req.field("interactive_id")?.toIntOrNull()
            val action = node.objs("actions").firstOrNull { it.int("id") == actionId }
                ?: throw HttpError(400, "invalid_action", "No action $actionId on file $fileId")
            val state = action.int("game_state") ?: 1
            val next = action.int("next_file_id")
            val productId = node.int("product_id")!!
            if (state == 1 && next != null) user.interactive[productId] = next else user.interactive.remove(productId)
            jo("game_state" to state, "next_file_id" to next)
        }

        // user lists
        get("/api/v3/bookmarks") { req -> je(needUser(req).bookmarks.reversed().mapNotNull { products[it] }.map { productJson(it, req.user) }) }
        post("/api/v3/bookmarks/{id}") { req ->
            val user = needUser(req)
            product(req.p("id"))
            user.bookmarks.remove(req.p("id"))
            user.bookmarks.add(req.p("id"))
            null
        }
        delete("/api/v3/bookmarks/{id}") { req -> needUser(req).bookmarks.remove(product(req.p("id")).int("id")); null }
        get("/user/watched_history") { req ->
            val user = needUser(req)
            val limit = req.q("limit", 10).coerceAtLeast(1)
            val offset = req.q("offset", 0).coerceAtLeast(0)
            val all = user.history.keys.reversed().mapNotNull { products[it] }
            fun pageUrl(o: Int) = "{host}/user/watched_history?limit=$limit&offset=$o"
            jo(
                "count" to all.size,
                "next" to if (offset + limit < all.size) pageUrl(offset + limit) else null,
                "previous" to if (offset > 0) pageUrl(maxOf(0, offset - limit)) else null,
                "results" to all.drop(offset).take(limit).map { productJson(it, user) }
            )
        }
        get("/get_lock_product") { req -> je(needUser(req).locked.mapNotNull { products[it] }.map { productJson(it, req.user) }) }
        post("/update_lock_product/{id}") { req -> needUser(req).locked.add(product(req.p("id")).int("id")!!); null }
        delete("/update_lock_product/{id}") { req -> needUser(req).locked.remove(product(req.p("id")).int("id")); null }

        // search
        post("/search/8") { req ->
            val body = req.json()
            val tag = body.str("tag").orEmpty().trim()
            val category = body.int("category") ?: 0
            val offset = (body.int("offset") ?: 0).coerceAtLeast(0)
            val maxAge = maxAge(req.user, 0)
            val found = products.values.filter {
                visible(it, maxAge) && (category == 0 || inCategory(it, category)) && matches(it, tag)
            }
            val cats = if (offset == 0 && tag.isNotEmpty()) categories.values.filter { it.str("title").orEmpty().contains(tag, true) } else emptyList()
            jo(
                "products" to found.drop(offset).take((body.int("limit") ?: 24).coerceAtLeast(1)).map { productJson(it, req.user) },
                "categories" to cats.map { categoryJson(it, withChildren = false) }
            )
        }
        get("/weekly-top-searches") { req ->
            val picked = searchResponses.groupingBy { it.int("product_id") }.eachCount()
            val ids = (picked.entries.sortedByDescending { it.value }.mapNotNull { it.key } + data.ints("top_search_ids")).distinct()
            val maxAge = maxAge(req.user, 0)
            jo("products" to ids.mapNotNull { products[it] }.filter { visible(it, maxAge) }.take(8).map { productJson(it, req.user) },
                "categories" to JsonArray())
        }
        get("/last-search-user") { req ->
            val user = needUser(req)
            jo("products" to user.searchPicks.reversed().distinct().mapNotNull { products[it] }.take(8).map { productJson(it, user) },
                "categories" to JsonArray())
        }
        post("/search-response") { req ->
            val productId = req.field("product_id")?.toIntOrNull() ?: throw HttpError(400, "bad_request", "product_id is required")
            product(productId)
            searchResponses.add(jo("product_id" to productId, "keyword" to req.field("keyword"),
                "position" to req.field("position")?.toIntOrNull(), "user_id" to req.user?.id, "time" to now()))
            req.user?.searchPicks?.add(productId)
            null
        }

        // comments
        get("/comment/{id}") { req ->
            val productId = product(req.p("id")).int("id")
            val list = comments.filter { it.int("product") == productId && !it.str("comment_text").isNullOrBlank() && it.bool("is_approved") != false }
                .sortedByDescending { it.str("date_added") }
            je(list.drop(req.q("offset", 0)).take(req.q("limit", 10)).map { c -> c.deepCopy().also { it.remove("user_id") } })
        }
        post("/comment/{id}") { req ->
            val user = needUser(req)
            val productId = product(req.p("id")).int("id")!!
            val body = req.json()
            val text = body.str("comment_text").orEmpty().trim()
            val score = body.int("score")
            if (score != null && score !in 1..5) throw HttpError(400, "invalid_score", "score must be 1 to 5")
            if (text.isEmpty() && score == null) throw HttpError(400, "empty_comment", "comment_text or score is required")
            // A rating alone replaces the user's earlier rating of the product.
            if (text.isEmpty()) comments.removeAll { it.int("product") == productId && it.int("user_id") == user.id && it.str("comment_text").isNullOrEmpty() }
            comments.add(jo(
                "id" to nextCommentId++, "product" to productId, "user_id" to user.id,
                "user" to (user.info.str("nickname")?.ifEmpty { null } ?: user.info.str("mobile")),
                "user_avatar" to user.info.str("avatar"), "comment_text" to text, "score" to score,
                "likes" to 0, "dislikes" to 0, "date_added" to now(), "is_approved" to true,
                "product_name" to products[productId]!!.str("name"), "comment_reply" to JsonArray()
            ))
            jo("message" to "Your comment was saved")
        }

        // logs
        post("/api/v3/avfile-logger/{id}") { req ->
            val fileId = req.p("id")
            val body = req.json()
            avLogs.add(jo("file_id" to fileId, "user_id" to req.user?.id, "time" to now(), "body" to body))
            val productId = fileOwner[fileId]
            val user = req.user
            if (user != null && productId != null) {
                val position = body.int("watched_length") ?: 0
                user.history.remove(productId)
                user.history[productId] = jo("product_id" to productId, "file_id" to fileId, "watch_length" to position)
            }
            null
        }
        get("/api/event-logger") { req ->
            campaignLogs.add(jo("type" to "event", "time" to now(), "params" to req.query)); null
        }
        post("/api/watch-report") { req ->
            campaignLogs.add(jo("type" to "video", "time" to now(), "params" to parseQuery(req.body.toString(Charsets.UTF_8)))); null
        }
        post("/api/campaign-log/{id}") { req ->
            campaignLogs.add(jo("type" to "watch_time", "campaign_id" to req.params["id"], "time" to now(), "body" to req.json())); null
        }

        // info
        get("/ip-info") { req -> jo("ip" to req.remote(), "country" to jo("name" to countryName(), "code" to countryCode)) }
        get("/json") { req ->
            jo("status" to "success", "query" to req.remote(), "country" to countryName(),
                "countryCode" to countryCode, "country_code" to countryCode)
        }
        get("/server-time") { _ -> jo("server_time" to now()) }
        get("/api/v3/configs/8/{operator}") { _ -> data.obj("config")?.deepCopy() ?: JsonObject() }

        // fun (UGC)
        get("/ugc/list") { req ->
            val (items, next) = ugcPage(req.q("page", 1).coerceAtLeast(1), req.user)
            jo("count" to ugcs.size, "results" to items, "next" to next)
        }
        post("/api/v1/ugc/{id}/like") { req ->
            val user = needUser(req)
            val ugc = ugcs[req.p("id")] ?: throw HttpError(404, "not_found", "No UGC ${req.p("id")}")
            if (user.likedUgc.add(req.p("id"))) ugc.addProperty("total_likes", (ugc.int("total_likes") ?: 0) + 1)
            null
        }
        delete("/api/v1/ugc/{id}/like") { req ->
            val user = needUser(req)
            val ugc = ugcs[req.p("id")] ?: throw HttpError(404, "not_found", "No UGC ${req.p("id")}")
            if (user.likedUgc.remove(req.p("id"))) ugc.addProperty("total_likes", maxOf(0, (ugc.int("total_likes") ?: 0) - 1))
            null
        }

        // account
        get("/profile") { req ->
            val user = needUser(req)
            val i = user.info
            jo("user_id" to user.id, "email" to i.str("email"), "nickname" to i.str("nickname"), "mobile" to i.str("mobile"),
                "avatar" to i.str("avatar"), "is_parent" to (i.bool("is_parent") ?: false), "gender" to i.str("gender"),
                "date_of_birth" to i.str("date_of_birth"), "isp_data" to ispOf(user, custom = true))
        }
        get("/api/v3/user-active-subs") { req ->
            val user = needUser(req)
            jo("active_subs" to activeSubs(user).map { s -> s.deepCopy().also { it.addProperty("server_time", now()) } },
                "isp" to ispOf(user, custom = false))
        }
        get("/get-children-list") { req ->
            val user = needUser(req)
            je(users.values.filter { it.parentId == user.id }.map { c ->
                jo("id" to c.id, "nickname" to c.info.str("nickname"), "avatar" to c.info.str("avatar"),
                    "date_of_birth" to c.info.str("date_of_birth"), "gender" to c.info.str("gender"),
                    "is_active" to (c.info.bool("is_active") ?: true), "limit_age_id" to (c.ageLimitId ?: -1))
            })
        }
        get("/get-token-user") { req ->
            val parent = needUser(req)
            val child = req.query["user_id"]?.toIntOrNull()?.let { users[it] }
            if (child == null || (child.parentId != parent.id && child.id != parent.id)) {
                throw HttpError(403, "forbidden", "This user is not one of your children")
            }
            jo("user_id" to child.id, "token" to newToken(child.id), "refresh_token" to hex(20))
        }
        get("/user/user_limit_age") { req ->
            val user = needUser(req)
            je(ageLimits.map { jo("id" to it.int("id"), "title" to it.str("title"), "logo" to it.str("logo"), "is_set" to (it.int("id") == user.ageLimitId)) })
        }
        post("/user/user_limit_age/{id}") { req ->
            val user = needUser(req)
            val id = req.p("id")
            if (ageLimits.none { it.int("id") == id }) throw HttpError(404, "not_found", "No age limit $id")
            user.ageLimitId = id
            null
        }
    }

    // endregion

    // region JSON building

    private fun loginResponse(user: UserState, firstLogin: Boolean) = jo(
        "user_id" to user.id, "nickname" to user.info.str("nickname"), "token" to newToken(user.id),
        "refresh_token" to hex(20), "is_first_login" to firstLogin, "is_parent" to (user.info.bool("is_parent") ?: false),
        "message" to "Logged in", "mobile" to user.info.str("mobile")
    )

    private fun newToken(userId: Int): String {
        val token = hex(20)
        tokens[token] = userId
        return "Token $token"
    }

    private fun product(id: Int): JsonObject = products[id] ?: throw HttpError(404, "not_found", "No product $id")

    private fun productJson(p: JsonObject, user: UserState?): JsonObject {
        val id = p.int("id")!!
        val out = JsonObject()
        p.entrySet().filter { it.key != "category_ids" && it.key != "related_ids" }.forEach { out.add(it.key, it.value.deepCopy()) }
        out.add("avatar", avatar(p.str("avatar")))
        out.add("feature_avatar", avatar(p.str("feature_avatar")))
        val cats = p.ints("category_ids").mapNotNull { categories[it] }
        out.add("categories", je(cats.map { categoryJson(it, withChildren = false) }))
        out.add("root_categories", je(cats.map { root(it) }.distinct().map { categoryJson(it, withChildren = false) }))
        val subscribed = activeSubs(user).isNotEmpty()
        val open = (p.int("price") ?: 0) == 0 || subscribed
        val watched = user?.history?.get(id)
        val isp = user?.let { ispOf(it, custom = false) }
        out.add("files", je(p.objs("files").map { f ->
            f.deepCopy().also { o ->
                o.add("avatar", avatar(f.str("avatar")))
                o.add("feature_avatar", avatar(f.str("feature_avatar")))
                if (!open) o.addProperty("file", "")
                o.addProperty("product_id", id)
                o.addProperty("watch_length", if (watched?.int("file_id") == f.int("id")) watched?.int("watch_length") ?: 0 else 0)
                if (isp != null) o.add("isp", isp)
            }
        }))
        out.addProperty("file_id", p.objs("files").lastOrNull()?.int("id"))
        out.addProperty("has_sub", subscribed)
        out.addProperty("is_bookmarked", user?.bookmarks?.contains(id) ?: false)
        val scores = comments.filter { it.int("product") == id }.mapNotNull { it.int("score") }
        out.add("comments_summery", je(scores.groupingBy { it }.eachCount().entries.sortedByDescending { it.key }
            .map { jo("score" to it.key, "count" to it.value) }))
        val files = p.objs("files").mapNotNull { it.int("id") }.toSet()
        out.addProperty("total_view", (p.int("total_view") ?: 0) + avLogs.count { it.int("file_id") in files })
        if (isp != null) out.add("isp", isp)
        return out
    }

    private fun avatar(link: String?): JsonElement =
        if (link == null) JsonNull.INSTANCE else jo("xxhdpi" to link, "xhdpi" to link, "hdpi" to link, "mdpi" to link)

    private fun categoryJson(c: JsonObject, withChildren: Boolean): JsonObject {
        val out = c.deepCopy()
        out.add("avatars", avatar(c.str("avatars")))
        out.addProperty("avatar", c.str("avatars"))
        out.add("feature_avatar", avatar(c.str("feature_avatar")))
        if (withChildren) out.add("childs", je(children(c.int("id")!!).map { categoryJson(it, withChildren = true) }))
        return out
    }

    private fun children(id: Int) = categories.values.filter { (it.int("parent") ?: 0) == id }.sortedBy { it.int("position") ?: 0 }

    private fun root(c: JsonObject): JsonObject = c.int("parent")?.let { categories[it] }?.let { root(it) } ?: c

    private fun inCategory(p: JsonObject, categoryId: Int): Boolean = p.ints("category_ids").any { id ->
        generateSequence(categories[id]) { c -> c.int("parent")?.let { categories[it] } }.any { it.int("id") == categoryId }
    }

    private fun matches(p: JsonObject, tag: String): Boolean = tag.isEmpty() ||
        listOfNotNull(p.str("name"), p.str("name_english")).any { it.contains(tag, ignoreCase = true) } ||
        p.getAsJsonArray("tags")?.any { it.asString.contains(tag, ignoreCase = true) } == true

    private fun homeRow(row: JsonObject, position: Int, user: UserState?, maxAge: Int?): JsonObject {
        val out = JsonObject()
        row.entrySet().filter { it.key !in setOf("product_ids", "category_ids", "ugc", "category_id") }.forEach { out.add(it.key, it.value.deepCopy()) }
        if (!out.has("position")) out.addProperty("position", position)
        if (!out.has("row_number")) out.addProperty("row_number", position)
        if (row.has("product_ids")) {
            out.add("products", je(row.ints("product_ids").mapNotNull { products[it] }.filter { visible(it, maxAge) }.map { productJson(it, user) }))
        }
        if (row.has("category_ids")) out.add("categories", je(row.ints("category_ids").mapNotNull { categories[it] }.map { categoryJson(it, withChildren = false) }))
        if (row.bool("ugc") == true) {
            val (items, next) = ugcPage(1, user)
            out.add("ugc_list", items)
            next?.let { out.addProperty("next", it) }
        }
        return out
    }

    private fun ugcPage(page: Int, user: UserState?): Pair<JsonArray, String?> {
        val size = (data.int("ugc_page_size") ?: 3).coerceAtLeast(1)
        val all = ugcs.values.sortedBy { it.int("priority") ?: 0 }
        val items = JsonArray()
        all.drop((page - 1) * size).take(size).forEach { u ->
            items.add(u.deepCopy().also { it.addProperty("liked", user?.likedUgc?.contains(u.int("id")) ?: false) })
        }
        return items to if (page * size < all.size) "{host}/ugc/list/?page=${page + 1}" else null
    }

    private fun customVideoLinks(req: Req): JsonElement? {
        val entry = data.objs("custom_video_links").firstOrNull { e ->
            val path = e.str("path").orEmpty().trimEnd('/').ifEmpty { "/" }
            val param = e.str("param")
            path == req.path && (param == null || req.query[param] == e.str("value"))
        } ?: return null
        return entry.getAsJsonArray("links")?.deepCopy() ?: JsonArray()
    }

    private fun maxAge(user: UserState?, limitAge: Int): Int? {
        val own = user?.ageLimitId?.let { id -> ageLimits.firstOrNull { it.int("id") == id }?.int("max_age") }?.takeIf { it > 0 }
        return listOfNotNull(own, limitAge.takeIf { it > 0 }).minOrNull()
    }

    private fun visible(p: JsonObject, maxAge: Int?) = maxAge == null || (p.int("approved_age") ?: 0) <= maxAge

    /** Subscriptions not expired yet; a child uses its parent's. */
    private fun activeSubs(user: UserState?): List<JsonObject> {
        val owner = user?.parentId?.let { users[it] } ?: user ?: return emptyList()
        val now = LocalDateTime.now()
        return owner.info.objs("subscriptions").filter { s -> s.str("expire_time")?.let { LocalDateTime.parse(it) > now } == true }
    }

    private fun ispOf(user: UserState, custom: Boolean): JsonObject? {
        val isp = (user.parentId?.let { users[it] } ?: user).info.obj("isp_data") ?: return null
        return isp.deepCopy().also { if (!custom) it.remove("net_name_custom") }
    }

    private fun countryName() = if (countryCode == data.obj("ip_info")?.str("country_code")) data.obj("ip_info")?.str("country_name") ?: countryCode else countryCode

    // endregion

    // region media: images, clips, subtitles, web pages

    private fun media(req: Req, range: String?): Res? {
        if (req.method != "GET" && req.method != "HEAD") return null
        val path = req.path
        val seed = path.hashCode()
        return when {
            path.startsWith("/img/") -> {
                val w = req.q("w", 160).coerceIn(1, 1920)
                val h = req.q("h", 90).coerceIn(1, 1080)
                Res(200, "image/png", clips.getOrPut("png:$path:$w:$h") { StubMedia.png(w, h, seed) })
            }
            path.startsWith("/media/") -> {
                val seconds = req.q("d", 4).coerceIn(1, 120)
                ranged(clips.getOrPut("mp4:$seed:$seconds") { StubMedia.mp4(seconds, seed) }, "video/mp4", range)
            }
            path.startsWith("/subs/") ->
                Res(200, "text/vtt; charset=utf-8", StubMedia.vtt(req.q("d", 6).coerceIn(1, 600), "زیرنویس"))
            path.startsWith("/web/") -> Res(200, "text/html; charset=utf-8",
                "<!doctype html><html><head><meta charset=\"utf-8\"><title>$path</title></head><body><h1>$path</h1></body></html>".toByteArray())
            else -> null
        }
    }

    /** Serves [bytes] whole, or the part a "Range: bytes=a-b" header asks for. */
    private fun ranged(bytes: ByteArray, type: String, range: String?): Res {
        val base = mapOf("Accept-Ranges" to "bytes")
        val m = range?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) } ?: return Res(200, type, bytes, base)
        val (a, b) = m.destructured
        val start: Int
        val end: Int
        if (a.isEmpty()) {
            start = maxOf(0, bytes.size - (b.toIntOrNull() ?: 0))
            end = bytes.size - 1
        } else {
            start = a.toLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            end = minOf(bytes.size - 1, b.toLongOrNull()?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt() ?: (bytes.size - 1))
        }
        if (start >= bytes.size || start > end) {
            return Res(416, type, ByteArray(0), base + ("Content-Range" to "bytes */${bytes.size}"))
        }
        return Res(206, type, bytes.copyOfRange(start, end + 1), base + ("Content-Range" to "bytes $start-$end/${bytes.size}"))
    }

    // endregion

    private fun hex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
}

private fun normalizeMobile(raw: String?): String? {
    val digits = raw?.trim()?.map { c ->
        when (c) {
            in '۰'..'۹' -> '0' + (c - '۰')
            in '٠'..'٩' -> '0' + (c - '٠')
            else -> c
        }
    }?.joinToString("")?.replace(" ", "") ?: return null
    return digits.takeIf { Regex("\\+?\\d{10,13}").matches(it) }
}

private fun parseQuery(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) return emptyMap()
    return raw.split('&').filter { it.isNotEmpty() }.associate { part ->
        val i = part.indexOf('=')
        val key = if (i < 0) part else part.substring(0, i)
        val value = if (i < 0) "" else part.substring(i + 1)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }
}

private fun jo(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, je(v)) } }

private fun je(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), je(v)) } }
    is Iterable<*> -> JsonArray().apply { value.forEach { add(je(it)) } }
    else -> JsonPrimitive(value.toString())
}

private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }
private fun JsonObject.int(key: String): Int? = value(key)?.let { v -> runCatching { v.asInt }.getOrNull() }
private fun JsonObject.str(key: String): String? = value(key)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
private fun JsonObject.bool(key: String): Boolean? = value(key)?.let { runCatching { it.asBoolean }.getOrNull() }
private fun JsonObject.obj(key: String): JsonObject? = value(key)?.takeIf { it.isJsonObject }?.asJsonObject
private fun JsonObject.ints(key: String): List<Int> = value(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { runCatching { it.asInt }.getOrNull() } ?: emptyList()
private fun JsonObject.objs(key: String): List<JsonObject> = value(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

/** Starts the stand-in on the port in args[0] (default 8080) and prints its url. */
fun main(args: Array<String>) {
    val server = BackendServer()
    server.verbose = true
    server.start(args.getOrNull(0)?.toIntOrNull() ?: 8080)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Backend stand-in listening on ${server.url}")
}
