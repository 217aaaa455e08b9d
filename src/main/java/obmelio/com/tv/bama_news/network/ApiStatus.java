/*
 * A Gson model for one OTP_line entry; its code string is the only value read.
 */
package obmelio.com.tv.bama_news.network;

import com.google.gson.annotations.SerializedName;

public class ApiStatus {

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
