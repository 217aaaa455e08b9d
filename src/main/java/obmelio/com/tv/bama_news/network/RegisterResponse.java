package obmelio.com.tv.bama_news.network;

public class RegisterResponse {
    @com.google.a.a.a_2
    private String token;

    public String getToken() {
        return token;
    }
}
