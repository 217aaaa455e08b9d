/*
 * Wraps the news API endpoints in asynchronous calls that report back through small callback
 * interfaces instead of return values. The constructor builds one Retrofit client with a Gson
 * converter. Each method makes a NewsEndpoint proxy from that client, enqueues the request and
 * later routes the outcome to the caller's callback through Retrofit's callback executor. Errors
 * arrive in a different shape per callback: a boolean for the OTP line, a string for categories
 * and sliders, and a null message for registration.
 */
package obmelio.com.magenta.bama_news.api.service;

import android.util.Log;

import obmelio.com.magenta.bama_news.api.ApiMessage;
import obmelio.com.magenta.bama_news.api.ResponseCode;
import obmelio.com.magenta.bama_news.api.endpoint.NewsEndpoint;
import obmelio.com.magenta.bama_news.model.NewsCategory;
import obmelio.com.magenta.bama_news.model.Slider2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

public class ApiService {
    private Retrofit retrofit;

    /**
     * The field starts null in every new instance, so each ApiService builds its own Retrofit
     * client; NewsEndpoint paths are relative to the base URL, which Retrofit only accepts if it
     * ends in a slash.
     */
    public ApiService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://news-api.example/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    /**
     * Fetches the OTP line list and passes only its first element to onOtpLine; an HTTP error
     * status, an empty list and a network failure all end in onError(true), so the caller only
     * learns that the request failed.
     */
    public void loadOtpLine(final OtpLineCallback callback) {
        retrofit
                .create(NewsEndpoint.class)
                .getOtpLine()
                .enqueue(new Callback<List<ResponseCode>>() {
                    @Override
                    public void onResponse(Call<List<ResponseCode>> call, Response<List<ResponseCode>> response) {
                        // Checking isEmpty before get(0) stops a successful but empty list from
                        // throwing IndexOutOfBoundsException.
                        if (response.isSuccessful() && !response.body().isEmpty()) {
                            callback.onOtpLine(response.body().get(0));
                            Log.i("ApiService", "onResponse: " + response.body());
                        } else {
                            callback.onError(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ResponseCode>> call, Throwable t) {
                        callback.onError(true);
                    }
                });
    }

    /**
     * Passes the decoded category list straight through; a non-2xx reply reports the Response's
     * toString, and a transport failure reports the Throwable's toString.
     */
    public void loadCategories(final CategoryCallback callback) {
        retrofit
                .create(NewsEndpoint.class)
                .getCategories()
                .enqueue(new Callback<List<NewsCategory>>() {
                    @Override
                    public void onResponse(Call<List<NewsCategory>> call, Response<List<NewsCategory>> response) {
                        if (response.isSuccessful()) {
                            callback.onCategories(response.body());
                        } else {
                            callback.onError(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<NewsCategory>> call, Throwable t) {
                        callback.onError(t.toString());
                    }
                });
    }

    /**
     * Follows the same flow as loadCategories, but for the slider list.
     */
    public void loadSliders(final SliderCallback callback) {
        retrofit
                .create(NewsEndpoint.class)
                .getSliders()
                .enqueue(new Callback<List<Slider2>>() {
                    @Override
                    public void onResponse(Call<List<Slider2>> call, Response<List<Slider2>> response) {
                        if (response.isSuccessful()) {
                            callback.onSliders(response.body());
                        } else {
                            callback.onError(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Slider2>> call, Throwable t) {
                        callback.onError(t.toString());
                    }
                });
    }

    /**
     * Posts the id as form field id and ignores the outcome: success only logs the body and
     * failure is dropped, so callers get no confirmation.
     */
    public void updateLastSeen(String id) {
        retrofit
                .create(NewsEndpoint.class)
                .updateSeen(id)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        Log.i("ApiService", "onResponse_update_last_seen: " + response.body());
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {

                    }
                });
    }

    /**
     * Each load call fires exactly one method of its callback: either the result or onError.
     */
    public interface OtpLineCallback {
        void onOtpLine(ResponseCode code);

        void onError(boolean result);
    }

    public interface CategoryCallback {
        void onCategories(List<NewsCategory> categories);

        void onError(String error);
    }

    public interface SliderCallback {
        void onSliders(List<Slider2> sliders);

        void onError(String error);
    }

    public interface RegisterCallback {
        void onRegistered(ApiMessage message);
    }

    /**
     * Always calls onRegistered exactly once. On any HTTP reply it passes the decoded body, which
     * Retrofit leaves null for a non-2xx status. On a network failure it passes null, so null
     * stands for every kind of failure.
     */
    public void registerPhone(final String phone, final RegisterCallback callback) {
        retrofit
                .create(NewsEndpoint.class)
                .register(phone)
                .enqueue(new Callback<ApiMessage>() {
                    @Override
                    public void onResponse(Call<ApiMessage> call, Response<ApiMessage> response) {
                        callback.onRegistered(response.body());
                    }

                    @Override
                    public void onFailure(Call<ApiMessage> call, Throwable t) {
                        callback.onRegistered(null);
                    }
                });
    }
}
