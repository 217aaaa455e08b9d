/*
 * Wraps the TvApi calls behind callback interfaces. Each method builds a TvApi proxy from the
 * shared Retrofit instance, enqueues one asynchronous request, and turns the outcome into a call
 * on its own callback type. On Android, Retrofit runs those callbacks on the main thread, so
 * callers can update views inside them. updateLastSeen reports nothing back to its caller.
 */
package obmelio.com.tv.bama_news.network.banner;

import android.util.Log;

import obmelio.com.tv.bama_news.model.Category;
import obmelio.com.tv.bama_news.model.Slider2;
import obmelio.com.tv.bama_news.network.ApiStatus;
import obmelio.com.tv.bama_news.network.RegisterResponse;
import obmelio.com.tv.bama_news.network.api.TvApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

public class ApiService {
    private Retrofit retrofit;

    public ApiService() {
        // The field is always null in a new object, so each ApiService builds its own Retrofit
        // instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("http://news-api.example/api/tv/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
    }

    /**
     * Passes only the first status entry on.
     */
    public void fetchOtpLine(final OtpLineCallback callback) {
        TvApi api = retrofit.create(TvApi.class);
        api.getOtpLines().enqueue(new Callback<List<ApiStatus>>() {
            @Override
            public void onResponse(Call<List<ApiStatus>> call, Response<List<ApiStatus>> response) {
                // A body of [{"code":"X"},{"code":"Y"}] delivers "X"; an empty list, an HTTP error
                // and a network failure all end in onFailure(true), so the flag does not tell them
                // apart.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    callback.onSuccess(response.body().get(0));
                    Log.i("ApiService", "onResponse: " + response.body());
                } else {
                    callback.onFailure(true);
                }
            }

            @Override
            public void onFailure(Call<List<ApiStatus>> call, Throwable t) {
                callback.onFailure(true);
            }
        });
    }

    public void fetchCategories(final CategoriesCallback callback) {
        TvApi api = retrofit.create(TvApi.class);
        api.getCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // On a non-2xx reply the message is the response's text form, with protocol,
                    // code, message and URL.
                    callback.onError(response.toString());
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // On a network failure the message is the exception's text.
                callback.onError(t.toString());
            }
        });
    }

    public void fetchSliders(final SlidersCallback callback) {
        TvApi api = retrofit.create(TvApi.class);
        api.getSliders().enqueue(new Callback<List<Slider2>>() {
            @Override
            public void onResponse(Call<List<Slider2>> call, Response<List<Slider2>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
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
     * Reports a view of the given article and ignores the outcome; a failure is dropped silently.
     */
    public void updateLastSeen(String id) {
        TvApi api = retrofit.create(TvApi.class);
        api.updateSeen(id).enqueue(new Callback<Object>() {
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
     * Delivers the token response, or null: Retrofit gives a null body for non-2xx replies, and a
     * network failure passes null as well.
     */
    public void register(String phone, final RegisterCallback callback) {
        TvApi api = retrofit.create(TvApi.class);
        api.register(phone).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                callback.onResult(response.body());
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Success passes the parsed list; an error passes a printable reason.
     */
    public interface SlidersCallback {
        void onSuccess(List<Slider2> response);

        void onError(String message);
    }

    public interface CategoriesCallback {
        void onSuccess(List<Category> response);

        void onError(String message);
    }

    /**
     * A null result means registration failed, for either reason.
     */
    public interface RegisterCallback {
        void onResult(RegisterResponse response);
    }

    /**
     * The flag is true on every failure path.
     */
    public interface OtpLineCallback {
        void onSuccess(ApiStatus response);

        void onFailure(boolean networkError);
    }
}
