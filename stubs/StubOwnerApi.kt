/*
 * Every request goes through handle, which reads the JSON body into a map, decodes the query
 * string, strips the Bearer prefix and the /api/owner/ path prefix, and then calls route while
 * holding the object's lock. start and revokeAllTokens hold the same lock, so the shared order,
 * item, token and online state is never changed by two calls at once. route lets only POST login
 * through without a known token, then matches on method and path segments. List answers go through
 * page, which slices 20 rows per page and reports last_page as at least 1. Every answer, errors
 * included, goes back as JSON with the status code that route chose.
 */
package com.tortavo.owner.stubs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID

/**
 * STAND-IN for the restaurant owner REST API, which can't be had here. A small working server on
 * this machine's loopback, with in-memory state: one owner, orders of every status and of two
 * serving methods, a few menu items. It checks bearer tokens (401 without a valid one), answers a
 * bad login with a Laravel-style 422, and keeps status, availability and online changes.
 * start() runs it inside the calling JVM and points the app at it through the property api.base.url.
 */
object StubOwnerApi {
    const val EMAIL = "owner@tortavo.test"
    const val PASSWORD = "secret123"
    private const val PER_PAGE = 20
    private val gson = Gson()
    private val mapType = object : TypeToken<Map<String, Any?>>() {}.type
    private val statuses = listOf("pending", "received", "preparing", "ready_to_pick_up", "picked_up", "completed", "cancelled")
    private var server: HttpServer? = null

    private val owner = mapOf("id" to 1, "name" to "Maria Rossi", "email" to EMAIL, "username" to "maria", "is_staff" to false)
    private val tokens = mutableSetOf<String>()
    private var online = true
    private var closedMessage: String? = null
    private val orders = listOf(
        order(1, "Ana Lima", "pending", "home_delivery", 24.50),
        order(2, "Ben Carter", "pending", "takeaway", 12.00),
        order(3, "Chloe Martin", "pending", "takeaway", 18.75),
        order(4, "Dev Patel", "received", "takeaway", 9.90),
        order(5, "Eva Novak", "preparing", "home_delivery", 31.20),
        order(6, "Felix Braun", "ready_to_pick_up", "home_delivery", 27.00),
        order(7, "Grace Kim", "ready_to_pick_up", "takeaway", 15.40),
        order(8, "Hugo Silva", "picked_up", "home_delivery", 22.10),
        order(9, "Iris Wong", "completed", "takeaway", 40.00),
        order(10, "Jon Berg", "cancelled", "home_delivery", 11.30)
    )
    private val items = listOf(
        item(1, "Margherita Pizza", 8.50, 1),
        item(2, "Pepperoni Pizza", 10.00, 1),
        item(3, "Caesar Salad", 7.00, 0),
        item(4, "Tiramisu", 5.50, 1)
    )

    private fun order(id: Int, customer: String, status: String, method: String, total: Double) = mutableMapOf<String, Any?>(
        "id" to id, "order_number" to "TV-${1000 + id}", "customer_name" to customer,
        "customer_phone" to "+1 555 01$id", "address" to if (method == "home_delivery") "$id Harbour Street" else null,
        "total" to total, "shipping_charge" to if (method == "home_delivery") 2.5 else 0.0, "tax" to total * 0.1,
        "currency_symbol" to "$", "method" to method, "serving_method" to method, "order_status" to status,
        "payment_status" to "paid", "created_at" to "${LocalDate.now()}T12:${10 + id}:00"
    )

