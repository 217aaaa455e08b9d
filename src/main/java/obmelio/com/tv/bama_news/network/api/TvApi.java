package obmelio.com.tv.bama_news.network.api;

import b.b.c;
import b.b.e;
import b.b.f;
import b.b.o;

import obmelio.com.tv.bama_news.model.Category;
import obmelio.com.tv.bama_news.model.Slider2;
import obmelio.com.tv.bama_news.network.ApiStatus;
import obmelio.com.tv.bama_news.network.RegisterResponse;

import java.util.List;

public interface TvApi {

    @f(a = "categories")
    b.b_2<List<Category>> getCategories();

    @e
    @o(a = "update_seen/")
    b.b_2<Object> updateSeen(@c(a = "id") String articleId);


    @f(a = "sliders")
    b.b_2<List<Slider2>> getSliders();

    @e
    @o(a = "register/")
    b.b_2<RegisterResponse> register(@c(a = "phone") String phone);

    @f(a = "OTP_line")
    b.b_2<List<ApiStatus>> getOtpLines();

}
