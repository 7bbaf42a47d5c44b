package com.tortavo.owner.data.api

import com.tortavo.owner.data.model.DashboardResponse
import com.tortavo.owner.data.model.ItemListResponse
import com.tortavo.owner.data.model.ItemSummary
import com.tortavo.owner.data.model.LoginRequest
import com.tortavo.owner.data.model.LoginResponse
import com.tortavo.owner.data.model.OrderDetail
import com.tortavo.owner.data.model.OrderListResponse
import com.tortavo.owner.data.model.OwnerUser
import com.tortavo.owner.data.model.RestaurantStatusResponse
import com.tortavo.owner.data.model.UpdateItemAvailabilityRequest
import com.tortavo.owner.data.model.UpdateOrderStatusRequest
import com.tortavo.owner.data.model.UpdateRestaurantStatusRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TortavoApiService {
    @POST("api/owner/login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    @POST("api/owner/logout")
    suspend fun logout(): Response<Unit>

    @GET("api/owner/dashboard")
    suspend fun dashboard(): Response<DashboardResponse>

    @GET("api/owner/orders")
    suspend fun orders(
        @Query("status") status: String,
        @Query("search") search: String?,
        @Query("page") page: Int
    ): Response<OrderListResponse>

    @GET("api/owner/orders/{id}")
    suspend fun orderDetails(@Path("id") id: Int): Response<OrderDetail>

    @POST("api/owner/orders/{id}/status")
    suspend fun updateOrderStatus(@Path("id") id: Int, @Body body: UpdateOrderStatusRequest): Response<OrderDetail>

    @GET("api/owner/restaurant/status")
    suspend fun restaurantStatus(): Response<RestaurantStatusResponse>

    @POST("api/owner/restaurant/status")
    suspend fun updateRestaurantStatus(@Body body: UpdateRestaurantStatusRequest): Response<RestaurantStatusResponse>

    @GET("api/owner/items")
    suspend fun items(@Query("search") search: String?, @Query("page") page: Int): Response<ItemListResponse>

    @POST("api/owner/items/{itemId}/availability")
    suspend fun updateItemAvailability(
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemAvailabilityRequest
    ): Response<ItemSummary>

    @GET("api/owner/me")
    suspend fun me(): Response<OwnerUser>
}
