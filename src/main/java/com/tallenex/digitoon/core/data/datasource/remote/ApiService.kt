/*
 * Declares the Retrofit endpoints as suspend functions, covering login by mobile or QR code, home
 * and product data, playback links and logs, user lists, search, bookmarks, locks, children, age
 * limits, profile, comments and campaign logging. Relative paths resolve against the client's base
 * URL, while absolute addresses and @Url arguments replace it. Each call suspends until the
 * response arrives, and a non-2xx status throws HttpException. Functions without a return type
 * discard the response body.
 */
package com.tallenex.digitoon.core.data.datasource.remote

import com.tallenex.digitoon.core.data.model.AgeLimit
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.CampaignWatchRequestModel
import com.tallenex.digitoon.core.data.model.Category
import com.tallenex.digitoon.core.data.model.Child
import com.tallenex.digitoon.core.data.model.Comment
import com.tallenex.digitoon.core.data.model.Config
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.DGId
import com.tallenex.digitoon.core.data.model.DGIdRequestModel
import com.tallenex.digitoon.core.data.model.GetUserTokenResponse
import com.tallenex.digitoon.core.data.model.Home
import com.tallenex.digitoon.core.data.model.HumaLoginRequest
import com.tallenex.digitoon.core.data.model.IPInfo
import com.tallenex.digitoon.core.data.model.InteractiveDetail
import com.tallenex.digitoon.core.data.model.InteractiveSubmitResult
import com.tallenex.digitoon.core.data.model.LoginResponse
import com.tallenex.digitoon.core.data.model.MobileLoginStepOneRequest
import com.tallenex.digitoon.core.data.model.MobileLoginStepTwoRequest
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.Profile
import com.tallenex.digitoon.core.data.model.QrCodeLoginResponse
import com.tallenex.digitoon.core.data.model.QrCodeRequest
import com.tallenex.digitoon.core.data.model.Search
import com.tallenex.digitoon.core.data.model.SearchResponse
import com.tallenex.digitoon.core.data.model.SendCommentRequest
import com.tallenex.digitoon.core.data.model.SendCommentResponse
import com.tallenex.digitoon.core.data.model.ServerTime
import com.tallenex.digitoon.core.data.model.Subscriptions
import com.tallenex.digitoon.core.data.model.UgcResponse
import com.tallenex.digitoon.core.data.model.UserIpInfo
import com.tallenex.digitoon.core.data.model.UserListsGetResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    //region auth

    @POST("mobile_login_step1/8")
    suspend fun mobileLoginStep1(
        @Body body: MobileLoginStepOneRequest
    ): LoginResponse

    /**
     * Returns the same LoginResponse type as mobileLoginStep1 and humaLogin, so all three logins
     * can share one response handling.
     */
    @POST("mobile_login_step2/8")
    suspend fun mobileLoginStep2(
        @Body body: MobileLoginStepTwoRequest
    ): LoginResponse

    /**
     * Sends a POST with no body, and the QrCodeRequest type is what comes back.
     */
    @POST("qrcode/create/")
    suspend fun qrCodeLoginStep1(): QrCodeRequest

    /**
     * Retrofit URL-encodes qrCode into the path, so a slash inside it becomes %2F instead of
     * adding a segment.
     */
    @GET("qrcode/check/{qrcode}/")
    suspend fun qrCodeLoginStep2(@Path("qrcode") qrCode: String): QrCodeLoginResponse

    //endregion

    //region Home && Details Page

    @GET("/api/v3/home/8/")
    suspend fun getHome(
        @Query("category_id") categoryId: Int = 0,
        @Query("limit_age") limitAge: Int = 0,
        @Query("limit") limit: Int = 10,
        @Query("page") page: Int = 1
    ): Home

    /**
     * entrySource goes out as the source query parameter and encodedPlatform as the DG-PLATFORM
     * header, both given by the caller on each call.
     */
    @GET("api/v3/product/{product_id}/")
    suspend fun getProductDetail(
        @Path("product_id") productId: Int,
        @Query("source") entrySource: String,
        @Header("DG-PLATFORM") encodedPlatform: String
    ): Product

    @GET("api/v3/related-products-elk/{product_id}/")
    suspend fun getRelatedProduct(
        @Path("product_id") productId: Int
    ): List<Product>

    /**
     * startOver is sent as the text true or false.
     */
    @GET("interactive-details/{file_id}/")
    suspend fun getInteractiveDetail(
        @Path("file_id") fileId: Int,
        @Query("start_over") startOver: Boolean
    ): InteractiveDetail

    @FormUrlEncoded
    @POST("interactive-submit/{file_id}/")
    suspend fun submitInteractiveAction(
        @Path("file_id") fileId: Int,
        @Field("interactive_id") actionId: Int
    ): InteractiveSubmitResult


    //region video links

    @GET
    suspend fun getVideoLink(@Url url: String, @QueryMap queries: Map<String, String>): List<CustomLink>

    /**
     * avlogFile is serialized by the converter as the request body for the file given in the path.
     */
    @POST("api/v3/avfile-logger/{file_id}/")
    suspend fun sendAvLog(
        @Path("file_id") fileId: Int,
        @Body avlogFile: AvlogFile
    )

    //endregion

    //region user lists

    @GET("user/recommend_av")
    suspend fun getRecommendationProduct(): List<Product>

    @GET("api/v3/bookmarks/")
    suspend fun getBookmarkedProducts(): List<Product>

    /**
     * Pages by offset: with limit 20, offset 40 asks for the third batch of 20.
     */
    @GET("user/watched_history")
    suspend fun getWatchedHistoryProducts(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): UserListsGetResponse

    @GET("get_lock_product/")
    suspend fun getLockedProducts(): List<Product>

    /**
     * The search terms travel in the request body of a POST, unlike the GET lists around it.
     */
    @POST("search/8")
    suspend fun search(
        @Body search: Search
    ): SearchResponse

    /**
     * Returns the same SearchResponse type as search and getUserLastSearch, so one parser serves
     * all three.
     */
    @GET("weekly-top-searches/")
    suspend fun getTopSearch(): SearchResponse

    @GET("last-search-user/")
    suspend fun getUserLastSearch(): SearchResponse

    /**
     * Sends the product id, keyword and position as form fields and reads no response body.
     */
    @FormUrlEncoded
    @POST("search-response/")
    suspend fun sendSearchResponse(
        @Field("product_id") productId: Int,
        @Field("keyword") keyword: String,
        @Field("position") position: Int
    )

    /**
     * Uses the same path as unlockProduct; only the HTTP method, POST here and DELETE there,
     * separates locking from unlocking.
     */
    @POST("update_lock_product/{product_id}")
    suspend fun lockProduct(
        @Path("product_id") productId: Int
    )

    @DELETE("update_lock_product/{product_id}")
    suspend fun unlockProduct(
        @Path("product_id") productId: Int
    )

    // endregion


    // region info

    @GET("https://net.app.example/ip-info/")
    @Headers(
        "CONNECT_TIMEOUT:1000",
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000"
    )
    suspend fun getUserIpFromServer(): UserIpInfo

    @GET("http://ip-api.com/json")
    @Headers(
        "CONNECT_TIMEOUT:1000",
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000"
    )
    /**
     * Carries the same headers as getUserIpFromServer but targets another host and parses into
     * IPInfo instead of UserIpInfo.
     */
    suspend fun getUserIpFromThirdParty(): IPInfo

    @GET("server-time/")
    suspend fun getServerTime(): ServerTime

    /**
     * The absolute URL bypasses the base URL, and the method alone tells this request apart from
     * setUgcLike on the same path.
     */
    @DELETE("https://fun.app.example/api/v1/ugc/{id}/like/")
    suspend fun deleteUgcLike(
        @Path("id") id: Int
    )

    @POST("https://fun.app.example/api/v1/ugc/{id}/like/")
    suspend fun setUgcLike(
        @Path("id") id: Int
    )

    /**
     * The whole address comes from url, so any host or query string in it is used as given.
     */
    @GET
    suspend fun getUgcList(
        @Url url: String
    ): UgcResponse

    //endregion

    @DELETE("api/v3/bookmarks/{product_id}/")
    suspend fun removeBookmark(
        @Path("product_id") productId: Int,
    )

    /**
     * Uses the same path as removeBookmark; POST adds the bookmark and DELETE removes it.
     */
    @POST("api/v3/bookmarks/{product_id}/")
    suspend fun setBookmark(
        @Path("product_id") productId: Int,
    )

    @GET("get-children-list/")
    suspend fun getChildList(): List<Child>

    /**
     * userId and deviceId go out as the user_id and device_id query parameters.
     */
    @GET("get-token-user/")
    suspend fun getChildToken(
        @Query("user_id") userId: Int,
        @Query("device_id") deviceId: String,
    ): GetUserTokenResponse

    @GET("api/v3/user-active-subs/")
    suspend fun getUserActiveSubscriptions(): Subscriptions

    @GET("user/user_limit_age/")
    suspend fun getAgeLimit(): List<AgeLimit>

    /**
     * Selects the age limit by a path id and sends no body.
     */
    @POST("user/user_limit_age/{age_id}/")
    suspend fun setAgeLimit(
        @Path("age_id") ageId: Int
    )

    @GET("profile")
    suspend fun getProfile(): Profile

    /**
     * categoryId is a path segment here, while getHome sends its category as a query parameter.
     */
    @GET("api/v3/categories/{categoryId}/")
    suspend fun getCategoriesList(
        @Path("categoryId") categoryId: Int
    ): List<Category>

    /**
     * Pages by limit and offset, like getWatchedHistoryProducts.
     */
    @GET("api/v3/product-list/{categoryId}/")
    suspend fun getProductList(
        @Path("categoryId") categoryId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<Product>

    /**
     * Shares its path with getProductComment; POST with a body sends a comment, and GET with limit
     * and offset reads them.
     */
    @POST("comment/{product_id}")
    suspend fun sendComment(
        @Path("product_id") productId: Int,
        @Body sendCommentRequest: SendCommentRequest
    ): SendCommentResponse

    @GET("comment/{product_id}")
    suspend fun getProductComment(
        @Path("product_id") productId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<Comment>

    /**
     * The leading slash makes this path, and getHome's, resolve from the host root, which drops
     * any path part of the base URL.
     */
    @POST("/api/v3/get-dg-id/")
    suspend fun getDGId(
        @Body dgIdRequest: DGIdRequestModel
    ): DGId

    @POST("login-huma/")
    suspend fun humaLogin(
        @Body body: HumaLoginRequest
    ): LoginResponse

    /**
     * The GET goes to the caller's url with these query parameters appended, and Retrofit leaves
     * out version_name entirely when versionName is null.
     */
    @GET
    suspend fun logCampaignEvent(
        @Url url: String,
        @Query("level1_id") fileId: Int,
        @Query("campaign_id") campaignId: String,
        @Query("campaign_title") campaignTitle: String,
        @Query("event_type") eventType: String,
        @Query("version_name") versionName: String?,
        @Query("version_code") versionCode: Int
    )

    /**
     * Posts form fields to the caller's url, with the Long duration written as decimal text in
     * watch_time.
     */
    @FormUrlEncoded
    @POST
    suspend fun logCampaignVideo(
        @Url url: String,
        @Field("level2_id") productId: Int,
        @Field("uid") uid: String,
        @Field("watch_time") duration: Long
    )

    /**
     * Also takes the caller's url, but sends its data as one body object instead of form fields.
     */
    @POST
    suspend fun logCampaignWatchTime(
        @Url url: String,
        @Body campaignWatchRequestModel: CampaignWatchRequestModel
    )

    /**
     * operatorName is URL-encoded into the path segment.
     */
    @GET("api/v3/configs/8/{operator_name}/")
    suspend fun getAppConfig(
        @Path("operator_name") operatorName: String
    ): Config
}
