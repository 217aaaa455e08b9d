package obmelio.com.tv.bama_news.network;

import com.google.a.a.c;

public class ApiStatus {

    @c(a = "code")
    private String code;

    public String getCode() {
        return code;
    }
}
