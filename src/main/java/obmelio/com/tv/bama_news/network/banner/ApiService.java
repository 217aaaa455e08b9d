package obmelio.com.tv.bama_news.network.banner;

import android.util.Log;

import obmelio.com.tv.bama_news.model.Category;
import obmelio.com.tv.bama_news.model.Slider2;
import obmelio.com.tv.bama_news.network.ApiStatus;
import obmelio.com.tv.bama_news.network.RegisterResponse;
import obmelio.com.tv.bama_news.network.api.TvApi;

import b.d;
import b.l;
import b.m;

import java.util.List;

public class ApiService {
    private m retrofit;

    public ApiService() {
        if (retrofit == null) {
            retrofit = new m.a_2().a("http://news-api.example/api/tv/")
                    .a(b.a.a.a_2.a()).a();
        }
    }

    public void fetchOtp(final OtpCallback callback) {
        TvApi api = retrofit.a(TvApi.class);
        api.getOtpLines().a(new d<List<ApiStatus>>() {
            @Override
            public void a(b.b_2<List<ApiStatus>> call, l<List<ApiStatus>> response) {
                if (response.a()) {
                    callback.onSuccess(response.b().get(0));
                    Log.i("ApiService", "onResponse: " + response.b());
                }
            }

            @Override
            public void a(b.b_2<List<ApiStatus>> call, Throwable t) {
                callback.onFailure(true);
            }
        });
    }

    public void fetchCategories(final CategoriesCallback callback) {
        TvApi api = retrofit.a(TvApi.class);
        api.getCategories().a(new d<List<Category>>() {
            @Override
            public void a(b.b_2<List<Category>> call, l<List<Category>> response) {
                if (response.a()) {
                    callback.onSuccess(response.b());
                }
            }

            @Override
            public void a(b.b_2<List<Category>> call, Throwable t) {
                callback.onError(t.toString());
            }
        });
    }

    public void fetchSliders(final SlidersCallback callback) {
        TvApi api = retrofit.a(TvApi.class);
        api.getSliders().a(new d<List<Slider2>>() {
            @Override
            public void a(b.b_2<List<Slider2>> call, l<List<Slider2>> response) {
                if (response.a()) {
                    callback.onSuccess(response.b());
                }
            }

            @Override
            public void a(b.b_2<List<Slider2>> call, Throwable t) {
                callback.onError(t.toString());
            }
        });
    }

    public void updateLastSeen(String id) {
        TvApi api = retrofit.a(TvApi.class);
        api.updateSeen(id).a(new d<Object>() {
            @Override
            public void a(b.b_2<Object> call, l<Object> response) {
                Log.i("ApiService", "onResponse_update_last_seen: " + response.b());
            }

            @Override
            public void a(b.b_2<Object> call, Throwable t) {

            }
        });
    }

    public void register(String body, final RegisterCallback callback) {
        TvApi api = retrofit.a(TvApi.class);
        api.register(body).a(new d<RegisterResponse>() {
            @Override
            public void a(b.b_2<RegisterResponse> call, l<RegisterResponse> response) {
                callback.onResult(response.b());
            }

            @Override
            public void a(b.b_2<RegisterResponse> call, Throwable t) {
                callback.onResult(null);
            }
        });
    }

    public interface SlidersCallback {
        void onSuccess(List<Slider2> response);

        void onError(String message);
    }

    public interface CategoriesCallback {
        void onSuccess(List<Category> response);

        void onError(String message);
    }

    public interface RegisterCallback {
        void onResult(RegisterResponse response);
    }

    public interface OtpCallback {
        void onSuccess(ApiStatus response);

        void onFailure(boolean message);
    }
}
