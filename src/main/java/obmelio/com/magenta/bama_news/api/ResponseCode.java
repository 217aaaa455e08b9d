/*
 * Gson model for one element of the OTP line response, carrying a code string.
 */
package obmelio.com.magenta.bama_news.api;

import com.google.gson.annotations.SerializedName;

public class ResponseCode {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
