/*
 * Retrofit interface for the news API, resolved against the base URL that ApiService builds; each
 * method returns an unstarted Call that ApiService enqueues. The GET endpoints return JSON lists,
 * while the two POSTs each send one form-encoded field.
 */
package obmelio.com.magenta.bama_news.api.endpoint;

import obmelio.com.magenta.bama_news.api.ApiMessage;
import obmelio.com.magenta.bama_news.api.ResponseCode;
import obmelio.com.magenta.bama_news.model.NewsCategory;
import obmelio.com.magenta.bama_news.model.Slider2;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

public interface NewsEndpoint {
    @GET("categories")
    Call<List<NewsCategory>> getCategories();

    @GET("sliders")
    Call<List<Slider2>> getSliders();

    @GET("OTP_line")
    Call<List<ResponseCode>> getOtpLine();

    @FormUrlEncoded
    @POST("update_seen/")
    Call<Object> updateSeen(@Field("id") String id);

    @FormUrlEncoded
    @POST("register/")
    Call<ApiMessage> register(@Field("phone") String phone);
}
