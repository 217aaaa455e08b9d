/*
 * Holds the token returned by the register call.
 */
package obmelio.com.tv.bama_news.network;

public class RegisterResponse {
    /**
     * The converter uses default Gson, which ignores Expose, so the token is matched by its field
     * name.
     */
    @com.google.gson.annotations.Expose
    private String token;

    public String getToken() {
        return token;
    }
}
