/*
 * Retrofit description of the SMS gateway's SendArray call. Every argument becomes a query
 * parameter added after the fixed service parameter, and the reply is parsed as an Integer.
 */
package obmelio.com.tv.bama_news.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The flash flag is sent as a string, not as a boolean.
 */
public interface SmsEndpoint {

    @GET("HttpService.ashx?service=SendArray")
    Call<Integer> sendArray(@Query("username") String username,
                           @Query("password") String password,
                           @Query("to") String to,
                           @Query("message") String message,
                           @Query("from") String from,
                           @Query("flash") String flash);
}
