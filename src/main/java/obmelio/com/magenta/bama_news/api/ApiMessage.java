/*
 * Gson model for a response whose single exposed field is value.
 */
package obmelio.com.magenta.bama_news.api;

import com.google.gson.annotations.Expose;

public class ApiMessage {
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