    private fun item(id: Int, name: String, price: Double, status: Int) =
        mutableMapOf<String, Any?>("id" to id, "name" to name, "price" to price, "currency_symbol" to "$", "status" to status)

    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange -> handle(exchange) }
            it.start()
            server = it
        }
        val url = "http://127.0.0.1:${running.address.port}/"
        System.setProperty("api.base.url", url)
        return url
    }

    /** Takes back every token, as the server does when it revokes sessions. */
    @Synchronized
    fun revokeAllTokens() = tokens.clear()

    private fun handle(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes().decodeToString()
        val body: Map<String, Any?> = if (raw.isBlank()) emptyMap() else gson.fromJson(raw, mapType)
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val path = exchange.requestURI.path.removePrefix("/api/owner/")
        val (code, answer) = synchronized(this) { route(exchange.requestMethod, path, query, body, token) }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: Map<String, Any?>, token: String?): Pair<Int, Any?> {
        if (method == "POST" && path == "login") return login(body)
        if (token !in tokens) return 401 to mapOf("message" to "Unauthenticated.")
        val parts = path.split("/")
        val id = parts.getOrNull(1)?.toIntOrNull()
        return when {
            method == "POST" && path == "logout" -> 200 to mapOf("message" to "Logged out.").also { tokens.remove(token) }
            method == "GET" && path == "me" -> 200 to owner
            method == "GET" && path == "dashboard" -> 200 to mapOf("is_online" to online, "today" to today())
            path == "restaurant/status" -> {
                if (method == "POST") {
                    online = (body["order_close"] as? Number)?.toInt() == 0
                    closedMessage = body["order_close_message"] as? String
                }
                200 to mapOf("is_online" to online, "closed_message" to closedMessage)
            }
            method == "GET" && path == "orders" -> 200 to page(orders.filter { order ->
                query["status"].isNullOrEmpty() || order["order_status"] == query["status"]
            }.filter { matches(it, query["search"], "order_number", "customer_name") }, query)
            method == "GET" && parts[0] == "items" && parts.size == 1 ->
                200 to page(items.filter { matches(it, query["search"], "name") }, query)
            parts[0] == "orders" && method == "GET" && parts.size == 2 -> orders.byId(id)?.let { 200 to it } ?: notFound
            parts[0] == "orders" && method == "POST" && parts.getOrNull(2) == "status" -> {
                val status = body["order_status"] as? String
                if (status !in statuses) return invalid("order_status", "The selected order status is invalid.")
                val order = orders.byId(id) ?: return notFound
                order["order_status"] = status
                200 to order
            }
            parts[0] == "items" && method == "POST" && parts.getOrNull(2) == "availability" -> {
                val status = (body["status"] as? Number)?.toInt()
                if (status != 0 && status != 1) return invalid("status", "The status field must be 0 or 1.")
                val item = items.byId(id) ?: return notFound
                item["status"] = status
                200 to item
            }
            else -> notFound
        }
    }

    private fun login(body: Map<String, Any?>): Pair<Int, Any?> {
        for (field in listOf("email", "password", "device_name")) {
            if ((body[field] as? String).isNullOrBlank()) {
                return invalid(field, "The ${field.replace('_', ' ')} field is required.")
            }
        }
        if (body["email"] != EMAIL || body["password"] != PASSWORD) {
            return invalid("email", "These credentials do not match our records.")
        }
        val token = UUID.randomUUID().toString()
        tokens += token
        return 200 to mapOf("token" to token, "user" to owner)
    }

    private fun invalid(field: String, message: String) = 422 to mapOf("message" to message, "errors" to mapOf(field to listOf(message)))

    private val notFound = 404 to mapOf("message" to "Not found.")

    private fun <T : Map<String, Any?>> List<T>.byId(id: Int?) = find { it["id"] == id }

    private fun matches(row: Map<String, Any?>, search: String?, vararg keys: String) =
        search.isNullOrBlank() || keys.any { (row[it] as? String)?.contains(search, ignoreCase = true) == true }

    private fun page(rows: List<Any?>, query: Map<String, String>): Map<String, Any?> {
        val page = query["page"]?.toIntOrNull() ?: 1
        return mapOf(
            "data" to rows.drop((page - 1) * PER_PAGE).take(PER_PAGE), "current_page" to page,
            "last_page" to maxOf(1, (rows.size + PER_PAGE - 1) / PER_PAGE), "total" to rows.size
        )
    }

    private fun today(): Map<String, Any?> {
        val todays = orders.filter { (it["created_at"] as String).startsWith(LocalDate.now().toString()) }
        val completed = todays.filter { it["order_status"] == "completed" }
        return mapOf(
            "orders_count" to todays.size, "pending_count" to todays.count { it["order_status"] == "pending" },
            "completed_count" to completed.size, "sales_total" to completed.sumOf { it["total"] as Double },
            "currency_symbol" to "$"
        )
    }
}
