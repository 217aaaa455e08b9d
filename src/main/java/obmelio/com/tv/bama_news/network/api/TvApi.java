/*
 * Retrofit interface for the news backend. The paths are relative to the base URL set in
 * ApiService. The update_seen and register calls post form-encoded fields, and the trailing
 * slashes are part of their paths.
 */
package obmelio.com.tv.bama_news.network.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import obmelio.com.tv.bama_news.model.Category;
import obmelio.com.tv.bama_news.model.Slider2;
import obmelio.com.tv.bama_news.network.ApiStatus;
import obmelio.com.tv.bama_news.network.RegisterResponse;

import java.util.List;

public interface TvApi {

    @GET("categories")
    Call<List<Category>> getCategories();

    @FormUrlEncoded
    @POST("update_seen/")
    Call<Object> updateSeen(@Field("id") String articleId);


    @GET("sliders")
    Call<List<Slider2>> getSliders();

    @FormUrlEncoded
    @POST("register/")
    Call<RegisterResponse> register(@Field("phone") String phone);

    @GET("OTP_line")
    Call<List<ApiStatus>> getOtpLines();

}
